/*
 * Plays either background music through a MediaPlayer or short effects through a SoundPool, chosen
 * once by the type given to the constructor. Construction loads the player. A music instance gets
 * an empty MediaPlayer. A sound instance loads every SOUND_RES asset into the pool and maps each
 * array index to the pool's sound ID. play() dispatches on the type, and its index is one of the
 * MUSIC_ or SOUND_ constants, which match positions in MUSIC_RES and SOUND_RES. setVolume writes
 * both the instance level and the matching static level, so a later instance of the same type
 * starts where the last one was set. start, pause, stop, isPlaying and isLooping touch only the
 * MediaPlayer, which a sound instance never creates, so they apply to music instances only.
 */
package android.sgws.hw.tools;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainMIDlet;

import java.util.HashMap;

/**
 * The three-argument SoundPool constructor used in load() is deprecated on newer Android APIs.
 */
@SuppressWarnings("deprecation")
public class GameAudio {

	/**
	 * Type codes passed to the constructor and compared by isMusic and isSound.
	 */
	public static final byte TYPE_MUSIC = 0;
	public static final byte TYPE_SOUND = 1;

	/** 音乐列表 */
	public static final String MUSIC_RES[] =
	{
		    "audio/music/fengmian.ogg",//0
			"audio/music/zhandou1.ogg",
			"audio/music/zhandou2.ogg",
			"audio/music/zhandou3.ogg",
			"audio/music/zhandou4.ogg",
			"audio/music/caidan.ogg",
			"audio/music/shengli.ogg",//6
			"audio/music/shibai.ogg",
			"audio/music/touxi.ogg",//8
			
	};
	/** 音效列表 */
	public static final String SOUND_RES[] =
	{
			"audio/sound/anjian.ogg",//0
			"audio/sound/hit1.ogg",
			"audio/sound/hit2.ogg",
			"audio/sound/hit3.ogg",
			"audio/sound/wushengzhinu.ogg",
			"audio/sound/huitianmiedi.ogg",
			"audio/sound/leidian.ogg",
			"audio/sound/luori.ogg",
			"audio/sound/bamenjinsuo.ogg",
			"audio/sound/move.ogg",//9
			"audio/sound/skillclip1.ogg",//10
			"audio/sound/skillclip2.ogg",//11
			"audio/sound/skillclip3.ogg",//12
			"audio/sound/skillclip4.ogg",//13
			"audio/sound/skillclip5.ogg",//14
			"audio/sound/skillclip6.ogg",//15
			"audio/sound/skillclip7.ogg",//16
			"audio/sound/skillclip8.ogg",
			"audio/sound/skillclip9.ogg",//18
			"audio/sound/skillclip10.ogg",//19
			"audio/sound/skillclip11.ogg",//20
			"audio/sound/skillclip12.ogg",//21
			"audio/sound/skillclip13.ogg",//22
			"audio/sound/skillclip14.ogg",//23
			"audio/sound/skillclip15.ogg",//24
			"audio/sound/skillclip16.ogg",
	};
	/*音乐索引*/
	public static final int
		MUSIC_MAIN = 0,
		MUSIC_BATTLE1 = 1,
		MUSIC_BATTLE2 = 2,
		MUSIC_BATTLE3 = 3,
		MUSIC_BATTLE4 = 4,
		MUSIC_MENU = 5,
		MUSIC_WIN = 6,
		MUSIC_LOSE = 7,
		MUSIC_STEAL = 8;
	/**
	 * Level shared by all sound instances, from 0 to MAX_VOLUME; each sound setVolume overwrites
	 * it.
	 */
	public static int SOUND_VOLUME = 5;
	public static final int
		SOUND_MENU = 0,
		SOUND_ATT1 = 1,
		SOUND_ATT2 = 2,
		SOUND_ATT3 = 3,
		SOUND_GYWS = 4,
		SOUND_ZFWS = 5,
		SOUND_ZYWS = 6,
		SOUND_HZWS = 7,
		SOUND_SSXSW = 8,
		SOUND_MOVE = 9;
	/*技能音效*/
	public static final int 
		SOUND_SKILL1 = 10,
		SOUND_SKILL2 = 11,
		SOUND_SKILL3 = 12,
		SOUND_SKILL4 = 13,
		SOUND_SKILL5 = 14,
		SOUND_SKILL6 = 15,
		SOUND_SKILL7 = 16,
		SOUND_SKILL8 = 17,
		SOUND_SKILL9 = 18,
		SOUND_SKILL10 = 19,
		SOUND_SKILL11 = 20,
		SOUND_SKILL12 = 21,
		SOUND_SKILL13 = 22,
		SOUND_SKILL14 = 23,
		SOUND_SKILL15 = 24,
		SOUND_SKILL16 = 25;
	/**
	 * Level shared by all music instances, from 0 to MAX_VOLUME; each music setVolume overwrites
	 * it.
	 */
	public static int MUSIC_VOLUME = 5;
	/** Volume levels run from 0 to this, as the setting screen sets them. */
	public static final float MAX_VOLUME = 5;

	/**
	 * MUSIC_RES index of the track last loaded by playMusic, used to avoid restarting a track that
	 * is already playing.
	 */
	private int index;
	private byte type;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	/**
	 * SOUND_RES index to SoundPool sound ID. An asset that fails to load has no key, so get
	 * returns null and unboxing it throws inside the caller's try block.
	 */
	private HashMap<Integer,Integer> mSoundPoolMap;
	private int volume;

	/**
	 * The type must be set before load(), which branches on it, and load() must run before
	 * setVolume, which needs the player it creates.
	 */
	public GameAudio(byte type) {
		this.setType(type);
		this.load();
		// Music starts at MUSIC_VOLUME and sound at SOUND_VOLUME.
		this.setVolume(this.isMusic() ? MUSIC_VOLUME : SOUND_VOLUME);
	}

	/**
	 * 初始化MediaPlayer与SoundPool资料
	 * */
		@SuppressLint("UseSparseArrays")
		private void load() {
			if(this.isMusic()) {
				mMediaPlayer = new MediaPlayer();
			} else {
				// Allows as many simultaneous streams as there are effects, 26 here, so every
				// effect can overlap the others.
				mSoundPool = new SoundPool(SOUND_RES.length, AudioManager.STREAM_MUSIC, 0);
				mSoundPoolMap = new HashMap<Integer, Integer>();
				// J2ABMIDletActivity.DEFAULT_ACTIVITY must already be set when a sound instance is
				// built.
				AssetManager assetMgr = J2ABMIDletActivity.DEFAULT_ACTIVITY.getAssets();
				for (int key = 0; key < SOUND_RES.length; key++)
				{
					AssetFileDescriptor assetFD = null;
					try
					{
						assetFD = assetMgr.openFd(SOUND_RES[key]);
						// Loading is asynchronous; the returned sound ID is stored at once, before
						// the sample is ready.
						int value = mSoundPool.load(assetFD, 0);
						assetFD.close();
						mSoundPoolMap.put(key, value);
					}
					catch (Exception e)
					{
						// A failing asset is logged and skipped, and the loop goes on loading the
						// rest.
						MainMIDlet.debugCatch(e);
					}

				}


			}
		}
		
	/**
	 * isLoop matters only for music; effects always play once.
	 */
	public void play(int index, boolean isLoop) {
		if(this.isMusic()) playMusic(index, isLoop);
		else if(this.isSound()) playSound(index);
	}	
		
	/** 播放背景音乐 */
		private void playMusic(int index, boolean isLoop) {
			try {
				// A track that is paused or stopped reports false here, so it is reloaded from the
				// start even when the index matches.
				if (mMediaPlayer.isPlaying())
				{
					// Same index while playing: calling play(MUSIC_MENU, true) twice leaves the
					// first playback running untouched.
					if (index == getIndex())
					{
						return;
					}
					else
					{
						//如果之前有在播放音乐的话先停止再重新播放
						stop();
					}
				}
				this.setIndex(index);
				// Returns the player to the idle state, so setDataSource is accepted whether it
				// was stopped, completed or in error.
				mMediaPlayer.reset();
				AssetManager assetMgr = J2ABMIDletActivity.DEFAULT_ACTIVITY.getAssets();
				AssetFileDescriptor assetFD = assetMgr.openFd(MUSIC_RES[index]);
				// Offset and length are needed because an asset shares one file descriptor with
				// the rest of the packaged app file.
				mMediaPlayer.setDataSource(assetFD.getFileDescriptor(), assetFD.getStartOffset(), assetFD.getLength());
				assetFD.close();
				mMediaPlayer.setLooping(isLoop);
				playMusic();
			} catch(Exception e) {
				MainMIDlet.debugCatch(e);
			}	
		}

		private void playMusic() {
			try {
				// Synchronous prepare blocks until the track is ready, then start() begins
				// playback.
				mMediaPlayer.prepare();
				start();
			} catch(Exception e) {
				MainMIDlet.debugCatch(e);
			}
		}
	
		/** 播放音效 */
		private void playSound(int index) {
			// Loop 0 plays once and rate 1 is normal speed. At level 3 both channels get 3 / 5 =
			// 0.6.
			try {
				// SoundPool expects 0.0 to 1.0, so the level 0 to MAX_VOLUME is scaled down.
				mSoundPool.play(mSoundPoolMap.get(index),this.getVolume() / MAX_VOLUME,this.getVolume() / MAX_VOLUME,0, 0, 1);
			} catch(Exception e) {
				MainMIDlet.debugCatch(e);
			}
		}

	/**
	 * Any exception is logged and swallowed. On music, setVolume(2) sets both MediaPlayer channels
	 * to 2 / 5 = 0.4 and stores 2 in MUSIC_VOLUME.
	 */
	public void setVolume(int volume) {
		try {
			this.volume = volume;
			if(this.isMusic()) {
				MUSIC_VOLUME = volume;
				mMediaPlayer.setVolume(volume / MAX_VOLUME, volume / MAX_VOLUME);
			} else if(this.isSound()) {
				SOUND_VOLUME = volume;
				for (int key = 0; key < SOUND_RES.length; key++)
				{
					mSoundPool.setVolume(mSoundPoolMap.get(key),volume,volume);
				}
			}
		} catch(Exception e) {
			MainMIDlet.debugCatch(e);
		}	
	}

	/**
	 * Only valid once the player is prepared, for example after pause(); after stop() playMusic
	 * must run again.
	 */
	public void start() {
		mMediaPlayer.start();
	}

	public void pause() {
		mMediaPlayer.pause();
	}
	
	public void stop() {
		try {
			// Leaves the player stopped; the next playMusic reset()s it before loading, so a new
			// track can follow.
			mMediaPlayer.stop();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	public boolean isMusic() {
		return this.getType() == TYPE_MUSIC;
	}

	public boolean isSound() {
		return this.getType() == TYPE_SOUND;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getVolume() {
		return volume;
	}



}

/*
 * Shows a settings screen with two rows, music and sound, and lets keys move between them and
 * change their levels. init marks the images it needs for a background load. It then pushes the
 * stored GameAudio volumes through the setters, so the fields and the players agree. keyPressed
 * changes state through keyMain and then sets MainCanvas.noDraw, which draw reads as a repaint
 * request: it paints the background and panel once and clears the flag. index picks the row that
 * the left and right keys adjust.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.GameAudio;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Setting  implements OptFrame {
	/**
	 * Current sound and music levels, kept within 0..MAX_VOLUME by keyMain; every change also
	 * reaches the matching player through its setter.
	 */
	private int volume_sound;
	private int volume_music;
	private static final int MAX_VOLUME = (int) GameAudio.MAX_VOLUME;
	/**
	 * Selected row, 0 for music and 1 for sound; the up and down keys hold it within 0..MAX_INDEX,
	 * and drawMain uses it to place the highlight circle.
	 */
	private int index;
	private final static int MAX_INDEX = 1;
	private MainCanvas mainCanvas;
	public Setting(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}
	
	public void init() {
		loadRes();
		setVolume_music(GameAudio.MUSIC_VOLUME);
		setVolume_sound(GameAudio.SOUND_VOLUME);
		// Requests a full repaint; draw paints only while this flag is set.
		MainCanvas.noDraw = true;
	}
	
	public void free() {
		
	}
	
	public void loadRes() {
		// Cleared only at the end of the thread below, after every image this screen draws has
		// been marked and built.
		MainCanvas.setWaitLoad(true);
		new Thread(new Runnable() {
			public void run() {
				UIImage.loadImg(UIImage.IMG_UI_X01);
				UIImage.loadImg(UIImage.IMG_UI_X02);
				UIImage.loadImg(UIImage.IMG_UI_X04);
				UIImage.loadImg(UIImage.IMG_UI_X08);
				UIImage.loadImg(UIImage.IMG_UI_X09);
				UIImage.loadImg(UIImage.IMG_UI_X11);
				UIImage.loadImg(UIImage.IMG_UI_X13);
				UIImage.loadImg(UIImage.IMG_UI_X14);
				UIImage.loadImg(UIImage.IMG_UI_X25);
				UIImage.loadImg(UIImage.IMG_UI_Z36);
				UIImage.loadImg(UIImage.IMG_UI_SZ1);
				UIImage.loadImg(UIImage.IMG_UI_SZ2);
				UIImage.loadImg(UIImage.IMG_UI_SZ3);
				UIImage.loadImg(UIImage.IMG_UI_SZ4);
				// Builds every marked image and frees every unmarked one, so images another screen
				// marked and never reset stay loaded too.
				UIImage.loadAllImage();
				
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}
	
	public void freeRes() {
		// Only clears the load marks; the built images stay in memory until the next loadAllImage
		// call frees them.
		UIImage.resetAllImage();
	}
	
	public void run() {
		
	}

	public void draw(Graphics g) {
		// Repaints the whole screen only after init or a key has set the flag, then clears it, so
		// frames in between draw nothing new.
		if(MainCanvas.noDraw) {
			drawBack(g);
			drawMain(g);
			MainCanvas.noDraw = false;
		}
	}

	public void drawBack(Graphics g) {
		g.setColor(0x211B0B);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
		
		int w,h;
		int x,y;
		w = Tool.WIDTH-54;
		h = Tool.HEIGHT-60;
		x = (Tool.WIDTH - w)/2;
		y = (Tool.HEIGHT - h)/2;
		// Outer frame inset 27 px on each side and 30 px top and bottom.
		Tool.drawSquares(g, UIImage.IMG_UI_X11, w, h, x, y);
		
		x+=30;
		y+=30;
		Tool.drawImage(g, UIImage.IMG_UI_X25, x, y,0);
		Image img = UIImage.getImage(UIImage.IMG_UI_X25);
		// Mirror position: the copy's right edge lands as far from the right screen edge as the
		// original's left edge is from the left; the next three pieces repeat this pattern.
		x = Tool.WIDTH-img.getWidth()-x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		
		x = 15;
		y = 0;
		Tool.drawImage(g, UIImage.IMG_UI_X01, x, y,0);
		img = UIImage.getImage(UIImage.IMG_UI_X01);
		x = Tool.WIDTH-img.getWidth()-x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		
		x = 0;
		y = Tool.HEIGHT-400;
		Tool.drawImage(g, UIImage.IMG_UI_X04, x, y,0);
		img = UIImage.getImage(UIImage.IMG_UI_X04);
		x = Tool.WIDTH-img.getWidth()-x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		
		x = 0;
		y = Tool.HEIGHT-UIImage.getImgHeight(UIImage.IMG_UI_X02);
		Tool.drawImage(g, UIImage.IMG_UI_X02, x, y,0);
		img = UIImage.getImage(UIImage.IMG_UI_X02);
		x = Tool.WIDTH-img.getWidth()-x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		
		w = 200;
		x = (Tool.WIDTH-w)/2;
		y = 5;
		Tool.drawFrames(g, UIImage.IMG_UI_X08, w, x, y);
	}

	public void drawMain(Graphics g) {
		int w,h;
		int x,y;
		// 标题
		y = 41;
		Tool.drawImage(g, UIImage.IMG_UI_SZ1, Tool.WIDTH/2, y, 96);
		
		// 背景
		w = Tool.WIDTH-200;
		h = 460;
		x = (Tool.WIDTH-w)/2;
		// Outer panel; the inner one below is 20 px smaller each way and uses the same vertical
		// rule with h fixed at 440.
		Tool.drawSquares(g, UIImage.IMG_UI_X14, w, h, x, (Tool.HEIGHT - h)/2-20);
		w-=20;
		h-=20;
		x = (Tool.WIDTH-w)/2;
		Tool.drawSquares(g, UIImage.IMG_UI_X13, w, h, x, (Tool.HEIGHT - 440)/2-20);
		
		x= 424;
		y = 230;
		// 音乐图标
		Tool.drawImage(g, UIImage.IMG_UI_SZ3, x, y,0);
		
		y = 365;
		// 音效图标
		Tool.drawImage(g, UIImage.IMG_UI_SZ2, x, y,0);
		
		// Bars start 90 px left of the icons, at x 334.
		x -= (54+36);
		// 音乐条
		w = 64;
		y = 225;
		// Scaled by 64 / image width, so the strip is drawn 64 px wide.
		Tool.drawImage(g, UIImage.IMG_UI_X13, x, y,w*1.0f/UIImage.getImgWidth(UIImage.IMG_UI_X13),0);
		
		y = 360;
		// 音效条
		Tool.drawImage(g, UIImage.IMG_UI_X13, x, y,w*1.0f/UIImage.getImgWidth(UIImage.IMG_UI_X13),0);
		
		
		// 选择框
		x += 32;
		// Circle centre at x 366, y 257 for music (index 0) or 392 for sound (index 1), 135 px
		// apart like the two rows.
		y = 225 + index*135+ 32;
		g.setColor(0xffff00);
		g.fillCircle(x, y, 25);
		
		// 音乐声音
		x = 622;
		y = 257;
		w = 30;
		final int dw = 50;
		final int dh = 20;
		final int sh = 22;
		// Draws MAX_VOLUME stepped bars, filled up to the current level and outlined after it. Bar
		// i sits 50 px further right, starts 20 px higher and is 20 px taller, so every bar shares
		// the bottom edge y+22 = 279. Example: i=3 gives a rect at x 722, y 217, height 62.
		for(int i=1;i<=MAX_VOLUME;i++) {
			if(i<=getVolume_music())
				g.fillRect((i-1)*dw+x, y-(i-1)*dh, w, sh+(i-1)*dh);
			else
				g.drawRect((i-1)*dw+x, y-(i-1)*dh, w, sh+(i-1)*dh);
		}
		
		// 音效声音
		y = 394;
		// Same stepped bars for the sound level, on the bottom edge 416.
		for(int i=1;i<=MAX_VOLUME;i++) {
			if(i<=getVolume_sound())
				g.fillRect((i-1)*dw+x, y-(i-1)*dh, w, sh+(i-1)*dh);
			else
				g.drawRect((i-1)*dw+x, y-(i-1)*dh, w, sh+(i-1)*dh);
		}
		
		// 下方按钮
		x = 120;
		y = Tool.HEIGHT - 140;
		w = 400;
		Tool.drawFrames(g, UIImage.IMG_UI_X09, w, Tool.WIDTH - x - w, y);
		// 确定
		Tool.drawFrames(g, UIImage.IMG_UI_X09, w, x, y);
		Tool.drawFrames(g, UIImage.IMG_UI_X09, w, Tool.WIDTH - x - w , y);
		// Button labels are centred on the frames' vertical middle.
		Tool.drawImage(g, UIImage.IMG_UI_SZ4, 320, y+UIImage.getImgHeight(UIImage.IMG_UI_X09)/2, 96);
		Tool.drawImage(g, UIImage.IMG_UI_Z36, Tool.WIDTH - x-200, y+UIImage.getImgHeight(UIImage.IMG_UI_X09)/2, 96);
		
	}

	public void keyPressed(int keycode) {
		keyMain(keycode);
		MainCanvas.noDraw = true;
	}
	
	/**
	 * Code 4 leaves to the main menu. Codes 19 and 20 move the row within 0..MAX_INDEX. Codes 21
	 * and 22 lower or raise the selected row's level by one, within 0..MAX_VOLUME. Any other code
	 * changes nothing.
	 */
	public void keyMain(int keycode) {
		switch (keycode) {
		case 4:
			mainCanvas.process_set(MainCanvas.SCREEN_MAINMENU);
			break;
		case 19:
			if(index >0) {
				index--;
			}
			break;
		case 20:
			if(index < MAX_INDEX) {
				index++;
			}
			break;
		case 21:
			if(index == 0) {
				if(volume_music>0) {
					setVolume_music(getVolume_music()-1);
				}
			} else {
				if(volume_sound>0) {
					setVolume_sound(getVolume_sound()-1);
				}
			}
			
			break;
		case 22:
			if(index == 0) {
				if(volume_music<MAX_VOLUME) {
					setVolume_music(getVolume_music()+1);
				}
			} else {
				if(volume_sound<MAX_VOLUME) {
					setVolume_sound(getVolume_sound()+1);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	public void common() {
		 
	}

	public int getVolume_music() {
		return volume_music;
	}

	/**
	 * Stores the level and applies it to the shared music player, so the field and the player's
	 * volume change together.
	 */
	public void setVolume_music(int volume_music) {
		this.volume_music = volume_music;
		MainCanvas.gameMusic.setVolume(volume_music);
	}

	public int getVolume_sound() {
		return volume_sound;
	}

	/**
	 * Same as the music setter, but for the shared sound player.
	 */
	public void setVolume_sound(int volume_sound) {
		this.volume_sound = volume_sound;
		MainCanvas.gameSound.setVolume(volume_sound);
	}
	
}

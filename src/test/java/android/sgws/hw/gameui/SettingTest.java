/*
 * Opens the settings screen, lowers the music twice and moves the sound level. Checks each level
 * on its audio object, the static volume fields, and the volume handed to the music's MediaPlayer.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.GameAudio;

import java.lang.reflect.Field;

import org.junit.Test;

/** Job 21: 游戏设置, music and sound volume set at once, kept within 0..5 and played as that part of full volume. */
public class SettingTest extends GameCase {
	@Test
	public void volumesApplyAtOnce() throws Exception {
		start();
		key(UP, UP, UP, OK);
		waitScreen(MainCanvas.SCREEN_SETTING);
		key(LEFT, LEFT);
		assertEquals(3, MainCanvas.gameMusic.getVolume());
		Field player = GameAudio.class.getDeclaredField("mMediaPlayer");
		player.setAccessible(true);
		// Level 3 of 5 plays at 3 / 5 = 0.6 of full volume, read from Robolectric's shadow of the
		// private MediaPlayer.
		assertEquals(0.6f, shadowOf((MediaPlayer) player.get(MainCanvas.gameMusic)).getLeftVolume(), 0.001f);
		key(DOWN, LEFT, RIGHT, RIGHT);
		assertEquals(5, MainCanvas.gameSound.getVolume());
		// The music field keeps 3 while the sound changes, so the two levels are stored apart.
		assertEquals(3, GameAudio.MUSIC_VOLUME);
		key(LEFT);
		assertEquals(4, GameAudio.SOUND_VOLUME);
	}
}

/*
 * Pause menu shown over the battle scene: a four-entry list, one overlay frame at a time, and
 * dispatch of draw, key and run calls according to the current state. The focused entry, tracked
 * by index, is drawn with BtnFocus and the rest with plain frames. Selecting an entry either hands
 * control back to SceneRisk, ends the game as a loss, or opens a Help or Setting frame through
 * changeState. While a frame is open, its draw, key and run calls go to that frame, and keycode 4
 * returns to the menu. init must run before draw, because btnFocus is created in loadRes.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gameui.BtnFocus;
import android.sgws.hw.gameui.Help;
import android.sgws.hw.gameui.OptFrame;
import android.sgws.hw.gameui.Setting;
import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SceneMenu {

	public static final byte STATE_MENU = 0;
	public static final byte STATE_HELP = 1;
	public static final byte STATE_SET = 2;
	/**
	 * Selects which branch draw, key and run take; the default 0 means a new menu starts on the
	 * list.
	 */
	private byte state;
	/**
	 * The open Help or Setting frame; it is kept after returning to the menu and freed on the next
	 * return.
	 */
	private OptFrame optFrame;
	
	private int index;
	private BtnFocus btnFocus;

	public String[] strMenu = { 
			"返回游戏", 
			"游戏设置",
			"游戏帮助", 
			"全军撤退", 
	};

	MainCanvas mainCanvas = null;
	SceneRisk sceneRisk;

	public SceneMenu(MainCanvas ms, SceneRisk sr) {
		mainCanvas = ms;
		sceneRisk = sr;
	}

	public void init() {
		loadRes();
		index = 0;

	}

	public void loadRes() {
		btnFocus = new BtnFocus();
		UIImage.loadImg(3);
		UIImage.loadImg(9);
		UIImage.loadImg(14);
		UIImage.loadImg(306);
		UIImage.loadImg(137);
		UIImage.loadImg(138);
		UIImage.loadImg(139);
		UIImage.loadAllImage();
	}

	public void free() {
		freeRes();
	}

	
	public void freeRes(){
		if(btnFocus!=null){
			btnFocus.free(true);
		}
		UIImage.freeAllImage();
	}
	
	/**
	 * Returning to the menu frees the open frame and reloads the menu images, since freeRes
	 * releases all UIImage images.
	 */
	public void changeState(byte state) {
		this.state = state;
		switch (state) {
		case STATE_MENU:
			if(optFrame!=null){
				optFrame.free();
			}
			loadRes();
			MainCanvas.noDraw = true;
			break;
		case STATE_HELP:
			optFrame = new Help(sceneRisk.mainCanvas);
			optFrame.init();
			break;
		case STATE_SET:
			optFrame = new Setting(sceneRisk.mainCanvas);
			optFrame.init();
			break;
		}
	}

	public void draw(Graphics g) {
		switch (state) {
		case STATE_MENU:
			drawMenu(g);
			break;
		case STATE_HELP:
		case STATE_SET:
			if (optFrame != null) {
				optFrame.draw(g);
			}
			break;
		}

	}

	public void drawMenu(Graphics g) {

		// The 350x420 panel is centred; the 280-wide buttons are re-centred inside it and start 46
		// px below its top.
		int w = 350;
		int h = 420;
		int x = (Tool.WIDTH - w) / 2;
		int y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 14, w, h, x, y);
		Tool.drawImage(g, 3,
				x + w - UIImage.getImgWidth(3) - 2, y - 10, 0);
		Image bsimg=UIImage.getImage(3);
		Tool.drawRegion(g, bsimg, 0, 0,
				bsimg.getWidth(), bsimg.getHeight(), 2,
				x + 2, y - 10, 0);
		
		w = 280;
		x = (Tool.WIDTH - w) / 2;
		y = y + 46;

		int dy = 90;

		// Row i is centred at y + 38 + 90*i, so four rows span 270 px between the first and last
		// centres.
		for (int i = 0; i < strMenu.length; i++) {

			if (i == index) {
				btnFocus.draw(g, 286, x + 140, y + 38 + dy * i,
						96);
			} else {
				Tool.drawFrames(g, 9, w, x + 140, y + 38 + dy * i,
						96);
			}

			
		}
		// Label images sit 20 px above each row centre at fixed offsets 0, 90, 180 and 270; they
		// do not follow strMenu's length.
		Tool.drawImage(g, 139,x+140, y + 18 + 0,80);
		
		Tool.drawImage(g, 306,x+140, y + 18 + 90, 80);
		Tool.drawImage(g, 137,x+140, y + 18 + 180,	80);
		Tool.drawImage(g, 138,x+140, y + 18 + 270,	80);
	
	}

	public void key(int keycode) {
		switch (state) {
		case STATE_MENU:
			keyMenu(keycode);
			break;
		case STATE_HELP:
		case STATE_SET:
			if (optFrame != null) {
				// Keycode 4 closes the frame; every other key goes to the frame.
				if(keycode==4){
					changeState(STATE_MENU);
				}else
					optFrame.keyPressed(keycode);
			}
			break;
		}
	}

	public void keyMenu(int keycode) {
		switch (keycode) {
		// Entry 0 resumes the battle, 1 opens settings, 2 opens help and 3 ends the game as a
		// loss; the click sound plays for each.
		case 23:
			if (index == 0) {
				sceneRisk.process_set(SceneRisk.GAMERISK);
			} else if (index == 1) {
				changeState(STATE_SET);
			} else if (index == 2) {
				changeState(STATE_HELP);
			} else if (index == 3) {
				sceneRisk.gameOver(SceneRisk.OVER_LOSE);
				MainCanvas.noDraw=true;
			}
			MainCanvas.playClickSound();
			break;
			
		case 20:
			// index is clamped to 0..length-1, and the move sound plays even when it is already at
			// an end.
			if (index < strMenu.length - 1) {
				index++;
			}
			MainCanvas.playMoveSound();
			break;
		case 19:
			if (index > 0) {
				index--;
			}
			MainCanvas.playMoveSound();
			break;

		}
	}
	public void run(){
		switch (state) {
		case STATE_HELP:
		case STATE_SET:
			if (optFrame != null) {
				optFrame.run();
			}
			break;
		}
	}
	public int getState() {
		return state;
	}

}

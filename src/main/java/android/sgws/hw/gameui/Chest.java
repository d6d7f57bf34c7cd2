/*
 * Runs a treasure-chest screen where the player moves a cursor across four boxes, confirms paying
 * the price held in GameSave.ITEM_NUM[9], and receives a random score bonus. init starts a
 * background image load and resets the boxes. draw repaints the full screen only while
 * MainCanvas.noDraw is set, and keyPressed raises that flag after every key. Keys go to keyMain
 * until a Message is showing, then to keyMsg, which drives the confirm, give-up and result
 * dialogs. Dismissing the result dialog adds the score, may raise the city's best score, and
 * switches to SCREEN_SANDBOXIE.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameSave;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 宝箱机会UI
 * 
 */
public class Chest implements OptFrame {

	/**
	 * Opened flag for each box, indexed like the cursor 0..3; rdmProp sets the selected one and
	 * drawMain picks the closed or open image from it.
	 */
	private boolean isOpen[];

	/**
	 * Reward for each outcome slot; rdmProp picks the slot and keyMsg adds the value to curScore.
	 */
	private static final int SCORE_NUM[] = { 1000, 1500, 2500, 3000 };
	/**
	 * Cumulative percent thresholds for a draw in 0..99: 45, 70 and 90 split it into 45%, 25%, 20%
	 * and the remaining 10% for slot 3; rdmProp compares only the first three entries.
	 */
	private static final int SCORE_RND[] = { 45, 70, 90, 10 };

	private Message msg = new Message();

	private Image[] propBox;

	/**
	 * Cursor position, kept in 0..3 by keyMain.
	 */
	private int index;
	/**
	 * Slot chosen by the last rdmProp; it is read again when the result dialog is dismissed.
	 */
	private int propOpen;

	public MainCanvas mainCanvas;

	public Chest(MainCanvas ms) {
		mainCanvas = ms;
	}

	public void init() {
		// Loading runs on its own thread, so init returns before propBox is filled;
		// setWaitLoad(true) is raised before the thread starts and lowered when it ends.
		loadRes();
		isOpen = new boolean[4];
		for (int i = 0; i < isOpen.length; i++) {
			isOpen[i] = false;
		}
		index = 0;
		if (msg.isShow()) {
			msg.showMsg();
		}
		// Requests one full repaint on the next draw.
		MainCanvas.noDraw = true;
	}

	public void loadRes() {
		MainCanvas.setWaitLoad(true);
		// propBox is assigned on this thread and drawMain dereferences it, so the main panel can
		// only be drawn once this load has finished.
		new Thread(new Runnable() {

			public void run() {
				UIImage.loadImg(1);
				UIImage.loadImg(2);
				UIImage.loadImg(4);
				UIImage.loadImg(9);

				UIImage.loadImg(10);
				UIImage.loadImg(11);
				UIImage.loadImg(12);
				UIImage.loadImg(13);
				UIImage.loadImg(14);

				UIImage.loadImg(24);
				UIImage.loadImg(25);
				UIImage.loadImg(99);
				UIImage.loadImg(135);
				UIImage.loadImg(136);

				propBox = new Image[2];
				propBox[0] = Tool.createImage("/ui/ui_t07.png");
				propBox[1] = Tool.createImage("/ui/ui_t09.png");
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	public void freeRes() {
		UIImage.resetAllImage();
		propBox = null;
	}

	public void free() {
		freeRes();
	}

	public void run() {

	}

	// 随机得奖励道具
	public void rdmProp() {
		Random rnd = new Random();
		// Worked example: num 72 fails both < 45 and 45..69, lands in 70..89, so propOpen is 2 and
		// the reward is 2500.
		int num = rnd.nextInt(100);
		if (num < SCORE_RND[0]) {
			propOpen = 0;
		} else if (num >= SCORE_RND[0] && num < SCORE_RND[1]) {
			propOpen = 1;
		} else if (num >= SCORE_RND[1] && num < SCORE_RND[2]) {
			propOpen = 2;
		} else {
			propOpen = 3;
		}
		// Marks the box under the cursor; the message is type 1, event 1, so its dismissal is
		// handled by the first branch of keyMsg.
		isOpen[index] = true;
		msg.setMsg(
				"恭喜获得奖励分数 #ffff00" + SCORE_NUM[propOpen], (byte) 1, 1, 700, 200);
		msg.showMsg();
	}

	public void draw(Graphics g) {
		// Background and panel are redrawn only after a key or init has set noDraw; the flag is
		// then cleared so later frames skip them.
		if (MainCanvas.noDraw) {
			drawBack(g);
			drawMain(g);
			MainCanvas.noDraw = false;
		}
		// The local dialog stays hidden while MainCanvas shows its own message.
		if (!mainCanvas.isShowMsg()) {
			if (msg.isShow()) {
				msg.draw(g);
			}
		}

	}

	public void drawBack(Graphics g) {
		g.setColor(0x211b0b);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
		int w = Tool.WIDTH - 54;
		int h = Tool.HEIGHT - 60;
		int x = (Tool.WIDTH - w) / 2;
		int y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 11, w, h, x, y);
		x += 30;
		y += 30;
		Tool.drawImage(g, 25, x, y, 0);
		Image image = UIImage.getImage(25);
		// Mirrors the position: the second copy sits as far from the right edge as the first sits
		// from the left, e.g. x 57 (27 margin plus 30) gives WIDTH minus image width minus 57.
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2,
				x, y, 0);
		x = 15;
		y = 0;
		Tool.drawImage(g, 1, x, y, 0);
		image = UIImage.getImage(1);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2,
				x, y, 0);
		x = 0;
		y = Tool.HEIGHT - 400;
		Tool.drawImage(g, 4, x, y, 0);
		image = UIImage.getImage(4);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2,
				x, y, 0);
		x = 0;
		y = Tool.HEIGHT - UIImage.getImgHeight(2);
		Tool.drawImage(g, 2, x, y, 0);
		image = UIImage.getImage(2);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2,
				x, y, 0);
		w = 200;
		x = (Tool.WIDTH - w) / 2;
		y = 5;
		Tool.drawFrames(g, 8, w, x, y);
	}

	public void drawMain(Graphics g) {
		int w = Tool.WIDTH - 200;
		int h = Tool.HEIGHT - 200;
		int x = (Tool.WIDTH - w) / 2;
		int y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 14, w, h, x, y);
		y = Tool.HEIGHT / 2;
		w = w - 60;
		x = (Tool.WIDTH - w) / 2;
		h = (h / 2) - 30;
		Tool.drawSquares(g, 13, w, h, x, y);
		x = x + 10;
		y = y + 10;
		Tool.drawImage(g, 99, x - 20, y - 70, 0);
		String str = "主公，我军拦截到敌军一批珠宝，是否花费"
				+ GameSave.ITEM_NUM[9]
				+ "欢币开启，说不定会有惊喜发现！";
		Tool.drawMultiString(g, str,
				x + 220, y + 20, 0xffffff, 0x4e0413, 700, 0, Tool.FontLargeBold);
		// Four 160-wide slots 250 apart span 3*250+160 = 910 pixels, so this x centres the row.
		x = (Tool.WIDTH - 910) / 2;
		y = 130;
		int dx = 250;
		w = 160;
		h = 160;
		for (int i = 0; i < 4; i++) {
			// The selected slot uses square style 12, the others style 10.
			if (i == index) {
				Tool.drawSquares(g, 12, w, h, x + dx * i, y);
			} else {
				Tool.drawSquares(g, 10, w, h, x + dx * i, y);
			}
			if(isOpen[i]){
				// 显示得到的分数 奖品图片
				Tool.drawImage(g, propBox[1],
						i * dx + x + 80, 210, 96);
			}else{
				Tool.drawImage(g, propBox[0],
						i * dx + x + 80, 210, 96);
			}
		}
		x = 360;
		y = Tool.HEIGHT - 230;
		w = 300;
		Tool.drawFrames(g, 9, w, x, y);
		Tool.drawFrames(g, 9, w, 760, y);
		// 绘制文字图片
		Tool.drawImage(g, 135, 510, UIImage.getImgHeight(9) / 2 + y, 96);
		Tool.drawImage(g, 136, 910, UIImage.getImgHeight(9) / 2 + y, 96);
	}

	public void keyPressed(int keycode) {
		// Keys are ignored while MainCanvas shows its own message, but noDraw is still raised
		// below.
		if (!mainCanvas.isShowMsg()) {
			if (msg.isShow()) {
				keyMsg(keycode);
			} else {
				keyMain(keycode);
			}
		}
		MainCanvas.noDraw = true;
	}

	public void keyMsg(int keycode) {
		if (msg.getMsgType() == 1) {
			if (msg.getMsgEvent() == 1) {
				switch (keycode) {
				// Confirm or back on the result message credits the reward, raises the city's best
				// score if beaten, then leaves this screen via process_set(SCREEN_SANDBOXIE).
				case 23:
				case 4:
					msg.closeMsg();
					mainCanvas.curScore += SCORE_NUM[propOpen];
					if(mainCanvas.curScore > mainCanvas.curCity.getCityScore()){
						mainCanvas.curCity.setCityScore(mainCanvas.curScore);
						// 计算本局游戏最高分数
						MainCanvas.countGameScore();
					}
					mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
					break;
				default:
					msg.key(keycode);
					break;
				}
			} else {
				msg.key(keycode);
			}
		} else if (msg.getMsgType() == 2) {
			switch (keycode) {
			case 23:
				if (msg.getMsgEvent() == 1) {
					// Confirm acts only when getCmdID() is 0; keyMain opens each prompt with
					// command 1 set, which on confirm just closes it.
					if (msg.getCmdID() == 0) {
						// If checkMoney(9) fails, no box is opened and the charge prompt is shown
						// instead.
						if(MainCanvas.checkMoney(9)){
							rdmProp();
						} else {
							mainCanvas.showChargeMsg();
						}
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 2) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
					} else {
						msg.closeMsg();
					}
				} else {
					msg.key(keycode);
				}
				break;

			default:
				msg.key(keycode);
				break;
			}
		} else {
			msg.key(keycode);
		}
	}

	public void keyMain(int keycode) {
		switch (keycode) {
		case 21:
			// Left and right moves are clamped to the four boxes.
			if (index > 0) {
				index--;
			}
			break;
		case 22:
			if (index < 3) {
				index++;
			}
			break;
		case 23:
			// Open prompt: type 2, event 1, handled in keyMsg.
			msg.setMsg("是否花费" + GameSave.ITEM_NUM[9] + "欢币开启宝箱？",
					(byte) 2, 1, 700, 200);
			msg.setCmdID(1);
			msg.showMsg();
			break;
		case 4:
			// Give-up prompt: type 2, event 2; command 0 leaves for SCREEN_SANDBOXIE without any
			// reward.
			msg.setMsg("是否放弃本次开宝箱机会？",
					(byte) 2, 2, 700, 200);
			msg.setCmdID(1);
			msg.showMsg();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets noDraw and feeds key 23 through keyPressed, so the result depends on state: from the
	 * main view it opens the pay prompt, with a dialog showing it confirms that dialog.
	 */
	public void common() {
		MainCanvas.noDraw = true;
		keyPressed(23);
	}
}

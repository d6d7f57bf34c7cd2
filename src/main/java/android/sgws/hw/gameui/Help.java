/*
 * Shows a paged help screen. init starts a background thread that loads the images and sets
 * MainCanvas.noDraw. draw paints only while that flag is set, then clears it. keyPressed changes
 * the page and sets the flag again, so the screen repaints once per key press. The help text is
 * wrapped into lines on the first draw after each init, and each page shows perLine of those
 * lines.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Help implements OptFrame {
	private int curPage = 0;
	private int maxPage = 0;
	/**
	 * Lines per page; at 40 pixels per row a page spans 400 pixels.
	 */
	private int perLine = 10;
	private String[] helpStrLine;
	/**
	 * Stays -1 until the text is wrapped; init resets it, so the text is wrapped again each time
	 * the screen opens.
	 */
	private int line;
	private int drawWidth = 1000;
	private String helpMsg = "游戏介绍：\n玩家在游戏中将控制蜀国武将讨伐曹操，帮助刘备光复汉室，统一全国，直捣曹军大营。击败曹操。每个城池的最高得分将被上传至排行榜。\n"
			+ "\n"
			+ "主角操作：\n方向键上：向上移动\n方向键下：向下移动\n方向键右：向右移动\n方向键左：向左移动\n确定键：攻击\nMENU键”：无双技能（武将专属大招）\n返回键：呼出菜单\n\n"
			+ "武将负伤治疗\n除关羽外，武将在战斗中生命值为0后便会负伤，可花费欢币请华佗前来医治，让武将恢复健康。\n\n"
			+ "武将修炼\n武将修炼可以增强武将的体力和防御力。最多可修炼60次，需要消耗欢币。\n\n"
			+ "强化武器\n强化武器可以增强武将的攻击力，每强化10次，可以提升该武器一个品质，最多可提升6次。品质越高，攻击力增长的越多，需要消耗欢币。\n\n"
			+ "武将出战和使用坐骑\n除关羽外，每个武将出战时均需要消耗欢币，欢币不足时武将无法出战。武将出战时必须配备坐骑才可以发挥最大威力，除黄鬃马外，其余坐骑均需要消耗欢币，欢币不足时坐骑无法出战。\n\n"
			+ "离线城池保护\n离开游戏后，曹操会趁机偷袭你的城池，每24小时偷袭1座，最多会偷袭3座，可以花费欢币召唤天兵天将帮您离线保护城池。\n\n"
			+ "开宝箱\n在战斗中击退曹军主将后，可以获得一次开宝箱的机会，可以使用欢币开启宝箱。\n\n"
			+ "排行榜\n每个城池的最高积分将会上传排行榜，排行榜中显示积分最高的前100名玩家。根据您的排名皇帝会授予不同官职。\n\n"
			+ "在战斗中可使用技能为：\n无双技：武将专属技能，强大的全屏杀伤技能，使用时需消耗欢币；怒气累计满后可免费使用一次无双技，每个武将怒气单独累加计算；无双技释放过程中处于无敌状态。\n";

	public MainCanvas mainCanvas;

	public Help(MainCanvas canvas) {
		mainCanvas = canvas;
	}

	public void init() {
		loadRes();
		line = -1;
		// Requests a full repaint on the next draw call.
		MainCanvas.noDraw = true;
	}

	public void free() {
		freeRes();
	}

	public void run() {
	}

	public void loadRes() {
		// The wait flag is cleared only at the end of the loader thread, after loadAllImage
		// returns.
		MainCanvas.setWaitLoad(true);

		new Thread(new Runnable() {
			public void run() {
				UIImage.loadImg(1);
				UIImage.loadImg(2);
				UIImage.loadImg(4);
				UIImage.loadImg(6);
				UIImage.loadImg(7);
				UIImage.loadImg(8);
				UIImage.loadImg(9);
				UIImage.loadImg(11);
				UIImage.loadImg(13);
				UIImage.loadImg(14);
				UIImage.loadImg(25);
				UIImage.loadImg(136);
				UIImage.loadImg(116);
				UIImage.loadImg(120);
				UIImage.loadImg(137);

				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	public void freeRes() {
		// 释放图片

		UIImage.resetAllImage();
	}

	public void draw(Graphics g) {
		// Frames with no pending request leave the previous picture on screen.
		if (MainCanvas.noDraw) {
			drawBack(g);
			drawMain(g);

			MainCanvas.noDraw = false;
		}
	}

	public void drawMain(Graphics g) {
		int x, y, w, h;

		x = Tool.WIDTH / 2;
		y = 41;
		Tool.drawImage(g, 137, x, y, 96);

		w = Tool.WIDTH - 200;
		h = 460;
		x = (Tool.WIDTH - w) / 2;
		y = (Tool.HEIGHT - h) / 2 - 20;
		Tool.drawSquares(g, 14, w, h, x, y);

		// The inner panel is 20 pixels smaller in each direction and shares the outer panel's
		// centre, leaving a 10 pixel border on every side.
		w = Tool.WIDTH - 220;
		h = 440;
		x = (Tool.WIDTH - w) / 2;
		y = (Tool.HEIGHT - h) / 2 - 20;
		Tool.drawSquares(g, 13, w, h, x, y);

		x = 120;
		y = Tool.HEIGHT - 140;
		Tool.drawImage(g, 116, x, y + 30, 0);
		Tool.drawImage(g, 6, x + UIImage.getImgWidth(116) + 10, y + 20, 0);
		Tool.drawImage(g, 7, x + UIImage.getImgWidth(116) + UIImage.getImgWidth(6) + 20, y + 20, 0);
		Tool.drawImage(g, 120, x + UIImage.getImgWidth(116) + UIImage.getImgWidth(6) * 2 + 30, y + 30, 0);

		w = 400;
		Tool.drawFrames(g, 9, w, Tool.WIDTH - x - w, y);
		Tool.drawImage(g, 136, Tool.WIDTH - x - 200, y + UIImage.getImgHeight(9) / 2, 96);

		// split the help text into lines once, on the first draw
		if (line == -1) {
			helpStrLine = Tool.getStrByWidth(g, helpMsg, drawWidth, Tool.FontLargeBold);
			line = helpStrLine.length;
			// Subtracting 1 keeps an exact multiple from adding an empty page: 25 lines gives
			// 24/10 = 2 (pages 0 to 2), and 20 lines gives 19/10 = 1 (pages 0 and 1).
			maxPage = (line - 1) / perLine;
		}
		drawHelp(g, curPage);
	}

	public void drawHelp(Graphics g, int page) {
		int x = (Tool.WIDTH - drawWidth) / 2;
		int y = (Tool.HEIGHT - 440) / 2;
		// Walks indices curPage*perLine up to, but not including, the next page start. For 25
		// lines on page 2 that is indices 20 to 29, and the check below stops it after index 24.
		for (int i = curPage * perLine; i < curPage * perLine + perLine; i++) {
			if (i == line) {
				break;
			}
			// The row within the page (i - curPage*perLine) times 40 gives the vertical offset
			// from the panel top.
			Tool.drawString(g, helpStrLine[i], x, y + (i - curPage * perLine) * 40, 0xffffff, 0, Tool.FontLargeBold);
		}
	}

	public void common() {
	}

	public void keyPressed(int keycode) {
		keyMain(keycode);
		// Set after keyMain, so the page change is painted on the next draw.
		MainCanvas.noDraw = true;
	}

	public void keyReleased(int keycode) {
	}

	public void keyMain(int keycode) {
		switch (keycode) {
		case 4: // back
			mainCanvas.process_set(MainCanvas.SCREEN_MAINMENU);
			break;
		case 21: // previous page
			// Paging is clamped to the range 0 to maxPage, so extra presses at either end do
			// nothing.
			if (curPage > 0) {
				curPage--;
			}
			break;
		case 22: // next page
			if (curPage < maxPage) {
				curPage++;
			}
			break;

		default:
			break;
		}

	}

	public void drawBack(Graphics g) {
		g.setColor(0x211b0b);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
		int posX, posY;
		int w = Tool.WIDTH - 54;
		int h = Tool.HEIGHT - 60;
		posX = (Tool.WIDTH - w) / 2;
		posY = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 11, w, h, posX, posY);
		posX += 30;
		posY += 30;

		// each decoration is drawn on the left and mirrored (transform 2) on the right
		Tool.drawImage(g, 25, posX, posY, 0);
		Image image = UIImage.getImage(25);
		// The right edge minus the image width minus the left offset places the copy symmetrically
		// with the left one.
		posX = Tool.WIDTH - image.getWidth() - posX;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, posX, posY, 0);

		posX = 15;
		posY = 0;
		Tool.drawImage(g, 1, posX, posY, 0);
		image = UIImage.getImage(1);
		posX = Tool.WIDTH - image.getWidth() - posX;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, posX, posY, 0);

		posX = 0;
		posY = Tool.HEIGHT - 400;
		Tool.drawImage(g, 4, posX, posY, 0);
		image = UIImage.getImage(4);
		posX = Tool.WIDTH - image.getWidth() - posX;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, posX, posY, 0);

		posX = 0;
		posY = Tool.HEIGHT - UIImage.getImgHeight(2);
		Tool.drawImage(g, 2, posX, posY, 0);
		image = UIImage.getImage(2);
		posX = Tool.WIDTH - image.getWidth() - posX;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, posX, posY, 0);

		w = 200;
		posX = (Tool.WIDTH - w) / 2;
		posY = 5;
		Tool.drawFrames(g, 8, w, posX, posY);
	}
}

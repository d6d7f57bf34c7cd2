/*
 * Shows a bulletin screen that pages through the images listed in GameData.img0_url. init loads
 * the UI images on a background thread and requests the image at index through send_img. The left
 * and right keys step index within 0..length-1 and request that image. drawMain shows GameData.img
 * when it is non-null, and freeRes clears it. Repaints happen only when MainCanvas.noDraw is set,
 * which init and every key press do.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏公告
 */
public class Bulletin implements OptFrame {
	// 用于在游戏中绘图以及变量刷新的控制
	public MainCanvas mainCanvas;
	/**
	 * index selects the img0_url entry to show. length stays 0 when the list is null or empty, so
	 * the right arrow never moves.
	 */
	private int index = 0, length;
	/**
	 * ===================构造函数=================== 初始化
	 */
	public Bulletin(MainCanvas mc) {
		mainCanvas = mc;
	}

	public void init() {
		loadRes();
		// No request is sent when the list is missing or empty, and the screen then shows only its
		// frames.
		if (MainCanvas.gameData.img0_url != null) {
			length = MainCanvas.gameData.img0_url.length;
			if (length > 0)
				MainCanvas.gameData.send_img(MainCanvas.gameData.img0_url[index]);
		}

		MainCanvas.noDraw = true;
	}

	public void loadRes() {
		// The worker thread clears the wait flag only after every image has loaded, including
		// those from loadAllImage.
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
				UIImage.loadImg(121);
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	public void freeRes() {
		UIImage.resetAllImage();
		// Once the fetched image is cleared, drawMain leaves the picture area empty until
		// GameData.img is set again.
		MainCanvas.gameData.img=null;
	}

	/**
	 * Nothing is polled here, so the image is drawn only on a full repaint, which init and
	 * keyPressed request.
	 */
	public void run() {
	}

	/**
	 * ===================绘制=================== 图像绘制
	 */
	public void draw(Graphics g) {
		if (MainCanvas.noDraw) {
			drawBack(g);
			drawMain(g);
			MainCanvas.noDraw = false;
		}
	}

	public void drawBack(Graphics g) {
		int x, y, w, h;
		g.setColor(0x211b0b);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);

		w = Tool.WIDTH - 54;
		h = Tool.HEIGHT - 60;
		x = (Tool.WIDTH - w) / 2;
		y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 11, w, h, x, y);
		x += 30;
		y += 30;
		Tool.drawImage(g, 25, x, y, 0);
		Image img = UIImage.getImage(25);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		x = 15;
		y = 0;
		Tool.drawImage(g, 1, x, y, 0);
		img = UIImage.getImage(1);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		x = 0;
		y = Tool.HEIGHT - 400;
		Tool.drawImage(g, 4, x, y, 0);
		img = UIImage.getImage(4);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);
		x = 0;
		y = Tool.HEIGHT - UIImage.getImgHeight(2);
		Tool.drawImage(g, 2, x, y, 0);
		img = UIImage.getImage(2);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, 0);

		w = 200;
		x = (Tool.WIDTH - w) / 2;
		y = 5;
		Tool.drawFrames(g, 8, w, x, y);
	}

	private void drawMain(Graphics g) {
		int x, y, w, h;
		y = 50 - 9;
		Tool.drawImage(g, 121, Tool.WIDTH / 2, y, 96);
		// Two nested panels: an outer one 460 px tall and 100 px in from each side, and an inner
		// one 10 px smaller on every side.
		w = Tool.WIDTH - 200;
		h = 460;
		x = (Tool.WIDTH - w) / 2;
		Tool.drawSquares(g, 14, w, h, x, (Tool.HEIGHT - h) / 2 - 20);

		w = w - 20;
		h = h - 20;
		x = (Tool.WIDTH - w) / 2;
		Tool.drawSquares(g, 13, w, h, x, (Tool.HEIGHT - 440) / 2 - 20);

		x = 120;
		y = Tool.HEIGHT - 140;
		Tool.drawImage(g, 116, x, y + 30, 0);
		Tool.drawImage(g, 6, x + UIImage.getImgWidth(116) + 10, y + 20, 0);
		Tool.drawImage(g, 7, x + UIImage.getImgWidth(116) + UIImage.getImgWidth(6) + 20, y + 20, 0);
		Tool.drawImage(g, 120, x + UIImage.getImgWidth(116) + UIImage.getImgWidth(6) * 2 + 30, y + 30, 0);

		w = 400;
		Tool.drawFrames(g, 9, w, Tool.WIDTH - x - w, y);
		Tool.drawImage(g, 136, Tool.WIDTH - x - 200, y + UIImage.getImgHeight(9) / 2, 96);
		// The image is placed at the horizontal center of the screen, 20 px above its vertical
		// middle.
		if (MainCanvas.gameData.img != null)
			Tool.drawImage(g, MainCanvas.gameData.img, Tool.WIDTH / 2, Tool.HEIGHT / 2 - 20, 96);
	}

	public void free() {
		freeRes();
	}

	public void common() {

	}

	public void keyPressed(int i) {
		keyMain(i);
		MainCanvas.noDraw = true;
	}

	public void keyMain(int i) {
		switch (i) {
		case 4:// 返回
			mainCanvas.process_set(MainCanvas.SCREEN_MAINMENU);
			break;
		case 21:// 左
			// Each step requests the image at the new index, and index never leaves 0..length-1.
			if (index > 0) {
				index--;
				MainCanvas.gameData.send_img(MainCanvas.gameData.img0_url[index]);
			}
			break;
		case 22:// 右
			if (index < length - 1) {
				index++;
				MainCanvas.gameData.send_img(MainCanvas.gameData.img0_url[index]);
			}
			break;
		}
	}

	public void keyReleased(int i) {
	}
}

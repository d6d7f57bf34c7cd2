/*
 * Shows one message box. show loads its UI images and makes it visible; draw paints the box, the
 * text and, if drawOK is set, the OK button. close only hides the box, while free releases every
 * UI image. init resets the message, the button flag and the visibility.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * 战斗中的剧情对话框，画法同Remind，框高些以容下五行字。drawOK为false时不画确定按钮(文本未显示完)。
 */
public class ABDialogue {

	private String msg;
	private boolean isShow;
	private boolean drawOK;

	public void init() {
		msg = "";
		drawOK = true;
		isShow = false;
	}

	public void loadRes() {
		UIImage.loadImg(9);
		UIImage.loadImg(14);
		UIImage.loadImg(99);
		UIImage.loadImg(113);
		UIImage.loadAllImage();
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setDrawOK(boolean drawOK) {
		this.drawOK = drawOK;
	}

	public void show() {
		// 每次显示都重新加载，暂停菜单关闭时会释放全部UI图片
		loadRes();
		isShow = true;
	}

	public boolean isShow() {
		return isShow;
	}

	public void close() {
		isShow = false;
	}

	public void free() {
		// Releases all UI images, not only the four this dialog loads.
		UIImage.freeAllImage();
	}

	public void draw(Graphics g) {
		// The box is 800×320 and sits 30 px from the right and bottom edges. For example, on a
		// 1280×720 screen it is drawn at x = 450, y = 370.
		int w = 800;
		int h = 320;
		int x = Tool.WIDTH - w - 30;
		int y = Tool.HEIGHT - h - 30;
		Tool.drawSquares(g, 14, w, h, x, y);

		// 诸葛亮的台词带头像
		int tx = x + 30;
		int tw = w - 60;
		// For this speaker the portrait takes the left side. The text then starts 230 px in and
		// wraps at 500, ending at x+730, 70 px inside the box; the default ends at x+770.
		if (msg.startsWith("诸葛亮")) {
			Tool.drawImage(g, 99, x, Tool.HEIGHT - UIImage.getImgHeight(99) - 30, 0);
			tx = x + 230;
			tw = 500;
		}
		// 16777215 is 0xFFFFFF, which is white in RGB.
		Tool.drawMultiString(g, msg, tx, y + 20, 16777215, tw, 0, Tool.FontLargeBold);

		if (drawOK) {
			// The button is placed 50 px above the box's bottom edge.
			Tool.drawFrames(g, 9, 280, x + 440, y + h - 50, 96);
			Tool.drawImage(g, 113, x + 440, y + h - 50, 96);
		}
	}
}

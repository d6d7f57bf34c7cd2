/*
 * Shows the defeat dialog. init loads images and resets state; each run tick then grows the frame
 * by 50 pixels toward FRAME_HEIGHT, and draw shows only the growing frame until it is done. After
 * that, drawMain shows a hint chosen from the role's stats and three buttons, and key input is
 * accepted. Choosing a button writes the result back into the sandbox UI and switches screens
 * through doAction.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gameui.BtnFocus;
import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;

public class SceneFail {
	
	private final static int FRAME_HEIGHT = 300;

	private static final String FAIL_STRING1 = "敌将与我不分伯仲，我只需一定的修炼就能斩将夺关了！";

	private static final String FAIL_STRING2 = "关键时刻武器真掉链子啊，看来有必要对武器进行强化，这样才能使我如虎添翼啊！";

	private static final String FAIL_STRING3 = "关键时刻，治疗可以让你险象环生啊，治疗后给予敌将致命打击！";

	private static final String FAIL_STRING4 = "不要吝惜自己的全屏无双技能，当然合理利用坐骑技能也会有意想不到的效果！";

	private int index;

	private BtnFocus btnFocus;
	
	public String[] strMenu = { "武将修炼", "武器强化", "取消" };

	private int frameHeight;

	private boolean drawAni;

	MainCanvas mainCanvas;
	
	SceneRisk sceneRisk;

	public SceneFail(MainCanvas maincanvas, SceneRisk sceneRisk) {
		mainCanvas = maincanvas;
		this.sceneRisk = sceneRisk;
	}

	public void init() {
		loadRes();
		// Focus starts on the third button, the cancel entry.
		index = 2;

		drawAni = true;
		frameHeight = 60;
		MainCanvas.resetDelayTime();
	}
	
	public void loadRes() {
		btnFocus = new BtnFocus();
		UIImage.loadImg(9); // button frame
		UIImage.loadImg(14); // dialog frame
		UIImage.loadImg(118); // menu labels
		UIImage.loadImg(119);
		UIImage.loadImg(128);
		UIImage.loadAllImage();
	}

	public void free() {
		freeRes();
	}

	public void freeRes() {
		if (btnFocus != null) {
			btnFocus.free(true);
		}
		UIImage.freeAllImage();
	}

	/**
	 * The height goes 60, 110, 160, 210, 260, 310, overshooting for one tick; the next tick clamps
	 * it to 300 and ends the animation.
	 */
	public void run() {
		if (frameHeight < FRAME_HEIGHT) {
			frameHeight += 50;
		} else {
			frameHeight = FRAME_HEIGHT;
			drawAni = false;
		}
	}

	public void draw(Graphics g) {
		if (drawAni) {
			drawAni(g);
		} else {
			drawMain(g);
		}
	}

	public void drawAni(Graphics g) {
		int base_width = 900;
		int x = (Tool.WIDTH - base_width) / 2;
		// The frame is centred vertically on y=350; on a 1280-wide screen x is (1280-900)/2 = 190.
		int y = 350 - frameHeight / 2;
		Tool.drawSquares(g, 14, base_width, frameHeight, x, y);
		Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH/2, y - 40, 80);
		MainCanvas.noDraw = true;
	}

	public void drawMain(Graphics g) {
		int x;
		int y;
		int w;
		int h;
		w = 900;
		x = (Tool.WIDTH - w) / 2;
		y = 200;
		h = frameHeight;
		Tool.drawSquares(g, 14, w, h, x, y);
		Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH/2, 160, 80);
		w -= 80;
		x += 20;
		y += 120;		
		// The first true test picks the hint: role level under 10, else weapon stage under 10,
		// else a creature with no HP left, else the general tip.
		if(sceneRisk.curRole.rolelevel < 10){
			Tool.drawMultiString(
					g,
					FAIL_STRING1,
					x,
					y,
					0xFFFFFF,
					w,
					0,
					Tool.FontLargeBold);
		}else if(sceneRisk.curRole.weaponstage < 10){
			Tool.drawMultiString(
					g,
					FAIL_STRING2,
					x,
					y,
					0xFFFFFF,
					w,
					0,
					Tool.FontLargeBold);
		}else if(sceneRisk.curCreature.curHP <= 0) {
			Tool.drawMultiString(
					g,
					FAIL_STRING3,
					x,
					y,
					0xFFFFFF,
					w,
					0,
					Tool.FontLargeBold);
		}else{
			Tool.drawMultiString(
					g,
					FAIL_STRING4,
					x,
					y,
					0xFFFFFF,
					w,
					0,
					Tool.FontLargeBold);
		}
		w = 280;
		// The frames sit at x, x+300 and x+600, each 280 wide; the label images 118, 119 and 128
		// are drawn at the same three positions.
		x = (Tool.WIDTH - 700) / 2+50;
		y = y + 130;

		int dx = 300;
		for (int i = 0; i < strMenu.length; i++) {
			if (i == index) {
				btnFocus.draw(g, 0, x + dx * i, y, 96);
			} else {
				Tool.drawFrames(g, 9, w, x + dx * i, y,
						96);
			}
		}
		Tool.drawImage(g, 118, x + 0, y, 96);
		Tool.drawImage(g, 119, x + dx, y, 96);
		Tool.drawImage(g, 128, x + dx * 2, y, 96);
	}

	/**
	 * Keys are ignored while the frame is still animating.
	 */
	public void keyPressed(int keyCode) {
		if (!drawAni) {
			keyMain(keyCode);
		}
	}

	public void keyMain(int keyCode) {
		// Key 4 acts as cancel, the same as doAction(2); keys 21 and 22 move focus, clamped to
		// 0..2; key 23 confirms the focused button.
		switch (keyCode) {
		case 4:
			doAction(2);
			break;
		case 21:
			if (index > 0) {
				index--;
			}
			break;
		case 22:
			if (index < strMenu.length - 1) {
				index++;
			}
			break;
		case 23:
			doAction(index);
			break;
		}
	}
	
	/**
	 * Every choice sets the sandbox state and battleResult to 1, copies the creature's MP back to
	 * the role and clears the delay before switching screens. A role whose id is not 0 and whose
	 * creature has died is marked hurt, and map type 1 reports a failed defence.
	 */
	public void doAction(int index) {
		mainCanvas.sandboxieUI.state = 1;
		mainCanvas.sandboxieUI.battleResult = 1;

		sceneRisk.curRole.mp = sceneRisk.curCreature.curMP;
		MainCanvas.setDelayTime(0);
		
		if(sceneRisk.curCreature.curHP <= 0 && sceneRisk.curRole.id != 0){
			sceneRisk.curRole.isHurt = 1;
		}
		
		if(mainCanvas.curMap.getMapType() == 1){
			mainCanvas.sandboxieUI.defenseFail(true);
		}

		switch (index) {
		// Cases 0 and 1 both open the strengthen screen on the current role and differ only in
		// selectBut (1 or 2), then press confirm through keyMenu(23).
		case 0:
			mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
			mainCanvas.strengUI.changeState(0);
			mainCanvas.strengUI.selectIndex = mainCanvas.curRole.id;
			mainCanvas.strengUI.createIcon();
			mainCanvas.strengUI.setShowMenu(true);
			mainCanvas.strengUI.selectBut = 1;
			mainCanvas.strengUI.keyMenu(23);
			break;
		case 1:
			mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
			mainCanvas.strengUI.changeState(0);
			mainCanvas.strengUI.selectIndex = mainCanvas.curRole.id;
			mainCanvas.strengUI.createIcon();
			mainCanvas.strengUI.setShowMenu(true);
			mainCanvas.strengUI.selectBut = 2;
			mainCanvas.strengUI.keyMenu(23);
			break;
		case 2:{
			mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
			break;
		}
		}
	}

	
	public void common() {

	}
}

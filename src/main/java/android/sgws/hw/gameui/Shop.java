/*
 * Runs an in-game coin shop: four packages on the left, and the selected package's description,
 * icon and price on the right, with the player's balance at the top. init resets the selection and
 * starts the background image load. keyMain moves the selection, buys the selected package through
 * MainCanvas.gameData.huanbi_recharge, or returns to old_screen. As on the settings screen,
 * keyPressed and common set MainCanvas.noDraw, and draw repaints only while it is set. common also
 * leaves the shop on every call unless cur_screen is 2 or fromMenu is set.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Shop implements OptFrame{

	/**
	 * One entry per package, parallel to strMsg, strPrice and coinNum; keyMain bounds index by
	 * strName.length and drawMain indexes the other arrays with it, so all four lengths must
	 * match.
	 */
	private String[] strName = {"1欢币","2欢币","5欢币","10欢币"};
	private String[] strMsg = {"可获得1欢币，可用于武将招募、武将修炼、武器强化、使用坐骑、治疗武将、开启宝箱、离线保护及战场中技能消耗。",
			"可获得2欢币，可用于武将招募、武将修炼、武器强化、使用坐骑、治疗武将、开启宝箱、离线保护及战场中技能消耗。",
			"可获得5欢币，可用于武将招募、武将修炼、武器强化、使用坐骑、治疗武将、开启宝箱、离线保护及战场中技能消耗。",
			"可获得10欢币，可用于武将招募、武将修炼、武器强化、使用坐骑、治疗武将、开启宝箱、离线保护及战场中技能消耗。",};
	private String[] strPrice = {"1元","2元","5元","10元"};
	/**
	 * Coins credited by huanbi_recharge for each package.
	 */
	private int[] coinNum ={1,2,5,10};
	private int index = 0;
	/**
	 * Loaded straight from its resource path rather than through the UIImage registry, so freeRes
	 * drops it separately.
	 */
	private Image goldIcon;
	public MainCanvas mainCanvas;
	/**
	 * While true, common does not send the player back to old_screen; the back key clears it.
	 */
	public boolean fromMenu;
	
	public Shop(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	/** 载入图片资源 */
	public void loadRes() {
		// Cleared only at the end of the thread below, after the marked images and the gold icon
		// are built.
		MainCanvas.setWaitLoad(true);
		new Thread(new Runnable() {
			public void run() {
				UIImage.loadImg(UIImage.IMG_UI_X01);
				UIImage.loadImg(UIImage.IMG_UI_X02);
				UIImage.loadImg(UIImage.IMG_UI_X04);
				UIImage.loadImg(UIImage.IMG_UI_X08);
				UIImage.loadImg(UIImage.IMG_UI_X09);
				UIImage.loadImg(UIImage.IMG_UI_X11);
				UIImage.loadImg(UIImage.IMG_UI_X12);
				UIImage.loadImg(UIImage.IMG_UI_X13);
				UIImage.loadImg(UIImage.IMG_UI_X14);
				UIImage.loadImg(UIImage.IMG_UI_X16);
				UIImage.loadImg(UIImage.IMG_UI_X24);
				UIImage.loadImg(UIImage.IMG_UI_X25);
				UIImage.loadImg(UIImage.IMG_UI_Z01);
				UIImage.loadImg(UIImage.IMG_UI_Z02);
				UIImage.loadImg(UIImage.IMG_UI_Z03);
				UIImage.loadImg(UIImage.IMG_UI_Z04);
				UIImage.loadImg(UIImage.IMG_UI_Z35);
				UIImage.loadImg(UIImage.IMG_UI_Z36);
				UIImage.loadImg(UIImage.IMG_UI_Z15);
				UIImage.loadImg(UIImage.IMG_UI_Z48);
				UIImage.loadImg(UIImage.IMG_UI_Z522);
				
				// drawMain checks this for null, since the thread may still be running when the
				// first frame is drawn.
				goldIcon = Tool.createImage("/ui/ui_t06.png");
				UIImage.loadAllImage();
				
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	/** 释放图片资源 */
	public void freeRes() {
		goldIcon = null;
		// Clears every mark and then runs loadAllImage, which frees every registry image, not just
		// the marks.
		UIImage.freeAllImage();
	}

	public void common() {
		// Returns to old_screen whenever the current screen is not 2 and fromMenu is false; if
		// that switch lands on screen 0, the main menu's aniIndex is set to 5.
		if(MainCanvas.cur_screen != 2 && !fromMenu) {
			mainCanvas.process_set(MainCanvas.old_screen);
			if(MainCanvas.cur_screen == 0) {
				mainCanvas.mainMenuUI.aniIndex = 5;
			}
		}
		MainCanvas.noDraw = true;
	}

	public void draw(Graphics g) {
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
		Tool.drawSquares(g, UIImage.IMG_UI_X11, w, h, x, y);
		
		x+=30;
		y+=30;
		Tool.drawImage(g, UIImage.IMG_UI_X25, x, y,0);
		Image img = UIImage.getImage(UIImage.IMG_UI_X25);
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
		// 标题
		Tool.drawImage(g, UIImage.IMG_UI_Z15, Tool.WIDTH/2, 41, 96);
		
		//金币
		Tool.drawImage(g, UIImage.IMG_UI_Z48, Tool.WIDTH/2+150, 60, 0);
		// Balance drawn 10 px right of the coin image.
		Tool.drawString(g, new StringBuilder().append(MainCanvas.getGameMoney()).toString(), Tool.WIDTH/2+150+UIImage.getImgWidth(UIImage.IMG_UI_Z48)+10, 57, 0, 0, Tool.FontLargeBold);
		
		int x1,y,w,h;
		w = 200;
		h = 100;
		x1 = 100;
		y = 100;
		int my = 120;
		// Four package rows 120 px apart, starting at y 100. The selected row uses the X14 frame
		// and the others X16. The icon id Z01+i relies on Z01..Z04 being the consecutive ids
		// 101..104.
		for(int i=0;i<4;i++) {
			if(i == index)
				Tool.drawSquares(g, UIImage.IMG_UI_X14, w, h, x1, y+my*i);
			else 
				Tool.drawSquares(g, UIImage.IMG_UI_X16, w, h, x1, y+my*i);
			Tool.drawImage(g, UIImage.IMG_UI_Z01+i, 200, 150+my*i, 96);
		}
		
		// Detail panel width is Tool.WIDTH-450, starting at x 350.
		w = Tool.WIDTH-w-200-50;
		h = 460;
		x1 += 250;
		Tool.drawSquares(g, UIImage.IMG_UI_X14, w, h, x1, y);
		
		x1+=50;
		y+=50;
		Image img = UIImage.getImage(UIImage.IMG_UI_X24);
		Tool.drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), 2, x1, y, 0);
		
		// Works out to Tool.WIDTH-150-imgWidth, putting this copy's right edge 150 px from the
		// screen edge, opposite the transformed copy drawn at x 400.
		x1 = w+400-img.getWidth()-100;
		Tool.drawImage(g, UIImage.IMG_UI_X24, x1, y,0);
		
		w-=100;
		h-=190;
		x1 = 400;
		y+=100;
		Tool.drawSquares(g, UIImage.IMG_UI_X13, w, h, x1, y);
		// Description wraps within w-80 px of the box.
		Tool.drawMultiString(g, strMsg[index], 415, 290, 0xffffff, w-80, 0, Tool.FontLargeBold);
		
		w= 120;
		h= 120;
		// A 120 px square icon box sits above the description box, at y 130.
		y-=120;
		Tool.drawSquares(g, UIImage.IMG_UI_X12, w, h, x1, y);
		if(goldIcon != null)
			Tool.drawImage(g, goldIcon, x1+(w-goldIcon.getWidth())/2, 130+(h-goldIcon.getHeight())/2, 0);
		Tool.drawImage(g, UIImage.IMG_UI_Z522, 570, 190,36);
		// Price drawn 10 px right of the Z522 label.
		Tool.drawString(g, strPrice[index], 580+UIImage.getImage(UIImage.IMG_UI_Z522).getWidth(), 190, 0xFEE971, 36, Tool.FontLargeBold);
		
		x1 = 120;
		y = Tool.HEIGHT - 140;
		w = 400;
		Tool.drawFrames(g, UIImage.IMG_UI_X09, w, x1, y);
		Tool.drawFrames(g, UIImage.IMG_UI_X09, w, Tool.WIDTH - x1 - w , y);
		Tool.drawImage(g, UIImage.IMG_UI_Z35, 320, y+UIImage.getImgHeight(UIImage.IMG_UI_X09)/2, 96);
		Tool.drawImage(g, UIImage.IMG_UI_Z36, Tool.WIDTH - x1-200, y+UIImage.getImgHeight(UIImage.IMG_UI_X09)/2, 96);
		
	}
	
	public void free() {
		freeRes();
	}

	public void init() {
		index = 0;
		loadRes();
		MainCanvas.noDraw = true;
	}
	
	public void run() {
	
	}
	
	public void keyPressed(int keycode) {
		keyMain(keycode);
		MainCanvas.noDraw = true;
	}
	
	public void keyMain(int keycode) {
		switch (keycode) {
		case 4:
			fromMenu = false;
			mainCanvas.process_set(MainCanvas.old_screen);
			break;
		case 19:
			if(index > 0) {
				index--;
			}
			break;
		case 20:
			// Stops at the last package, so index stays a valid position in every parallel array.
			if(index < strName.length-1) {
				index++;
			}
			break;
		case 23:
			// Credits the selected package's coins; for example, index 2 passes 5.
			MainCanvas.gameData.huanbi_recharge(coinNum[index]);
			break;
		}
	}
	
	public void keyReleased(int keycode) {

	}

}

/*
 * Shows a paged leaderboard screen. init loads the UI images on a background thread and asks
 * GameData for page 1 of 10 entries, tagging the request in getRank. run polls
 * GameData.PASS_Result until that request settles, then either requests a repaint or shows an
 * error box. draw repaints only when MainCanvas.noDraw is set, reading PASS_RankList,
 * PASS_MyRankNo and PASS_MyScore. The left and right keys move between pages, and each move sends
 * a new request.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameData;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Arrange implements OptFrame{
	// 用于在游戏中绘图以及变量刷新的控制
	public MainCanvas mainCanvas;
	/**
	 * Titles chosen by rank band in drawMain: entries 0 to 19 match ranks 1 to 20 one for one, and
	 * entries 20 to 23 cover ranks 21 to 50, 51 to 70, 71 to 100 and all others.
	 */
	public static final String strRank[]={"大将军","骠骑将军","车骑将军","卫将军","征东将军","征南将军","征西将军","征北将军",
		"镇东将军","镇南将军","镇西将军","镇北将军","安东将军","安南将军","安西将军","安北将军",
		"平东将军","平南将军","平西将军","平北将军","牙门将军","偏将军","裨将军","将军"
	};
	public String strTle[] = { "排名", "ID", "官职", "分数" };
	private int pageIndex=1;
	private Message msg = new Message();
	
	/**
	 * Holds one marker per pending rank request. run acts only while it is non-empty and clears
	 * every marker at once, so several quick page turns share one result check.
	 */
	private Vector<String> getRank = new Vector<String>();
	
	/**
	 * ===================构造函数=================== 初始化
	 */
	public Arrange(MainCanvas mc) {
		this.mainCanvas = mc;
	}
	
	public void common(){}
	
	/**
	 * ===================绘制=================== 图像绘制
	 */
	public void draw(Graphics g) {
		// A full repaint happens only when noDraw has been set, and the flag is then cleared. The
		// message box is drawn on top every frame while it is shown.
		if (MainCanvas.noDraw) {
			drawBack(g);
			drawMain(g);
			MainCanvas.noDraw = false;
		}
		if(msg.isShow())
			msg.draw(g);
	}

	public void free() {
		freeRes();
	}

	/**
	 * Resets to page 1 and requests the first page of 10 entries, so reopening the screen never
	 * shows a stale page number; getRank marks the request until run sees its result.
	 */
	public void init() {
		loadRes();
		pageIndex=1;
		MainCanvas.noDraw = true;
		getRank.removeAllElements();
		MainCanvas.gameData.See_send("0", pageIndex + "", "10");
		getRank.addElement("getRank");
	}
	
	public void loadRes() {
		// The wait flag is set here and cleared by the worker thread only after loadAllImage has
		// returned.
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
				UIImage.loadImg(14);
				UIImage.loadImg(16);
				UIImage.loadImg(25);
				UIImage.loadImg(136);
				UIImage.loadImg(112);
				UIImage.loadImg(116);
				UIImage.loadImg(120);
				
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	public void freeRes() {
		UIImage.resetAllImage();
	}
	
	public void drawMain(Graphics g) {
		int x,y,w=Tool.WIDTH - 200,h=480,dx=0;	
		y=50-9;
		Tool.drawImage(g,112, Tool.WIDTH / 2, y, 96);
		y+=49;
		x = (Tool.WIDTH -w)/2;
		Tool.drawSquares(g,16,w,h,x,y);
		// The bottom bar is cut from image 14 in thirds: a left cap, w/dx-2 middle pieces and a
		// right cap. For example, an image 90 wide gives dx 30, and a 1080 px panel then gets 36-2
		// = 34 middle pieces.
		dx=UIImage.getImgWidth(14)/3;
		Tool.drawRegion(g, 14, 0,140, dx,40, 0, x, y+h-30, 0);
		for(int i=0;i<w/dx-2;i++){
			Tool.drawRegion(g, 14, dx,140, dx, 40, 0, x+dx+dx*i, y+h-30, 0);
		}
		Tool.drawRegion(g, 14, dx*2,140, dx,40, 0, x+w-dx, y+h-30, 0);
		w = 200;
		h=80;
		x+=100;
		y+=20;
		dx=240;
		for(int i=0;i<4;i++){
			Tool.drawSquares(g, 14, w, h, x+dx*i, y);
			Tool.drawString(g, strTle[i],x+100+dx*i , 150, 0xfdd03f, 96,
					Tool.FontLargeBold);
		}
		
		if(GameData.PASS_RankList!=null){
			// Row columns start at x = 300 and step by dx = 240, giving 300, 540, 780 and 1020.
			// Rows sit 35 px apart, starting at y 186.
			x+=100;
			y+=76;
			final int dy=35;
			for(int i=0;i<GameData.PASS_RankList.length;i++){
				Tool.drawString(g, GameData.PASS_RankList[i][0],  x, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				Tool.drawString(g, GameData.PASS_RankList[i][1],  x+dx, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				// The title comes from the rank in column 0. For example, rank 7 uses strRank[6],
				// rank 35 uses strRank[20] and rank 120 uses strRank[23]. Column 2 of each entry
				// is not drawn.
				if(Integer.parseInt(GameData.PASS_RankList[i][0])<21)
					Tool.drawString(g, strRank[Integer.parseInt(GameData.PASS_RankList[i][0])-1],  x+480, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				else if(Integer.parseInt(GameData.PASS_RankList[i][0])>20 && Integer.parseInt(GameData.PASS_RankList[i][0])<51)
					Tool.drawString(g, strRank[20],  x+480, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				else if(Integer.parseInt(GameData.PASS_RankList[i][0])>50 && Integer.parseInt(GameData.PASS_RankList[i][0])<71)
					Tool.drawString(g, strRank[21],  x+480, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				else if(Integer.parseInt(GameData.PASS_RankList[i][0])>70 && Integer.parseInt(GameData.PASS_RankList[i][0])<101)
					Tool.drawString(g, strRank[22],  x+480, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				else
					Tool.drawString(g, strRank[23],  x+480, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
				Tool.drawString(g, GameData.PASS_RankList[i][3],  x+720, i*dy+186, 0xffffff, 80, Tool.FontLargeBold);
			}
			// y is now 536, just below the tenth row at 186 + 9*35 = 501. The player's own line
			// reuses the same columns and bands, drawn in yellow.
			y+=350;
			Tool.drawString(g, GameData.PASS_MyRankNo,  x, y, 0xffff00, 80, Tool.FontLargeBold);
			Tool.drawString(g, "我",  x+dx, y, 0xffff00, 80, Tool.FontLargeBold);
			if(Integer.parseInt(GameData.PASS_MyRankNo)<21)
				Tool.drawString(g, strRank[Integer.parseInt(GameData.PASS_MyRankNo)-1],  x+480, y, 0xffff00, 80, Tool.FontLargeBold);
			else if(Integer.parseInt(GameData.PASS_MyRankNo)>20 && Integer.parseInt(GameData.PASS_MyRankNo)<51)
				Tool.drawString(g, strRank[20],  x+480, y, 0xffff00, 80, Tool.FontLargeBold);
			else if(Integer.parseInt(GameData.PASS_MyRankNo)>50 && Integer.parseInt(GameData.PASS_MyRankNo)<71)
				Tool.drawString(g, strRank[21],  x+480, y, 0xffff00, 80, Tool.FontLargeBold);
			else if(Integer.parseInt(GameData.PASS_MyRankNo)>70 && Integer.parseInt(GameData.PASS_MyRankNo)<101)
				Tool.drawString(g, strRank[22],  x+480, y, 0xffff00, 80, Tool.FontLargeBold);
			else
				Tool.drawString(g, strRank[23],  x+480, y, 0xffff00, 80, Tool.FontLargeBold);
			Tool.drawString(g, GameData.PASS_MyScore,  x+720, y, 0xffff00, 80, Tool.FontLargeBold);
		}
		// Bottom hint bar: four images laid out left to right with 10 px gaps, then a 400 px frame
		// on the right holding image 136.
		x=120;
		y=Tool.HEIGHT - 140;
		Tool.drawImage(g, 116, x, y+30, 0);
		Tool.drawImage(g, 6,  x+UIImage.getImgWidth(116)+10, y+20, 0);
		Tool.drawImage(g, 7,  x+UIImage.getImgWidth(116)+UIImage.getImgWidth(6)+20, y+20, 0);
		Tool.drawImage(g, 120,  x+UIImage.getImgWidth(116)+UIImage.getImgWidth(6)*2+30, y+30, 0);
		
		w = 400;
		Tool.drawFrames(g, 9, w, Tool.WIDTH - x - w, y);
		Tool.drawImage(g, 136, Tool.WIDTH -x - 200, y+UIImage.getImgHeight(9)/2, 96);
	}
	
	public void drawBack(Graphics g) {
		int x, y, w, h;
		g.setColor(0x211b0b);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);

		// The outer frame is inset 27 px on each side and 30 px at top and bottom. Each ornament
		// below is drawn at a left x, then again at WIDTH - imageWidth - x with transform 2, so
		// each pair sits symmetrically.
		w = Tool.WIDTH - 54;
		h = Tool.HEIGHT - 60;
		x = (Tool.WIDTH - w) / 2;
		y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 11, w, h, x, y);
		x += 30;
		y += 30;
		Tool.drawImage(g, 25,  x, y, 0);
		Image img=UIImage.getImage(25);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0,0,img.getWidth(),img.getHeight(), 2,  x, y, 0);
		x = 15;
		y = 0;
		Tool.drawImage(g, 1,  x, y, 0);
		img=UIImage.getImage(1);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0,0,img.getWidth(),img.getHeight(), 2,  x, y, 0);
		x = 0;
		y = Tool.HEIGHT - 400;
		Tool.drawImage(g, 4,  x, y, 0);
		img=UIImage.getImage(4);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0,0,img.getWidth(),img.getHeight(), 2,  x, y, 0);
		x = 0;
		y = Tool.HEIGHT - UIImage.getImgHeight(2);
		Tool.drawImage(g, 2,  x, y, 0);
		img=UIImage.getImage(2);
		x = Tool.WIDTH - img.getWidth() - x;
		Tool.drawRegion(g, img, 0,0,img.getWidth(),img.getHeight(), 2,  x, y, 0);
		
		w = 200;
		x = (Tool.WIDTH - w) / 2;
		y = 5;
		Tool.drawFrames(g, 8, w, x, y);		
	}
	
	public void keyPressed(int i) {
		if(msg.isShow())
			msg.key(i);
		else
			keyMain(i);
		MainCanvas.noDraw = true;
	}

	public void keyMain(int i) {
		switch (i) {
		case 4:// 返回
			mainCanvas.process_set(MainCanvas.SCREEN_MAINMENU);
			break;	
		case 21:// 左
			if(pageIndex>1){
				pageIndex--;
				MainCanvas.gameData.See_send("0", pageIndex + "", "10");
				getRank.addElement("getRank");
			}
			break;
		case 22:// 右
			// The next page is allowed only when the current page came back full with 10 entries,
			// and never past page 10, so at most 100 entries can be browsed.
			if(GameData.PASS_RankList!=null && GameData.PASS_RankList.length==10){
				if(pageIndex<10){
					pageIndex++;
					MainCanvas.gameData.See_send("0", pageIndex + "", "10");
					getRank.addElement("getRank");
				}
			}
			break;
		}
	}

	public void keyReleased(int i) {
	}
	
	public void run() {
		if (getRank.size() > 0) {
			// "0" means success, so the markers are cleared and the screen repaints with the new
			// list. "-1" leaves the markers in place, so the check repeats on the next run. Any
			// other code clears the markers and is shown in the message box.
			if (GameData.PASS_Result.equals("0")) {
				getRank.removeAllElements();
				MainCanvas.noDraw = true;
			} else if (!GameData.PASS_Result.equals("-1")) {
				getRank.removeAllElements();
				msg.setMsg("查询排行榜错误！\n错误代码："+GameData.PASS_Result, (byte) 1, 0);
				msg.showMsg();
			}	
		}
	}
	
}

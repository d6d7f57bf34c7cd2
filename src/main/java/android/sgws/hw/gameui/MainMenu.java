/*
 * Drives the main menu screen: a background thread loads its images and seven button animations,
 * and init may start a chain of network requests. Each run call first polls the request flags in
 * zetRun, which moves through ready, login, service and load and settles offline losses after a
 * load, then steps the animation in aniRun. aniIndex sets the order: 0–1 drop the logo, 2 slides
 * the buttons in, 3 takes menu keys, 4 slides everything out and then runs the chosen item, and 5
 * is idle. Drawing and keys go to the open Message first, then the Remind box, and only then to
 * the menu.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.module.city.City;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameData;
import android.sgws.hw.zet.GameSave;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MainMenu implements OptFrame{
	//主选单标签
	public static final int MAINMENU_GAME = 0,MAINMENU_TOP = 1,MAINMENU_SHOP = 2,
	MAINMENU_AD = 3,MAINMENU_SET = 4,MAINMENU_GAMEHELP = 5,MAINMENU_EXIT = 6;
	//主选单列表
	public static String mainmenu[] = {"一统天下","武将排行","游戏商城","游戏公告","游戏设置","游戏帮助","退出游戏"};
	
	/**
	 * Static, so the highlighted item survives leaving and re-entering the menu; keyMain keeps it
	 * within 0..6 by wrapping.
	 */
	public static int mainmenu_index = 0;
	
	//私有变量
	private int logoY;
	/**
	 * The logo starts at y -260 and moves 40 per frame, reaching 20 after seven steps. Buttons
	 * start at x 1500 and move 80 per frame to 940 on even rows (560/80 = 7 steps) or 1040 on odd
	 * rows (460/80, so the sixth step is clamped).
	 */
	private static final int
		LOGO_Y = 30, LOGO_DY = 40, LOGO_SY = -260,
		LOGO_X1 = 940, LOGO_X2 = 1040, LOGO_DX = 80, LOGO_SX = 1500;
	
	private boolean allLoad;
	
	//购买离线保护的标记
	public Vector<String> buyOfflineVector = new Vector<String>();
	public int imgLength = 0;
	
	public MainCanvas mainCanvas;
	
	/**
	 * init clears this, and zetRun then handles only the first Service_over that follows.
	 */
	public boolean readyService;
	
	public Remind rmd = new Remind();
	public Message msg = new Message();
	
	public MainMenu(MainCanvas mc){
		mainCanvas = mc;
	}
	
	/**
	 * Filled by the loader thread in loadRes and emptied by freeRes.
	 */
	private DCharacter[] selectBut = new DCharacter[mainmenu.length];
	//动画执行顺序
	public int aniIndex = 0;
	private int curAniIndex = 0;
	
	/**
	 * Current x of each row's button and label; init parks all of them at LOGO_SX.
	 */
	private int[] logoX = new int[mainmenu.length];
	
	/**
	 * Restarts the intro on every entry, unless a reminder is pending; then state 5 skips the
	 * intro and the reminder is shown.
	 */
	public void init() {
		loadRes();
		aniIndex = 0;
		for(int i=0; i<logoX.length; i++){
			logoX[i] = LOGO_SX;
		}
		
		if(MainCanvas.LOGIN_ZET){
			// Only the ready request is sent here; its reply and every later step of the handshake
			// are handled in zetRun.
			if(GameData.LOGIN_RESULT.equals("-1") && !MainCanvas.loadData){//尚未登录 && 没有读取完毕的情况下
				readyService = false;
				MainCanvas.gameData.send_ready();
			}
		}else{
			// Without a network login the data counts as loaded at once, and allLoad still lets
			// zetRun run its one-shot update.
			MainCanvas.loadData = true;
			allLoad = true;
		}
		
		if(rmd.isShowRmd()){
			aniIndex = 5;
			rmd.showRmd();
		}
	}
	/**
	 * 离线防守
	 * 按离线天数结算损失，每天失去一座城池，最多3座
	 */
	public void lost(){
		Vector<City> cityVector = new Vector<City>();
		// At 86400 seconds per day, 200000 seconds offline gives 2 lost cities; anything over 3
		// days is capped at 3.
		int needLostNum = (int) (MainCanvas.offlineTime/86400L);
		if(needLostNum>3){
			needLostNum = 3;
		}
		City city;
		for(int i=0; i<needLostNum; i++){
			// The loop ends early once myFearCity yields null. For each city taken, the canvas's
			// attacked city, attacking role and that role's city are set before defenseFail(false)
			// is called.
			city = mainCanvas.sandboxieUI.myFearCity();
			if(city == null){
				break;
			}else{
				cityVector.addElement(city);
				mainCanvas.attedCity = city;
				mainCanvas.attNpcRole = MainCanvas.getAttNpcRole(mainCanvas.attedCity);
				mainCanvas.attNpcCity = MainCanvas.getCityByRole(mainCanvas.attNpcRole);
				mainCanvas.sandboxieUI.defenseFail(false);
			}
		}
		if(cityVector.size()>0){
			// Names are joined with "、" and then followed by the count, so two cities A and B give
			// "...损失A、B2座城池。".
			String tips = "由于曹军趁机侵犯，在您离开的日子里，我方损失";
			for(int i=0; i<cityVector.size(); i++){
				city = cityVector.elementAt(i);
				tips += city.getCityName();
				if(i != cityVector.size()-1){
					tips += "、";
				}
			}
			tips += cityVector.size() + "座城池。";
			rmd.setRmd(tips,(byte)1,(byte)1);
			rmd.showRmd();
		}
	}
	
	public void free() {
		freeRes();
	}
	
	public void loadRes() {
		// The wait flag is raised before the thread starts and cleared only after all images and
		// the seven button animations exist.
		MainCanvas.setWaitLoad(true);
		new Thread(new Runnable(){
			public void run(){
				UIImage.loadImg(201);
				UIImage.loadImg(202);
				UIImage.loadImg(203);
				UIImage.loadImg(204);
				UIImage.loadImg(205);
				UIImage.loadImg(208);
				UIImage.loadImg(209);
				UIImage.loadImg(210);
				UIImage.loadImg(305);
				for(int i=0; i<selectBut.length; i++){
					selectBut[i] = new DCharacter(ResManager.getDAnimat("ui/cdw_7", 5));
				}
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
		
	}
	
	public void freeRes() {
		//释放掉资源
		for(int i=0; i<selectBut.length; i++){
			if(selectBut[i] != null){
				ResManager.delAnimat(selectBut[i].name, false);
				selectBut[i] = null;
			}
		}
		UIImage.resetAllImage();
	}

	public void run() {
		zetRun();
		aniRun();
	}
	
	/**
	 * 菜单执行与动画
	 */
	public void aniRun(){
		switch(aniIndex){
		case 0:
			//开始动画
			logoY = LOGO_SY;
			aniIndex ++;
			break;
		case 1:
			//Logo动画
			logoY += LOGO_DY;
			// The logo stops at y 20, and curAniIndex is reset so the slide-in starts at row 0.
			if(logoY >= 20){
				logoY = 20;
				aniIndex ++;
				curAniIndex = 0;
			}
			break;
		case 2:
			//按钮显示
			logoX[curAniIndex] -= LOGO_DX;
			if(curAniIndex % 2 == 0){
				if(logoX[curAniIndex] <= LOGO_X1){
					logoX[curAniIndex] = LOGO_X1;
					curAniIndex ++;
				}
			}else{
				if(logoX[curAniIndex] <= LOGO_X2){
					logoX[curAniIndex] = LOGO_X2;
					curAniIndex ++;
				}
			}
			// 7 is the row count, so state 3 begins once the last row lands.
			if(curAniIndex == 7){
				aniIndex ++;
			}
			break;
		case 3:
			for(int i=0; i<selectBut.length; i++){
				// Every row except the selected one gets direction 0 and the selected row gets
				// direction 1; setDire is called only when the direction differs.
				if(i != mainmenu_index){
					if(selectBut[i].direCur != 0){
						selectBut[i].setDire((byte)0);
					}
				}
			}
			if(selectBut[mainmenu_index].direCur != 1){
				selectBut[mainmenu_index].setDire((byte)1);
			}
			break;
		case 4:
			// On slide-out the logo rises back to -260 while every button moves right 80 per frame
			// at the same time.
			logoY -= LOGO_DY;
			if(logoY < LOGO_SY){
				logoY = LOGO_SY;
			}
			for(int i=0; i<selectBut.length; i++){
				if(selectBut[i] != null){
					if(selectBut[i].direCur != 0){
						selectBut[i].setDire((byte)0);
					}
				}
				
				logoX[i] += LOGO_DX;
				if(logoX[i] > LOGO_SX){
					logoX[i] = LOGO_SX;
					// Execution fires when row 5, the second to last, passes 1500. From 1040 it
					// crosses after six steps (1040+6*80 = 1520), before the rows parked at 940,
					// and state 5 then halts the animation.
					if(i == selectBut.length-2){
						mainmenu_execute(mainmenu_index);
						aniIndex = 5;
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 网络交互
	 */
	public void zetRun(){
		// Each reply flag is cleared before it is acted on, and result strings are set back to
		// "-1", so one reply sends its follow-up request only once.
		if (MainCanvas.gameData.ready_over) {
	        MainCanvas.gameData.ready_over = false;

	        if (GameData.READY_RESULT.equals("0")){
	        	GameData.READY_RESULT =-1+"";
	        	
	        	MainCanvas.gameData.send_login();
	        }
		}
		if (MainCanvas.gameData.login_over) {
	        MainCanvas.gameData.login_over = false;

	        if (GameData.LOGIN_RESULT.equals("0")){
	        	GameData.LOGIN_RESULT =-1+"";
	        	
	        	MainCanvas.gameData.Service_send();
	        }else{
	        	// A failed login shows a tips message with event 0, which keyMsg closes on
	        	// confirm.
	        	msg.setMsg("暂时无法连接网络\n错误代码："+GameData.LOGIN_RESULT,Message.TYPE_TIPS,0);
				msg.showMsg();
	        	
				GameData.LOGIN_RESULT = -1+"";
	        }
		}
		
		if (MainCanvas.gameData.Service_over){ 
			// Later Service_over replies are left set and ignored until init clears readyService
			// again.
			if(!readyService){
				readyService = true;
				MainCanvas.gameData.Service_over = false;
				
				if(MainCanvas.gameData.Service_Result.equals("0")){
					if(!MainCanvas.gameData.DateTime.equals("-1")){
						MainCanvas.gameData.Service_Result =-1+"";
						
						MainCanvas.gameData.send_load("HandInfoSGWS");
					}
				}
			}
		}
		if (MainCanvas.gameData.load_over) {
	        MainCanvas.gameData.load_over = false;

	        // Result 2017 saves the current data and marks data as loaded; result 0 parses the
	        // loaded string instead.
	        if (GameData.load_Result.equals("2017")){
	        	GameData.load_Result =-1+"";
	        	
	        	MainCanvas.readySaveData();
	        	
	        	MainCanvas.loadData = true;
	        }else if (GameData.load_Result.equals("0")){
	        	GameData.load_Result=-1+"";

	        	GameSave.cutString(GameData.load_DataValue);
	        	//未购买离线保护时结算离线损失
	            if(MainCanvas.defenseCity == 0){
	            	lost();
	            }
	        }
	        // Set on any load reply, failures included.
	        allLoad = true;
		}
		if (allLoad) {
	        allLoad = false;
	        
	        if(MainCanvas.LOGIN_HUAN){
	        	MainCanvas.gameData.huanbi_update();
	        }  
		}
		// A non-empty vector marks a purchase save started in keyRmd. The success message appears
		// once save_Result reads 0, and clearing the vector stops it from repeating.
		if(buyOfflineVector.size()>0){
			//购买离线保护
			if(GameData.save_Result.equals("0")){
				msg.setMsg("购买离线保护成功！",Message.TYPE_TIPS,1, 700, 200);
				msg.showMsg();
				buyOfflineVector.removeAllElements();
			}
		}
	}
	
	public void draw(Graphics g) {
		//绘制菜单、消息内容
		drawMain(g);
		if(!mainCanvas.isShowMsg()){
			//没有更上一级的消息提示时，才绘制自己的消息框
			if(msg.isShow()){
				msg.draw(g);
			}else if(rmd.isShowRmd()){
				rmd.draw(g);
			}
		}
	}

	public void drawMain(Graphics g) {
		Tool.drawImage(g, 210, 0, 0, 0);
		
		switch(aniIndex){
		case 1: 
			Tool.drawImage(g, 209, 20, logoY, 0);
			break;
		case 2:
		case 3:
		case 4:
		case 5: {
			//Logo动画
			int dy = 100;
			Tool.drawImage(g, 209, 20, logoY, 0);
			
			//选单按钮动画
			for(int i=0; i<mainmenu.length; i++){
				// Rows are 100 apart starting at y 30. Each label sits 32 left of and 4 above its
				// button and uses that row's logoX, so the two slide together.
				Tool.drawAni(g, selectBut[i], logoX[i], 30+i*dy);
			}
			//按钮字样
			Tool.drawImage(g, 201, logoX[0]-32, 26, 0);
			Tool.drawImage(g, 204, logoX[1]-32, 26+dy, 0);
			Tool.drawImage(g, 202, logoX[2]-32, 26+dy*2, 0);
			Tool.drawImage(g, 208, logoX[3]-32, 26+dy*3, 0);
			Tool.drawImage(g, 305, logoX[4]-32, 26+dy*4, 0);
			Tool.drawImage(g, 203, logoX[5]-32, 26+dy*5, 0);
			Tool.drawImage(g, 205, logoX[6]-32, 26+dy*6, 0);
			break;
		}
		}
	}
	
	public void keyPressed(int keycode) {
		// Input is dropped until data has loaded and while the canvas shows its own message.
		if(MainCanvas.loadData && !mainCanvas.isShowMsg()){
			if(msg.isShow()){	
				keyMsg(keycode);
			}else if(rmd.isShowRmd()){
				keyRmd(keycode);
			}else{
				keyMain(keycode);
			}
		} 
	}
	
	public void keyMsg(int keycode){
			// For tips, event 0 closes on confirm and event 1 exits on confirm or back. For
			// replies, event 10 opens the shop only when the first button (cmdID 0) has focus.
			if(msg.getMsgType() == Message.TYPE_TIPS){
				if(msg.getMsgEvent() == 0){
					switch(keycode){
					case 23:
						msg.closeMsg();
						break;
					default:
						msg.key(keycode);
						break;
					}
				}else if(msg.getMsgEvent() == 1){
					if(keycode == 23 || keycode == 4){
						MainMIDlet.instance.destroyApp(true);
					}
				}else{
					msg.key(keycode);
				}
			}else if(msg.getMsgType() == Message.TYPE_REPLY){
				if(msg.getMsgEvent() == 10){
					switch(keycode){
					case 23:
						if(msg.getCmdID() == 0){
							mainCanvas.process_set(MainCanvas.SCREEN_SHOP);
							msg.closeMsg();
						}else{
							msg.closeMsg();
						}
						break;
					default:
						msg.key(keycode);
						break;
					}
				}
			}else{
				msg.key(keycode);
			}
	}
	
	public void keyReleased(int keycode) {}
	
	public void keyMain(int keycode){
		//游戏开始界面
		if(aniIndex == 3){
			// Menu keys work only in state 3, once every button has slid in; 19 and 20 step the
			// selection with wraparound.
			switch(keycode){
			case 19:		
				mainmenu_index --;
				if(mainmenu_index < 0){
					mainmenu_index = mainmenu.length-1;
				}
				MainCanvas.playMoveSound();
				break;
			case 20:	
				mainmenu_index ++;
				if(mainmenu_index >= mainmenu.length){
					mainmenu_index = 0;
				}
				MainCanvas.playMoveSound();
				break;
			case 23:
				//允许由此按键进入商城
				if(mainmenu_index == MAINMENU_SHOP){
					// The shop opens at once without the slide-out; every other item goes through
					// state 4, which calls mainmenu_execute when it ends.
					mainmenu_execute(mainmenu_index);
				}else{
					aniIndex = 4;
				}
				MainCanvas.playClickSound();
				
				break;
			case 4:
				//响应软键退出游戏
				mainmenu_index = MAINMENU_EXIT;
				// Back selects exit and starts the slide-out, so the exit reminder appears when
				// the slide-out finishes.
				aniIndex = 4;
				break;
			}
		}
	}
	
	/**
	 * 执行选中的项目
	 * @param index
	 */
	public final void mainmenu_execute(int index){
		switch (index) {
			case MAINMENU_GAME:		
				//单机游戏
				mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
				break;
			case MAINMENU_SHOP:		
				//游戏商城
				mainCanvas.shopUI.fromMenu = true;
				mainCanvas.process_set(MainCanvas.SCREEN_SHOP);
				break;
			case MAINMENU_AD:	
				//公告
				mainCanvas.process_set(MainCanvas.SCREEN_BULLETIN);
				break;
			case MAINMENU_TOP:		
				//排行榜
				mainCanvas.process_set(MainCanvas.SCREEN_ARRANGE);
				break;
			case MAINMENU_SET:
				//设置
				mainCanvas.process_set(MainCanvas.SCREEN_SETTING);
				break;
			case MAINMENU_GAMEHELP:
				//帮助
				mainCanvas.process_set(MainCanvas.SCREEN_HELP);
				break;
			case MAINMENU_EXIT:
				//退出
				rmd.setRmd("您离线后曹军会趁机侵犯，是否花费"+GameSave.ITEM_NUM[0]+"欢币请天兵天将保护我方领土，免受损失？",(byte)2,(byte)1);
				// Focus starts on choice 1, which keyRmd treats as leaving without buying.
				rmd.setIndexRmd(1);
				rmd.showRmd();
				break;
		}
	}
	
	public void keyRmd(int keycode){
		if(keycode == 23){
			// Only confirm (23) is handled here; every other key goes to rmd.key.
			if(rmd.getRmdType() == 1){
				if(rmd.getRmdEvent() == 0){
					rmd.closeRmd();
				}else if(rmd.getRmdEvent() == 1){
					// Confirming a type 1 reminder with event 1 sets defenseCity to 1; event 0
					// only closes it.
					MainCanvas.defenseCity = 1;
					rmd.closeRmd();
				}
			}else if(rmd.getRmdType() == 2){
				if(rmd.getIndexRmd() == 0){
					// Choice 0 buys protection if checkMoney(0) allows it. When logged in, the
					// marker added to buyOfflineVector lets zetRun report the saved purchase.
					if(MainCanvas.checkMoney(0)){
						MainCanvas.defenseCity = 1;
						if(MainCanvas.LOGIN_ZET){
							buyOfflineVector.addElement("buyOffline");
							MainCanvas.readySaveData();
						}	
					}else{
						mainCanvas.showChargeMsg();
					}
				}else if(rmd.getIndexRmd() == 1){
					// Choice 1 saves first when logged in, then exits the app.
					if(MainCanvas.LOGIN_ZET){
						MainCanvas.readySaveData();
					}
					MainMIDlet.instance.destroyApp(true);
				}
			}
		}else{
			rmd.key(keycode);
		}
	}

	public void common() {
		// Acts as a confirm press (23) routed through keyPressed.
		keyPressed(23);
	}
}

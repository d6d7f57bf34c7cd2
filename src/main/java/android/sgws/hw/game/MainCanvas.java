/*
 * Runs the game's single Canvas: the constructor builds every UI screen, the role, NPC and city
 * tables, audio and timers, then starts a logo sequence. process() is the main loop; each tick
 * runs process_tick, asks for a repaint and, once the server reports a service result of "0",
 * flushes any queued save. process_set switches screens by freeing the current OptFrame and
 * installing the one for the requested SCREEN_ constant. Drawing and keys go to that frame unless
 * a Message is showing or a load or HTTP wait is active. Roles, cities, event flags and money are
 * shared statics that saveData writes into four GameSave slots. Huan-coin purchases move between
 * checkMoney and the message event IDs handled in keyMsg.
 */
package android.sgws.hw.game;

import android.sgws.hw.gamescene.SceneRisk;
import android.sgws.hw.gameui.Arrange;
import android.sgws.hw.gameui.Bulletin;
import android.sgws.hw.gameui.Chest;
import android.sgws.hw.gameui.Help;
import android.sgws.hw.gameui.MainMenu;
import android.sgws.hw.gameui.Message;
import android.sgws.hw.gameui.OptFrame;
import android.sgws.hw.gameui.Sandboxie;
import android.sgws.hw.gameui.Setting;
import android.sgws.hw.gameui.Shop;
import android.sgws.hw.gameui.Strengthen;
import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.city.CityData;
import android.sgws.hw.module.city.CityMap;
import android.sgws.hw.module.city.CityMapData;
import android.sgws.hw.module.city.EventData;
import android.sgws.hw.module.player.NpcData;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.module.player.RoleData;
import android.sgws.hw.tools.GameAudio;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameData;
import android.sgws.hw.zet.GameSave;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tv.huan.sdk.HuanClientInterface;

/**
 * Most state is static, so it is shared by every caller in the process. The instance fields hold
 * the current screen's selections and the logo sequence.
 */
public class MainCanvas extends Canvas {

	
	/*-----------------------------------全局方法----------------------------------*/
	
	/*---------------------逻辑区---------------------*/
	//上一个画面和当前画面
	public static int cur_screen = -1;
	/**
	 * Both stay -1 until the first process_set call. An old_screen of -1 there makes process_set
	 * reload the loading images.
	 */
	public static int old_screen = -1;
	
	/**
	 * Milliseconds the last process_tick took, measured in process() and shown in the debug
	 * overlay.
	 */
	private long logicDT;
	private long logicT1 = 0;
	private long logicT2 = 0;
	
	/**
	 * Set by readySaveData and passed to saveData by the main loop once the queued save is
	 * flushed.
	 */
	public static boolean saveNeedWait;
	//延迟时间
	public static int delayTime;
	
	
	/**
	 * Lengthens the main loop period beyond its 50 ms base; with 100 a tick runs at most every 150
	 * ms.
	 */
	public static void setDelayTime(int delayTime){
		MainCanvas.delayTime = delayTime;
	}
	
	public static void resetDelayTime(){
		MainCanvas.delayTime = 0;
	}
	
	//内存清理计数器
	public static int clearCount = 0;
	
	//当前服务器时间
	public static long curServerTime;
	//离线时间
	public static long offlineTime;
	//游戏时间单位(毫秒)
	public static final int perTime = 10*60*1000;
	//离线每月统计基数
	public static int roleFireNum = 0;
	/**
	 * Reset to this same value of 5 by initSaveData and written into save slot 0.
	 */
	public static int npcFireNum = 5;
	public static String npcFireCityID = "";
	public static int defenseCity;
	//数据保存
	public static Vector<String> saveVector = new Vector<>();
	//信任数据加载
	public static boolean loadData = false;
	
	/*---------------------UI区----------------------*/
	//UI参数
	public static int gameMonth = 1;
	public static int gameYear = 0;
	//季节
	public static int season;
	//季节字符串
	public static final String SEASON_STRING[] = {"春", "夏", "秋", "冬"};
	//游戏关数
	public static final int GAME_STAGENUM = 6;
	//最高分数
	public static int maxScore = 0;
	
	//界面数
	public static final int SCREEN_MAINMENU 	= 0;//主菜单
	public static final int SCREEN_SANDBOXIE 	= 1;//开始游戏(地图)
	public static final int SCREEN_SCENERISK 	= 2;//战斗模块
	public static final int SCREEN_ARRANGE 		= 3;//选择英雄
	public static final int SCREEN_BULLETIN		= 4;//游戏公告
	public static final int SCREEN_SHOP			= 5;//神秘商店
	public static final int SCREEN_HELP			= 6;//出奇制胜
	public static final int SCREEN_STRENGTHEN	= 7;//聚魂强化
	public static final int SCREEN_CHEST		= 8;//青铜宝箱
	public static final int SCREEN_SETTING		= 9;//系统设置
	
	//幻币提交的物品
	public static int buyItemID = -1;
	//http地址
	public static String URL = "";
	//计时器
	public static GameTime waitTime;
	/**
	 * Both receive the key code after keyPressed's remapping; keycodes is also shown in the debug
	 * overlay.
	 */
	public static int keyStates = 0;
	public static int keycodes = 0;
	public static int framenum = 0;
	/**
	 * When cleared, process() leaves its loop and destroys the MIDlet.
	 */
	public static boolean running = true;
	//是否需要等待
	public static boolean waitLoad = false;
	public static boolean waitHttp = false;
	//网络错误
	public static boolean netError = false;
	public static boolean noDraw;
	/**
	 * Milliseconds a load or HTTP wait may last; process_draw clears both wait flags and calls
	 * doNetError once waitTime reaches it.
	 */
	public static final int WAIT_TIME = 30000;
	/**
	 * Position in logoRes of the logo on screen; logoTime records when it appeared, and each logo
	 * stays for 2000 ms.
	 */
	public int logoIndex;
	public long logoTime;
	public boolean isDrawLogo;
	public Image logoImage;
	//载入时候使用的图片
	public String[] loadStr = {"/ui/loadBoard.png", 
							   "/ui/loadImg.png"};
	/**
	 * Filled by the background thread in loadImg(), so while that thread runs it may be null or
	 * only partly filled when Tool.drawLoad uses it.
	 */
	public Image[] loadImg;
	
	//图片路径
	public static final String[] LOGORES_STRINGS_1 = {"/logo/logo1.jpg", "/logo/logo2.jpg"};
	public static final String[] LOGORES_STRINGS_2 = {"/logo/logo1.jpg"};
	/**
	 * When LOGIN_HUAN is false, checkMoney approves every purchase at once and process_draw
	 * overlays two test labels.
	 */
	public static boolean LOGIN_ZET = true;
	public static boolean LOGIN_HUAN = true;

	/*----------------------数据区------------------------*/
	//提示框
	public Message msg = new Message();
	/**
	 * FIFO of pending messages; process_tick moves at most one per tick into msg and shows it.
	 */
	public static Vector<Message> msgVector = new Vector<>();
	public static GameData gameData;
	//起始画布
	public MainCanvas(){
		// Order matters: initGameData builds the tables the UI and lookups use; waitTime must
		// exist before setWaitLoad or setWaitHttp restart it; process_logo comes last so the loop
		// starts in the logo phase.
		loadImg();
		MainMIDlet.setCanvas(this);
		MainMIDlet.WIDTH = getWidth();
		MainMIDlet.HEIGHT = getHeight();
		gameData = new GameData(this);
		initGameData();
		UIImage.initUIImage();
		waitTime = new GameTime("waitTime");
		waitTime.start();
		process_logo();
	}
	
	//初始化
	public void initGameData(){
		// initRole must run before initNpc, which appends role[] to roleVector. initNpc must run
		// before initCityData, which resolves city role IDs through roleVector. setCurMap needs
		// cityVector so that "chengdu" can be found.
		initAllUI();
		initGameTime();
		initRole();
		initNpc();
		initCityData();
		initSound();
		initEventData();
		initSaveData();
		setCurMap(getCityMap(getCityByID("chengdu"), (byte) 0));
	}
	
	public void initEventData(){
		// One status per EventData.EVENT_ID entry, all starting at 0; saveData writes them as slot
		// 3.
		eventStatus = new int[EventData.EVENT_ID.length];
		for(int i = 0; i < eventStatus.length; i++){
			eventStatus[i] = 0;
		}
	}
	
	public void initSaveData(){
		//玩家登陆信息
		firstLogin = 0;
		gameMoney = 0;
		roleFireNum = 0; 
		npcFireNum = 5;
		npcFireCityID = "";
		defenseCity = 0;
		offlineTime = 0;
		
		//角色武将相关
		GameSave.initData();
	}
	
	//初始化音效	0为音乐，1为音效
	public void initSound(){
		gameMusic = new GameAudio((byte) 0);
		gameSound = new GameAudio((byte) 1);
	}
	
	//初始化时间
	public void initGameTime(){
		// Its delta time is written into save slot 0 by saveData.
		gameTime = new GameTime("delta_time", -1);
		gameTime.start();
	}
	
	//初始化UI
	public void initAllUI(){
		// Each screen object is built once and reused by process_set; only SceneRisk gets a new
		// instance on each visit.
		mainMenuUI = new MainMenu(this);
		sandboxieUI = new Sandboxie(this);
		arrangeUI = new Arrange(this);
		bulletinUI = new Bulletin(this);
		shopUI = new Shop(this);
		helpUI = new Help(this);
		strengUI = new Strengthen(this);
		chestUI = new Chest(this);
		settingUI = new Setting(this);
	}
	
	//加载图片
	public void loadImg(){
		// The array is assigned before it is filled, so readers on other threads can see null
		// entries for a short time.
		new Thread(new Runnable() {
			public void run() {
				loadImg = new Image[loadStr.length];
				for(int i = 0; i < loadStr.length; i++){
					loadImg[i] = Tool.createImage(loadStr[i]);
				}
			}
		}).start();
	}
	
	//释放图片
	public void freeImg(){
		// Clears the entries but keeps the array; the next loadImg() call allocates a new one.
		for(int i = 0; i < loadStr.length; i++){
			loadImg[i] = null;
		}
	}
	
	//游戏启动，播放背景音乐
	public final void startapp() {
		// Starts music only when it is not already playing; stayapp pauses it only when it is.
		if (gameMusic != null && !gameMusic.isPlaying()){
			gameMusic.start();
		}
    }
	
	//游戏停止，停止播放背景音乐
	public final void stayapp() {
		if (gameMusic != null && gameMusic.isPlaying()){
			gameMusic.pause();
	    }
    }
	
	//检查玩家金币
	public static boolean checkMoney(int itemID){
		// Works in two phases. With no query result yet, it starts a Huan-coin consume, remembers
		// buyItemID and returns false, so the caller must not grant the item. On a later call,
		// after gameData sets huanbiQueryResult, it clears that flag, sends the consume record,
		// refreshes the coin data and returns true. Outside Huan login it returns true at once.
		if (LOGIN_HUAN) {
			boolean cansave = true;
			if (gameData.huanbiQueryResult) {
				//查询结果还原
				gameData.huanbiQueryResult = false;
				//调用消费流水
				send_Consume(itemID);
				//调用信任数据更新
				gameData.huanbi_update();
			}else {
				//发起幻币消费
				gameData.huanbi_consume(itemID);
				cansave = false;
				//需要消费的物品ID
				buyItemID = itemID;
			}
			return cansave;
		}else {
			return true;
		}
	}
	
	
	public Arrange arrangeUI;
	public Bulletin bulletinUI;
	public Shop shopUI;
	public Help helpUI;
	public Strengthen strengUI;
	public Chest chestUI;
	public Setting settingUI;
	
	/**
	 * Set at the start of each paint call, so it is only valid while a frame is being drawn.
	 */
	public static Graphics g;
	//主菜单
	public MainMenu mainMenuUI;
	public Sandboxie sandboxieUI;

	//主循环
	public final void process(){
		// timeold starts at 0, so the first pass ticks at once. When a tick is not due, the loop
		// sleeps the rest of the period: with delayTime 0, a last tick at 1000 and now 1020, it
		// sleeps 30 ms.
		long timeold = 0 ;
		try{
			while(running){
				long timenow = System.currentTimeMillis();
		    	if(timenow >= timeold + 50 + delayTime){
		    		timeold = timenow;	    		
		    		
    		    	logicT1 = System.currentTimeMillis();
    		    	process_tick();
    		    	logicT2 = System.currentTimeMillis();
    		    	logicDT = (logicT2 - logicT1);
		    		repaint();
    		    	
		    		//如果有需要同步数据的请求，则提交服务器
					if(!saveVector.isEmpty() && gameData.Service_Result.equals("0")){
						saveData(saveNeedWait);
						saveVector.removeAllElements();
					}
					
		    	}else{
		    		Thread.sleep(50 + timeold + delayTime - timenow);
		    	}
		    	//检测清理内存
		    	clearCount++;
		    	if(clearCount >= 100){
		    		clearCount = 0;
		    		MainMIDlet.free();
		    	}
		    }
			// Reached only when running becomes false; an exception inside the loop goes to
			// debugCatch instead.
			MainMIDlet.instance.destroyApp(true);
		}catch(Exception e){
			MainMIDlet.debugCatch(e);
		}
    }

	//网络异常处理
	public void doNetError(){
		// Resets the login, load and DateTime markers, returns to the main menu and shows message
		// event 98, whose confirm key makes keyMsg call send_login again.
		GameData.LOGIN_RESULT = "-1";
		GameData.load_Result = "-2";
		gameData.DateTime = "-1";
		
		process_set(SCREEN_MAINMENU);
		msg.setMsg("网络连接异常，请重新登录！", (byte) 1, 98, 700, 200);
		msg.showMsg();
	}
	
	//画图接口
	public void paint(Graphics _g) {
		// drawNum is reset each frame. In debug mode the debug messages are listed newest first,
		// one font height apart, starting two lines down.
		drawNum = 0;
		g = _g;
		drawT1 = System.currentTimeMillis();
		process_draw();
		drawT2 = System.currentTimeMillis();
    	if(MainMIDlet.debug){
    		int idx = 0;
			for (int i = MainMIDlet.pvMessDebug.size()-1; i >= 0; i--) {
				String strMsg = MainMIDlet.pvMessDebug.elementAt(i);
				if (strMsg != null){
					Tool.drawString(g, strMsg, MainMIDlet.WIDTH, (idx + 2) * Tool.FontLarge.getHeight(), 0, 24, Tool.FontLargeBold);
		    	}
				idx++;
			}
			// Skips the overlay for a frame measured at 0 ms, which avoids dividing by zero; a 20
			// ms frame shows 50 fps. The string reads draw ms/fps/drawNum/logic ms/last key.
			int drawDT = (int) (drawT2-drawT1);
			if(drawDT != 0 ){
				int fps = (int) (1000 / (drawT2-drawT1));
				String timing = drawDT + "/" + fps + "/" + drawNum + "/" + logicDT + "/" + keycodes;
				int timeW = Tool.FontLargeBold.stringWidth(timing);
				g.setColor(0xff);
				g.fillRect(0, 0, timeW, Tool.FontLargeBold.getHeight());
				Tool.drawString(g, timing, 0, 0, 0xffffff, 0, Tool.FontLargeBold);
			}
    	}
	}
	
	//按键事件
	public void keyPressed(int keyCode) {
		// Code 13 toggles debug mode. Code 66 becomes 23, the confirm code keyMsg checks. Code 7
		// destroys the app and falls through to default, so the key is still recorded and
		// dispatched afterwards.
		switch (keyCode) {
    	case 13: // 调试
    		MainMIDlet.debug = !MainMIDlet.debug;
    		break;
    	case 66:
    		keyCode = 23;
    		break;
    	case 7:
    		MainMIDlet.instance.destroyApp(true);
		default:
			break;
		}
		keycodes = keyCode;
		keyStates = keyCode;
        process_key(keyCode);
	}
	public void hideNotify() {}
	public void keyRepeated(int keyCode) {}
	public void keyReleased(int keyCode) {}
	public void showNotify() {}
	
	//UI管理辅助
	public OptFrame optFrame;

	//String回调
	public void onFinish(String text) {
		// Every response text is handed to all ten protocol handlers in this order.
		gameData.login_protocols(text);
		gameData.load_protocols(text);
		gameData.save_protocols(text);
		gameData.Buy_protocols(text);
		gameData.See_protocols(text);
		gameData.pass_protocols(text);
		gameData.Bulletin_protocols(text);
		gameData.Service_protocols(text);
		gameData.Consume_protocols(text);
		gameData.ready_protocols(text);
	}
	
	//Image回调
	public void onFinish(Image img) {
		gameData.onFinish(img);
	}
	
	public void onFinishText(String text) {
		gameData.onFinishText(text);
	}
	
	//游戏计时器
	public static GameTime gameTime;
	
	//逻辑
	public final void process_tick() {
		// Does nothing while waitLoad is set. A pending network error is handled once and its flag
		// cleared. During the logo phase only the logo advances.
		try{
			if (!isWaitLoad()){
				if(isNetError()){
					doNetError();
					setNetError(false);
				}
				
				if(isDrawLogo){
					process_logoLogic();
				}else{
					// inputTime1 is the elapsed seconds since inputTime2, scaled by 1.5; once that
					// passes 600, which is a little over 400 real seconds, inputTime2 restarts
					// from now.
					inputTime1 = (long) ((System.currentTimeMillis() - inputTime2)*1.5/1000);
					if(inputTime1>600){
						inputTime2 = System.currentTimeMillis();
					}
					
					//ui类的Run
					if(optFrame != null){
						optFrame.run();
					}
					
					// Takes the oldest queued message and makes it the current msg, replacing any
					// message already held there.
					if(msgVector.size() > 0 && !waitLoad){	
						msg = msgVector.elementAt(0);
						msg.showMsg();
						msgVector.removeElementAt(0);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//logo逻辑
	public final void process_logoLogic(){
		// Each logo lasts 2000 ms; with the two-entry LOGORES_STRINGS_1 set the main menu appears
		// after about 4 s and the logo image is dropped.
		if(System.currentTimeMillis() - logoTime > 2000){
			logoIndex++;
			if(logoIndex >= logoRes.length){
				isDrawLogo = false;
				process_set(SCREEN_MAINMENU);
				logoImage = null;
			}
			else{
				logoImage = Tool.createImage(logoRes[logoIndex]);
				logoTime = System.currentTimeMillis();
			}
		}
	}
	
	//界面调整器
	public final void process_set(int screenstate){
		// Frees the current frame first. A SceneRisk frame is discarded because a new one is built
		// on each visit, while the other screens are reused. Menu music is track 0, the other
		// non-battle screens play track 5, and battle stops music.
		try{
			if(optFrame != null)optFrame.free();
			if(cur_screen == SCREEN_SCENERISK){
				optFrame = null;
			}
			MainMIDlet.free();
			old_screen = cur_screen;
			cur_screen = screenstate;
			
			if(screenstate != SCREEN_SCENERISK){
				if(screenstate == SCREEN_MAINMENU){
					playMusic(0, true, GameAudio.MUSIC_VOLUME);
				}else{
					playMusic(5, true, GameAudio.MUSIC_VOLUME);
				}
			}else{
				gameMusic.stop();
			}
			
			switch(cur_screen){
			case SCREEN_MAINMENU://主菜单
				optFrame = mainMenuUI;
				break;
			case SCREEN_SANDBOXIE://沙盘
				optFrame = sandboxieUI;
				break;
			case SCREEN_SCENERISK://危情
				optFrame = new SceneRisk(this);
				break;
			case SCREEN_ARRANGE://凭阵
				optFrame = arrangeUI;
				break;
			case SCREEN_BULLETIN://公告
				optFrame = bulletinUI;
				break;
			case SCREEN_SHOP://商店
				optFrame = shopUI;
				break;
			case SCREEN_HELP://帮助
				optFrame = helpUI;
				break;
			case SCREEN_STRENGTHEN://聚魂强化
				optFrame = strengUI;
				break;
			case SCREEN_CHEST://青铜宝箱
				optFrame = chestUI;
				break;
			case SCREEN_SETTING://设置
				optFrame = settingUI;
				break;
			}
			// The null check can only trip when no frame was left in place, for example after
			// leaving SceneRisk for a value with no matching case; the exception is caught and
			// printed below.
			if(optFrame == null)
				throw new NullPointerException("optFrame为空！");
			optFrame.init();
			// The loading images are reloaded when leaving battle or on the first screen change.
			if(screenstate != SCREEN_SCENERISK && (old_screen == SCREEN_SCENERISK || old_screen == -1)){
				loadImg();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private long drawT1, drawT2;
	//绘制
	public static int drawNum = 0;
	public void process_draw(){
		try {
			// During a wait only the loading animation is drawn. The 30 s timeout is checked here,
			// so it depends on the repaint that process() requests each tick.
			if(!isWaitLoad() && !isWaitHttp()){
				if(isDrawLogo){
					process_drawLogo(g);
				}else{
					if(optFrame != null)optFrame.draw(g);
					if(msg.isShow())msg.draw(g);
					
					if (!LOGIN_HUAN) {
						Tool.drawString(g, "吉祥鸟游戏", Tool.WIDTH - 10, 20, 0xffffff, 24, Tool.FontLargeBold);
						Tool.drawString(g, "仅供测试", Tool.WIDTH - 10, 50, 0xffffff, 24, Tool.FontLargeBold);
					}
				}
			}else{
				Tool.drawLoad(g,loadImg, Tool.WIDTH-140, Tool.HEIGHT-140);				
				if(waitTime.getDeltaTime()>=WAIT_TIME){
					setWaitHttp(false);
					setWaitLoad(false);
					doNetError();
				}
			}
		}catch(Exception e){
	    	MainMIDlet.debugCatch(e);
	    }
	}
	
	//绘制logo
	public void process_drawLogo(Graphics g){
		Tool.drawImage(g, logoImage, Tool.WIDTH/2, Tool.HEIGHT/2, 96);
	}
	
	//按键事件
	public final void process_key(int keyCode){
		try {
			if(!isWaitLoad() && !isWaitHttp()){
				// While a message box is showing it takes every key, and the current frame
				// receives none.
				if(msg.isShow()){
					keyMsg(keyCode);
				}else{
					if(optFrame != null)optFrame.keyPressed(keyCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//初始化logo
	public void process_logo(){
		// Resets the logo sequence to its first image from the two-logo set, with the timer
		// counting from now.
		isDrawLogo = true;
		
		logoTime = System.currentTimeMillis();
		logoIndex = 0;
		
		logoRes = LOGORES_STRINGS_1;
		logoImage = Tool.createImage(logoRes[logoIndex]);
	}
	
	public String[] logoRes;
	
	
	//提示框按键
	public void keyMsg(int paramInt) {
		if (msg.getMsgType() == 1){
        	int id = msg.getMsgEvent();
        	msg.key(paramInt);
            if(paramInt == 23 || paramInt == 4){
            	if(id == 99){
            		if(optFrame != null)
            			optFrame.common();
            	}else if(id == 98){
        			//重新登陆
        			gameData.send_login();
        		}else if(id == 88){
        			//更新幻币数据
        			gameData.huanbi_update();
        		}else if(id == 87){
        			//按流水号查询幻币
        			gameData.huanbi_query(GameData.serialNo);
        		}else if(id == 99){
        			gameData.huanbi_update();
        		}
            }
		}else if(msg.getMsgType() == 2){
        	if(msg.getMsgEvent() == 10){
        		if(paramInt == 23){
        			if(msg.getCmdID() == 0){
        				process_set(SCREEN_SHOP);
        				msg.closeMsg();
        			}else{
        				msg.closeMsg();
        			}
        		}else{
        			msg.key(paramInt);
        		}
        	}else if(msg.getMsgEvent() == 89){
        		if(paramInt == 23){
        			if(msg.getCmdID() == 0){
        				//读取幻币扣除结果
        				gameData.huanbi_update();
                        msg.closeMsg();
        			}else{
        				msg.closeMsg();
        			}
        		}else{
        			msg.key(paramInt);
        		}
        	}else if(msg.getMsgEvent() == 85){
        		if(paramInt == 23){
        			if(msg.getCmdID() == 0){
	                    //充值消费
	                	gameData.huanbi_consume(buyItemID);
	                    showChargeMsg();
        			}else{
        				msg.closeMsg();
        			}
        		}else{
        			msg.key(paramInt);
        		}
        	}else if(msg.getMsgEvent() == 86){
    			if(paramInt == 23){
        			if(msg.getCmdID() == 0){
    					gameData.huanbi_query(GameData.serialNo);
	                    showChargeMsg();
        			}else{
        				msg.closeMsg();
        			}
        		}else{
        			msg.key(paramInt);
        		}
        	}else{
        		msg.key(paramInt);
        	}
        }
		noDraw = true;
	}
	
	public static boolean isWaitHttp() {
		return waitHttp;
	}

	/**
	 * Restarting waitTime makes the 30 s timeout count from the start of this request.
	 */
	public static void setWaitHttp(boolean set) {
		waitHttp = set;
		noDraw = true;
		if(set){
			waitTime.restart();
		}
	}
	
	public static boolean isNetError() {
		return netError;
	}

	public static void setNetError(boolean set) {
		netError = set;
	}
	
	public static boolean isWaitLoad() {
		return waitLoad;
	}
	
	/**
	 * Same as setWaitHttp, but the flag also halts process_tick, not just drawing and keys.
	 */
	public static void setWaitLoad(boolean set) {
		waitLoad = set;
		noDraw = true;
		if(set){
			waitTime.restart();
		}
	}
	
	public static void addMsg(Message msg){
		msgVector.addElement(msg);
	}
	
	public boolean isShowMsg(){
		return msg.isShow();
	}
	
	//玩家拥有的武将
	public static Role[] role;
	//所有武将的集合
	public static Vector<Role> roleVector = new Vector<>();
	//关卡
	public static int gameStage = 1;
	//玩家金币
	public static double gameMoney = 0;
	//玩家第一次登陆
	public static int firstLogin = 0;
	
	//初始化玩家武将
	public void initRole(){
		// One Role per ROLE_ID entry, with its array index as id. Attack comes from the first
		// column of ROLE_ATT, mp starts at 100, and every level starts at 0.
		role = new Role[RoleData.ROLE_ID.length];
		for (int i = 0; i < RoleData.ROLE_ID.length; i++) {
			Role rl = new Role();
			rl.id = i;
			rl.name = RoleData.ROLE_NAME[i];
			rl.res[0] = RoleData.ROLE_RES[i];
			//成长的
			rl.attack = RoleData.ROLE_ATT[i][0];
			rl.defense = RoleData.ROLE_DEF[i];
			rl.hp = RoleData.ROLE_HP[i];
			rl.isBuy = RoleData.ROLE_BUY[i];
			//等级加成
			rl.mp = 100;
			rl.isHurt = 0;
			rl.rolelevel = 0;
			rl.weaponlevel = 0;
			rl.weaponstage = 0;
			role[i] = rl;
		}
	}
	
	//初始化npc武将，之后追加玩家武将
	public void initNpc(){
		// Clears and rebuilds the list with the NPCs first and the player roles after them. Vector
		// stores references, so the player entries are the same objects as in role[] and changes
		// show in both.
		roleVector.removeAllElements();
		for (int i = 0; i < NpcData.NPC_ID.length; i++) {
			Role npc = new Role();
			npc.id = NpcData.NPC_ID[i];
			npc.name = NpcData.NPC_NAME[i];
			npc.attStage = NpcData.NPC_ATT[i];
			npc.defStage = NpcData.NPC_DEF[i];
			npc.hpStage = NpcData.NPC_HP[i];
			npc.isFive = NpcData.NPC_FIVE[i];
			npc.fiveAtt = NpcData.NPC_ATTCITY[i];
			npc.res = NpcData.NPC_RES[i];
			roleVector.addElement(npc);
		}
		
		for(int i = 0; i < role.length; i++){
			roleVector.addElement(role[i]);
		}
	}
	
	//npc随着关卡成长
	public static void countNpcStage(){
		// Only roles with id 100 or more take stage stats. gameStage is 1-based, so gameStage 3
		// reads index 2, and it must stay within the length of the stage arrays.
		Enumeration en = roleVector.elements();
		while(en.hasMoreElements()){
			Role npc = (Role) en.nextElement();
			if(npc.id>=100){
				npc.attack = npc.attStage[gameStage-1];
				npc.defense = npc.defStage[gameStage-1];
				npc.hp = npc.hpStage[gameStage-1];
			}
		}
	}
	
	//城市集合
	public static Vector<City> cityVector;
	
	//初始化城市
	public static void initCityData(){
		// Works in two passes. The first builds every city and its role list, skipping IDs
		// getNpcRoleByID cannot find. The second resolves neighbour IDs, which works because every
		// city exists by then, even ones listed later in the table.
		cityVector = new Vector<>();
		for (int i = 0; i < CityData.CITY_ID.length; i++) {
			City city = new City();
			city.setCityIndex(i);
			city.setCityID(CityData.CITY_ID[i]);
			city.setCityName(CityData.CITY_NAME[i]);
			city.setCityStage(CityData.CITY_STAGE[i]);
			city.setCityOwner(CityData.CITY_OWNER[i]);
			city.setCityMap(CityData.CITY_MAP[i]);
			city.setCityXY(CityData.CITY_XY[i]);
			city.setCityNearID(CityData.CITY_NEARID[i]);
			city.setCityNearLength(CityData.CITY_LENGTH[i]);
			city.setCityMoveID(CityData.CITY_MOVEID[i]);
			city.setCityRoldID(CityData.CITY_ROLDID[i]);
			city.setCityScore(0);
			//城市类
			city.cityRoleVector = new Vector();
			for(int j = 0; j < city.getCityRoldID().length; j++){
				Role role = getNpcRoleByID(city.getCityRoldID()[j]);
				if(role != null)
					city.cityRoleVector.addElement(role);
			}
			cityVector.addElement(city);
		}
		
		Enumeration en = cityVector.elements();
		while(en.hasMoreElements()){
			City city = (City) en.nextElement();
			city.cityNearVector = new Vector();
			String[] near = city.getCityNearID();
			for(int i = 0; i < near.length; i++){
				City nearCity = getCityByID(near[i]);
				if(nearCity != null)
					city.cityNearVector.addElement(nearCity);
			}
		}
	}
	
	//数据保存
	public static void readySaveData(){
		readySaveData(true);
	}
	/**
	 * Only the first request while the queue is non-empty triggers Service_send, but each call
	 * overwrites saveNeedWait, so the latest needwait wins.
	 */
	public static void readySaveData(boolean needwait){
		saveNeedWait = needwait;
		if(saveVector.isEmpty()){
			saveVector.addElement("save!");
			gameData.Service_send();
		}
	}
	//数据保存
	public static void saveData(boolean needwait){
		// Slot 0 holds ten comma-terminated fields. DateTime must be a numeric string for
		// Long.parseLong, and after doNetError it is "-1". Slot 1 holds nine fields per role, slot
		// 2 one "score/owner/roleId/.../," group per city (score 3 with roles 101 and 102 gives
		// "3/<owner>/101/102/,"), and slot 3 holds the event statuses.
		String data = "";
		//登陆相关的信息
		data += gameMoney + "," + firstLogin + "," + gameTime.getDeltaTime() + "," + Long.parseLong(gameData.DateTime) + "," + 
				roleFireNum + "," + defenseCity + "," + npcFireNum + "," + npcFireCityID + "," + maxScore + "," + gameStage + ",";
		GameSave.saveData(0, data);
		//角色武将数据包括游戏玩家拥有的武将以及属性和装备武器
		data = "";
		for(int i = 0; i < role.length; i++){
			data += role[i].attack + "," + role[i].defense + "," + role[i].hp + "," + role[i].mp + "," + role[i].rolelevel + "," + role[i].weaponlevel + "," + role[i].weaponstage + "," + role[i].isHurt + "," + role[i].isBuy + ",";
		}
		GameSave.saveData(1, data);
		//城市相关信息 包括城市得分和城市主人(包括玩家武将)
		data = "";
		for(int i = 0; i < cityVector.size(); i++){
			City city = cityVector.elementAt(i);
			data += city.getCityScore() + "/" + city.getCityOwner() + "/";
			for(int j = 0; j < city.cityRoleVector.size(); j++){
				Role cityRole = city.cityRoleVector.elementAt(j);
				data += cityRole.id + "/";
			}
			data += ",";
		}
		GameSave.saveData(2, data);		
		data = "";
		for(int i = 0; i < eventStatus.length; i++){
			data += eventStatus[i] + ",";
		}
		GameSave.saveData(3, data);	
		gameData.send_save("HandInfoSGWS", GameSave.pieceString(), needwait);	
	}
	
	public static void send_Consume(int id){
		// The remaining balance is the current money minus the item price: with 50 coins and a
		// price of 10 it reads 40.0, since gameMoney is a double.
		String reason = GameSave.ITEM_NAME[id] + ",1个," + GameSave.ITEM_NUM[id] + "欢币," +
			"剩余" + (getGameMoney() - GameSave.ITEM_NUM[id]) + "欢币";
		gameData.send_Consume(GameSave.ITEM_CODE[id], reason);
	}
	
	/**
	 * Searches NPCs and player roles alike by id. On a miss it prints a stack trace and returns
	 * null, which initCityData skips.
	 */
	public static Role getNpcRoleByID(int id){
		Enumeration en = roleVector.elements();
		while(en.hasMoreElements()){
			Role role = (Role) en.nextElement();
			if(role.id == id)
				return role;
		}
		Exception e = new Exception("错误ID = " + id);
		e.printStackTrace();
		return null;
	}
	
	//根据ID获取城市
	public static City getCityByID(String id){
		Enumeration en = cityVector.elements();
		while(en.hasMoreElements()){
			City city = (City) en.nextElement();
			if(city.getCityID().equals(id)){
				return city;
			}
		}
		Tool.println("找不到城市：" + id);
		return null;
	}
	
	//根据ID获取城市下标
	public static int getCityIndexByID(String id){
		for(int i = 0; i < cityVector.size(); i++){
			City city = cityVector.elementAt(i);
			if(city.getCityID().equals(id)){
				return i;
			}
		}
		Tool.println("找不到城市Index：" + id);
		return -1;
	}
	
	/*---------------------攻击模块------------------------*/
	//当前选择的城市
	public City curCity;
	//当前地图
	public CityMap curMap;
	public City attedCity;
	
	public void setCurCity(String ID){
		curCity = getCityByID(ID);
	}
	
	public void setCurCity(City curCity){
		this.curCity = curCity;
	}
	
	//设置当前地图
	public void setCurMap(CityMap cityMap){
		curMap = cityMap;
	}
	//当前角色
	public Role curRole;
	//当前坐骑
	public int curHorse;
	//战斗对方角色
	public Role enemyRole;
	
	public int curScore;
	public void setCurRole(Role curRole){
		this.curRole = curRole;
	}	
	
	public void setCurHorse(int curHorse){
		this.curHorse = curHorse;
	}
	
	public void setEnemyRole(Role enemyRole){
		this.enemyRole = enemyRole;
	}
	
	/**
	 * Matches by role id and returns the first city in cityVector order that lists it, or null.
	 */
	public static City getCityByRole(Role role){
		Enumeration en = cityVector.elements();
		while(en.hasMoreElements()){
			City city = (City) en.nextElement();
			Enumeration en2 = city.cityRoleVector.elements();
			while(en2.hasMoreElements()){
				Role cityRole = (Role) en2.nextElement();
				if(cityRole.id == role.id){
					return city;
				}
			}
		}
		return null;
	}
	
	//获取以该城市为攻击目标的五虎武将
	public static Role getAttNpcRole(City city){
		Enumeration en = roleVector.elements();
		while(en.hasMoreElements()){
			Role role = (Role) en.nextElement();
			for(int i = 0; i < role.fiveAtt.length; i++){
				if(role.fiveAtt[i].equals(city.getCityID())){
					return role;
				}
			}
		}
		return null;
	}
	
	//判断角色是否在当前城市
	public boolean roleInCity(Role role, City city){
		return city.cityRoleVector.contains(role);
	}
	//根据城市和类型获取地图
	public static CityMap getCityMap(City city, byte type){
		CityMap cmap = null;
		int mapID = -1;
		switch(type){
		case 0:
			mapID = city.getCityMap()[0];
			break;
		case 1:
			mapID = city.getCityMap()[1];
			break;
		}
		if(mapID == -1)
			return cmap;
		
		int dataID = mapID;
		switch(mapID){
		case 30:
		case 35:
		case 40:
		case 45:
		case 50:
			dataID = 90;
			break;
		case 31:
		case 36:
		case 41:
		case 46:
		case 51:
			dataID = 91;
			break;
		case 32:
		case 37:
		case 42:
		case 47:
			dataID = 92;
			break;
		case 33:
		case 38:
		case 43:
		case 48:
			dataID = 93;
			break;
		case 34:
		case 39:
		case 44:
		case 49:
			dataID = 94;
			break;
		}
		int index = -1;
		for (int i = 0; i < CityMapData.MAP_ID.length; i++) {
			if(dataID == CityMapData.MAP_ID[i]){
				index = i;
				break;
			}
		}
		if(index != -1){
			cmap = new CityMap();
			cmap.setMapID(mapID);
			cmap.setMapType(CityMapData.MAP_TYPE[index]);
			cmap.setMapName(CityMapData.MAP_NAME[index]);
			cmap.setMapRes(CityMapData.MAP_RES[index]);
			cmap.setMapNpcRanPos(CityMapData.MAP_NPCRANPOS[index]);
			cmap.setMapNpcPos(CityMapData.MAP_NPCPOS[index]);
			cmap.setMapBirthPos(CityMapData.MAP_BIRTHPOS[index]);
			cmap.setMapBossPos(CityMapData.MAP_BOSSPOS[index]);
			cmap.setMapArrowPos(CityMapData.MAP_ARROWPOS[index]);
			cmap.setMapCityPos(CityMapData.MAP_CITYPOS[index]);
		}
		return cmap;
	}
	//根据地图ID获取地图
	public static CityMap getCityMap(int mapID){
		CityMap cmap = null;
		int dataID = mapID;
		switch(mapID){
		case 60:
		case 65:
		case 70:
			dataID = 95;
			break;
		case 61:
		case 66:
		case 71:
			dataID = 96;
			break;
		case 62:
		case 67:
		case 72:
		case 73:
			dataID = 97;
			break;
		case 63:
		case 68:
			dataID = 98;
			break;
		case 64:
		case 69:
			dataID = 99;
			break;
		}
		int index = -1;
		for (int i = 0; i < CityMapData.MAP_ID.length; i++) {
			if(dataID == CityMapData.MAP_ID[i]){
				index = i;
				break;
			}
		}
		if(index != -1){
			cmap = new CityMap();
			cmap.setMapID(mapID);
			cmap.setMapType(CityMapData.MAP_TYPE[index]);
			cmap.setMapName(CityMapData.MAP_NAME[index]);
			cmap.setMapRes(CityMapData.MAP_RES[index]);
			cmap.setMapNpcRanPos(CityMapData.MAP_NPCRANPOS[index]);
			cmap.setMapNpcPos(CityMapData.MAP_NPCPOS[index]);
			cmap.setMapBirthPos(CityMapData.MAP_BIRTHPOS[index]);
			cmap.setMapBossPos(CityMapData.MAP_BOSSPOS[index]);
			cmap.setMapArrowPos(CityMapData.MAP_ARROWPOS[index]);
			cmap.setMapCityPos(CityMapData.MAP_CITYPOS[index]);
		}
		return cmap;
	}
	public City attNpcCity;
	public Role attNpcRole;
	public boolean isSteal;
	//地图事件
	public static int eventStatus[];
	
	/*---------------------计时器区---------------------*/
	public static long inputTime2 = System.currentTimeMillis();
	/**
	 * Starts at 7 and is recomputed by every process_tick after the logo phase.
	 */
	public static long inputTime1 = 7;
	//根据游戏时间计算年、月和季节
	public static void countTime(long _time, int perTime){
		int months = (int)((_time)/(perTime));
		gameYear = months/12;
		gameMonth = months%12 + 1;
		if(gameMonth > 2 && gameMonth <= 5){
			season = 0;
		}else if(gameMonth > 5 && gameMonth <= 8){
			season = 1;
		}else if(gameMonth > 8 && gameMonth <= 11){
			season = 2;
		}else{
			season = 3;
		}
	}
	
	//统计游戏总分
	public static void countGameScore(){
		// maxScore becomes the highest single city score, not a total. It is then queued for
		// saving without waiting, reported to the Huan credit interface and sent to the server.
		maxScore = 0;
		for(int i = 0; i < cityVector.size(); i++){
			City city = (City) cityVector.elementAt(i);
			if(city.getCityScore() > maxScore)
				maxScore =  + city.getCityScore();
		}
		//保存数据
		readySaveData(false);
		HuanClientInterface.huanCreditClientInterface(J2ABMIDletActivity.DEFAULT_ACTIVITY, J2ABMIDletActivity.DEFAULT_ACTIVITY.getPackageName(), maxScore+"");
		//提交服务器
		gameData.pass_send(maxScore+"");
	}
	
	public void showChargeMsg(){
		// Uses event 87, so confirming this box makes keyMsg query the purchase by serial number.
		msg.setMsg("请在弹出的窗口中完成消费操作。\n注意：消费结束前请勿关闭该提示框，消费结束后请点击确认按钮。", (byte) 1, 87, 700, 250);
		msg.showMsg();
	}
	
	//播放音乐
	public static void playClickSound() {
		// Click uses sound index 0, and move uses index 9.
		playSound(0);
	}
	
	public static void playMoveSound() {
		playSound(9);
	}
	
	/**
	 * The volume is set after play is called, so each new track takes the given level.
	 */
	public static void playMusic(int path, boolean isplay, int level){
		gameMusic.play(path, isplay);
        gameMusic.setVolume(level);
	}
	
	public static void playSound(int path){
		gameSound.setVolume(GameAudio.SOUND_VOLUME);
		gameSound.play(path , false);
	}
	
	public static double getGameMoney() {
		return gameMoney;
	}

	public static void setGameMoney(double gameMoney) {
		MainCanvas.gameMoney = gameMoney;
	}
	
	public static GameAudio gameMusic;
	public static GameAudio gameSound;
}

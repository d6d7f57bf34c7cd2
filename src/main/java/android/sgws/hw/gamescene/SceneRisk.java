/*
 * Drives the battle scene as a state machine keyed by game_index, covering loading, countdown,
 * live battle, pause menu, game over, score screen, shop and failure screen. process_set frees the
 * resources of the state being left and initialises the new one. The per-frame entry points run,
 * draw, keyPressed and common then dispatch to the matching state's handler. Loading and countdown
 * resources are prepared on background threads that raise overLoad or timeLoad, and the run
 * handlers poll these flags before moving on. Overlay states use the shared MainCanvas.noDraw flag
 * to repaint the battle scene beneath them once. The musou key, its confirmation message and the
 * charge flow pass control between keyMain, keyMsg and risk_common.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.gameui.OptFrame;
import android.sgws.hw.gameui.Shop;
import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.module.player.Skill;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameSave;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SceneRisk extends ABScene implements OptFrame {

	/**
	 * Whole seconds elapsed since the countdown started, used directly as the index into
	 * timeImage.
	 */
	private int timeNum;
	private Image[] timeImage;
	private GameTime countdownTime;
	/**
	 * Countdown image names in display order, so second 0 shows the first and second 3 the last;
	 * each is loaded from "/<name>.png".
	 */
	private static final String[] IMG_RES = { "three", "two", "one", "start" };
	/**
	 * Final heights that the score and win frames grow to in score_run before drawAni is cleared.
	 */
	private static final int SCORE_FRAME_HEIGHT = 530;
	private static final int WIN_FRAME_HEIGHT = 240;
	/**
	 * Win messages: row 0 is shown when the map type is 1 and row 1 otherwise, indexed by
	 * winStringIndex; only row 1 has a fourth entry.
	 */
	private static final String[][] WIN_STRING = {
			{ "一夫当关，万夫莫开，此城有我镇守，主公大可放心!",
					"不先为备，何以待敌？我军早已做好准备！", "幸亏得探马来报，助本将军据守成功！" },
			{ "连战几员大将，虽有些吃紧，但也无法令我臣服！",
					"再多来几员大将，才可显出本将军的神威！", "本将军已无双于天下，独孤求败啊！",
					"恭喜你完成了新手教学，下面就来一统天下吧！" } };

	/**
	 * Game-over images indexed by overStatus in over_init, so overStatus has to stay within 0..2.
	 */
	public String[] overImgRes = { "/battle/zd_z50.png", "/battle/zd_z51.png",
			"/battle/ui_z49.png" };
	public Image overImage;
	/**
	 * Set by the loader thread in wait_init once initScene has finished; wait_run polls it to
	 * enter GAMERISK.
	 */
	public boolean overLoad = false;
	/**
	 * Raised by the countdown loader thread; time_run touches countdownTime only after this is
	 * true.
	 */
	private boolean timeLoad = false;

	/**
	 * True while the score frame is still growing; score_key ignores keys and score_draw shows
	 * only the frame and title until score_run clears it.
	 */
	private boolean drawAni;
	private int frameHeight;
	/**
	 * Row index into WIN_STRING, chosen in score_init.
	 */
	private int winStringIndex;

	/**
	 * Pause menu, built fresh in each menu_init; draw reads its state to decide whether to repaint
	 * the battle underneath.
	 */
	SceneMenu menu;

	/**
	 * Stores itself in the inherited sceneRisk field, through which score_count and score_draw
	 * read curCity and overImage.
	 */
	public SceneRisk(MainCanvas mainCanvas) {
		super.mainCanvas = mainCanvas;
		sceneRisk = this;
	}

	public void init() {
		// Enters the loading state, which builds the scene on a background thread.
		process_set(GAMEWAIT);
	}

	public void process_set(int index) {
		// The first switch frees the state being left using the old game_index, so the index may
		// only change after it; GAMERISK frees nothing here, because its resources are released
		// only by free().
		try {
			switch (game_index) {
			case GAMEWAIT: {
				wait_free();
			}
				break;
			case GAMETIME: {
				time_free();
			}
				break;
			case GAMERISK: {
			}
				break;
			case GAMEMENU: {
				menu_free();
			}
				break;
			case GAMEOVER: {
				over_free();
			}
				break;
			case GAMESCORE: {
				score_free();
			}
				break;
			case GAMECHARGE: {
				charge_free();
			}
				break;
			case GAMEFAIL: {
				fail_free();
			}
			}

			// game_index is updated before the init below runs, so an exception in that init is
			// printed and the new index stays in place.
			game_index = index;

			switch (game_index) {
			case GAMEWAIT: {
				wait_init();
			}
				break;
			case GAMETIME: {
				time_init();
			}
				break;
			case GAMERISK: {
				risk_init();
			}
				break;
			case GAMEMENU: {
				menu_init();
			}
				break;
			case GAMEOVER: {
				over_init();
			}
				break;
			case GAMESCORE: {
				score_init();
			}
				break;
			case GAMECHARGE: {
				charge_init();
			}
				break;
			case GAMEFAIL: {
				fail_init();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called once per tick; any exception from a state is printed and swallowed so the loop keeps
	 * going.
	 */
	public void run() {
		try {
			switch (game_index) {
			case GAMEWAIT: {
				wait_run();
			}
				break;
			case GAMETIME: {
				time_run();
			}
				break;
			case GAMERISK: {
				risk_run();
			}
				break;
			case GAMEMENU: {
				menu_run();
			}
				break;
			case GAMEOVER: {
				over_run();
			}
				break;
			case GAMESCORE: {
				score_run();
			}
				break;
			case GAMECHARGE: {
				charge_run();
			}
				break;
			case GAMEFAIL: {
				fail_run();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(Graphics g) {
		try {
			switch (game_index) {
			case GAMEWAIT: {
				wait_draw(g);
			}
				break;
			case GAMETIME: {
				time_draw(g);
			}
				break;
			case GAMERISK: {
				risk_draw(g);
			}
				break;
			case GAMEMENU: {
				// noDraw asks for one repaint of the battle scene under the overlay, and clearing
				// it afterwards makes later frames draw only the overlay; for the menu this
				// happens only on its top-level STATE_MENU screen.
				if (MainCanvas.noDraw) {
					if (menu.getState() == SceneMenu.STATE_MENU) {
						risk_draw(g);
						MainCanvas.noDraw = false;
					}
				}
				menu_draw(g);
			}
				break;
			case GAMEOVER: {
				if (MainCanvas.noDraw) {
					risk_draw(g);
					MainCanvas.noDraw = false;
				}
				over_draw(g);
			}
				break;
			case GAMESCORE: {
				if(MainCanvas.noDraw){
					risk_draw(g);
					MainCanvas.noDraw = false;
				}
				score_draw(g);
			}
				break;
			case GAMECHARGE: {
				charge_draw(g);
			}
				break;
			case GAMEFAIL: {
				if(MainCanvas.noDraw){
					risk_draw(g);
					MainCanvas.noDraw = false;
				}
				fail_draw(g);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void keyPressed(int keyCode) {
		try {
			switch (game_index) {
			case GAMEWAIT: {
				wait_key(keyCode);
			}
				break;
			case GAMETIME: {
				time_key(keyCode);
			}
				break;
			case GAMERISK: {
				risk_key(keyCode);
			}
				break;
			case GAMEMENU: {
				menu_key(keyCode);
			}
				break;
			case GAMEOVER: {
				over_key(keyCode);
			}
				break;
			case GAMESCORE: {
				score_key(keyCode);
			}
				break;
			case GAMECHARGE: {
				charge_key(keyCode);
			}
				break;
			case GAMEFAIL: {
				fail_key(keyCode);
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases every state's resources regardless of which state is current, then calls
	 * Tool.resetCrash.
	 */
	public void free() {
		time_free();
		wait_free();
		risk_free();
		menu_free();
		over_free();
		score_free();
		charge_free();
		fail_free();
		Tool.resetCrash();
	}

	/**
	 * Only the battle, shop and failure states have per-tick common work; the other states ignore
	 * this call.
	 */
	public void common() {
		try {
			switch (game_index) {
			case GAMERISK: {
				risk_common();
			}
				break;
			case GAMECHARGE: {
				charge_common();
			}
				break;
			case GAMEFAIL: {
				fail_common();
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载界面
	public void wait_init() {
		// Cleared before the thread starts so that wait_run cannot leave early on a flag left over
		// from a previous load.
		overLoad = false;
		MainCanvas.setWaitLoad(true);
		// Loading runs off the calling thread, and UI images are reloaded and old animations and
		// images dropped before initScene builds the new scene; if an exception is thrown, neither
		// overLoad nor setWaitLoad(false) is reached.
		new Thread(new Runnable() {
			public void run() {
				try {
					UIImage.resetAllImage();
					UIImage.loadAllImage();
					ResManager.delAllAnimat();
					ResManager.delAllImage();
					initScene();
					overLoad = true;
					setGameStatus(STATE_READY);
					MainCanvas.setWaitLoad(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void wait_draw(Graphics g) {

	}

	public void wait_run() {
		if (overLoad) {
			process_set(GAMERISK);
		}
	}

	public void wait_key(int key_code) {

	}

	public void wait_free() {

	}

	// 倒计时
	public void time_init() {
		// The timer and the images are created on a separate thread, and timeLoad tells time_run
		// when countdownTime is ready to use.
		new Thread(new Runnable() {
			public void run() {
				timeNum = 0;
				countdownTime = new GameTime("countdown");
				timeImage = new Image[IMG_RES.length];
				for (int i = 0; i < timeImage.length; i++) {
					timeImage[i] = Tool.createImage("/" + IMG_RES[i] + ".png");
				}
				timeLoad = true;
			}
		}).start();
	}

	public void time_draw(Graphics g) {
		risk_draw(g);
		if (countdownTime != null && countdownTime.isStarted()) {
			// For example, 2500 ms elapsed gives timeNum 2, the third image; from 4000 ms on
			// nothing is drawn, and time_run switches state at that same point.
			timeNum = (int) (countdownTime.getDeltaTime() / 1000);
			if (timeNum < 4) {
				// Subtraction binds tighter than the shift, so each coordinate is (screen size -
				// image size) / 2, which centres the image.
				Tool.drawImage(g, timeImage[timeNum], Tool.WIDTH
						- timeImage[timeNum].getWidth() >> 1,
						Tool.HEIGHT - timeImage[timeNum].getHeight() >> 1, 0);
			}
		}
	}

	public void time_run() {
		// The map keeps animating under the countdown.
		board.run();
		if (timeLoad) {
			// The first tick after loading starts the timer; later ticks wait for 4000 ms, one
			// second per image, before starting the battle.
			if (countdownTime.isReady()) {
				countdownTime.start();
			} else if (countdownTime.isStarted()) {
				if (countdownTime.getDeltaTime() >= 4000) {
					process_set(GAMERISK);
				}
			}
		}
	}

	public void time_key(int key_code) {

	}

	public void time_free() {
		if (timeImage != null) {
			for (int i = 0; i < timeImage.length; i++) {
				timeImage[i] = null;
			}
		}
		timeImage = null;
		countdownTime = null;
	}

	// 开始或恢复游戏
	public void risk_init() throws IOException {
		// A freshly loaded scene starts the game, while one that was paused by gameStop (for
		// example by the menu or the shop) resumes.
		if (gameIsReady()) {
			gameStart();
		} else if (gameIsStop()) {
			gameResume();
		}
	}

	public void risk_common() {// 充值信息返回
		// chargeIndex 1 is set when the musou key could not be paid for; once the game is back in
		// GAMERISK, the flag is cleared and the musou key is replayed through keyMain(82).
		switch(chargeIndex) { 
		case 1: 
			chargeIndex = 0;  
			keyMain(82); break;   
		} 
	}

	public void risk_protocols() {

	}

	public void risk_run() {
		// No game logic advances while an in-scene message is visible.
		if (!message.isShow()) {
			if (gameIsStart()) {
				// New maps run gameNewLogic, which has no spawning or time limit and moves NPCs
				// only through sceneScript; other maps run gameRunLogic.
				if (isNewMap()) {
					gameNewLogic();
				} else {
					gameRunLogic();
				}
			} else if (gameIsStop()) {
				gameStopLogic();
			}
		}
	}

	// 新手引导游戏逻辑
	public void gameNewLogic() {
		// Every step below needs both of these, so the tick is skipped until the scene has them.
		if (curPlayer == null || board == null) {
			return;
		}
		Tool.runCrash();
		mapLogic();
		playerLogic();
		// NPCs here only refresh their HP bar, state and death handling; they do not move or act
		// on their own.
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npc = npcContain.elementAt(i);
			npc.setDrawHP(npc.curHP, npc.maxHP);
			npcState(npc);
			npcDead(npc);
		}
		if (sceneScript != null) {
			sceneScript.run();
		}
		sceneSkillLogic();
	}

	// 游戏逻辑
	public void gameRunLogic() {
		if (curPlayer == null || board == null) {
			return;
		}
		Tool.runCrash();
		mapLogic();
		playerLogic();
		npcLogic();
		battleLogic();
		sceneSkillLogic();
	}

	// 游戏暂停逻辑
	public void gameStopLogic() {
		if (sceneScript != null) {
			sceneScript.run();
		}
		// While the game is paused for the charge prompt, it resumes as soon as the canvas message
		// is showing, and clearing showCharge makes this happen once; otherwise the scene keeps
		// animating without advancing combat.
		if (mainCanvas.msg.isShow() && showCharge) {
			showCharge = false;
			gameResume();
		} else {
			sceneSkillLogic();
			mapLogic();
			playerState();
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				npcState(npc);
			}
		}
	}

	// 地图逻辑
	public void mapLogic() {
		board.run();
	}

	// 玩家逻辑
	public void playerLogic() {
		curPlayer.danCheck();
		// 连击逻辑
		if (curPlayer.comboOver()) {
		    curPlayer.comboNum = 0;
		}
		playerState();
		playerDead(); // 玩家死亡逻辑
		// While buff slot 2 is active, the rider and horse animations are held at frame 0 on every
		// tick.
		if (curPlayer.buffStatus[2]) {
			curPlayer.character.frame = 0;
			curPlayer.character.getHorse().frame = 0;
		}
		// A full MP bar enables the free musou, and keyMain(82) checks canMusou to decide whether
		// payment is needed.
		if (curCreature.curMP == curCreature.maxMP) {
		    if (!curPlayer.canMusou()) curPlayer.setCanMusou(true); // 准备就绪
		}
	}

	// NPC逻辑
	public void npcLogic() {
		// Random spawning stops during boss phases and on new maps, and it is capped at
		// MAX_NPCNUM.
		if (!isBattleBoss && !isReadyBoss) {
			if (!isNewMap() && npcContain.size() < MAX_NPCNUM) {
				if (curMap.getMapNpcRanPos().length > 0
						&& randomAddTime.getDeltaTime() >= 5000) {
					randomAddTime.restart();
					int i = rnd.nextInt(curMap.getMapNpcRanPos().length);
					if (curMap.getMapNpcRanPos()[i][2] == 0) {
						addGroupNpc((byte) -1, curMap.getMapNpcRanPos()[i][0],
								curMap.getMapNpcRanPos()[i][1], (byte) -1);
					} else if (curMap.getMapNpcRanPos()[i][2] == 1) {
						addRandomNPC((byte) -1,
								curMap.getMapNpcRanPos()[i][0],
								curMap.getMapNpcRanPos()[i][1]);
					}
				}
			}
		}
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npc = npcContain.elementAt(i);
			npc.setDrawHP(npc.curHP, npc.maxHP);
			// NPCs that are in the middle of casting or shooting are skipped entirely this tick,
			// including their death handling.
			if(!npc.isCast && !npc.isShoot) {
				npcState(npc); // 各种状态
				npcMove(npc); // 各种移动
				npcDead(npc); // 战败或死亡逻辑
				// While musou is on, no NPC acts; NPCs with IDs of 100 and above go through
				// bossAction instead of npcAction.
				if (!isMusonOn && !npc.isDead) {
					if(npc.p.getID() >= 100){
						bossAction(npc);
					}else{
						npcAction(npc); // 是否行动
					}
				}
			}
		}
	}

	public void helpArrowLogic() {
		for (int i = 0; i < helpArrowContain.size(); i++) {
			ABCreature helpArrow = helpArrowContain.elementAt(i);
			helpArrowState(helpArrow);
			helpArrowAttack(helpArrow);
		}
	}

	public void battleLogic() {
		// Remaining time in ms; when it reaches zero it is clamped to 0 and the battle ends with
		// OVER_TIME.
		gameLimitTime = (int) (gameAllTime - gameTime.getDeltaTime());
		if (gameLimitTime <= 0) {
			gameLimitTime = 0;
			gameOver(OVER_TIME);
		}
		if (sceneScript != null) {
			sceneScript.run();
			// Once the script has no bosses left and every NPC of type 0 is dead, the clean-up
			// below runs a single time: isDeadAni moves from 0 to 1 and is reset only in over_run.
			if (isBattleBoss) {
				if (sceneScript.bossVector.size() == 0) {
					boolean isAllDead = true;
					for (int i = 0; i < npcContain.size(); i++) {
						ABCreature npc = npcContain.elementAt(i);
						if (npc.p.npcType == 0) {
							if (!npc.isDead) {
								isAllDead = false;
								break;
							}
						}
					}
					if (isAllDead) {
						if (isDeadAni == 0) {
							isDeadAni = 1;
							// Remaining NPCs are killed and all buffs, effects and skills are
							// cleared so that nothing keeps acting.
							for (int i = 0; i < npcContain.size(); i++) {
								ABCreature npc = npcContain.elementAt(i);
								if (!npc.isDead) {
									setDead(npc);
								}
								npc.clearBuff();
							}
							isMusonOn = false;
							curCreature.clearBuff();
							sceneEffect.clearAllEffect();
							sceneSkill.clearAllSkill();
							Tool.resetCrash();
						}
					}
				}
			}
		}
	}

	public void sceneSkillLogic() {
		if (sceneEffect != null)
			sceneEffect.run();
		if (sceneSkill != null)
			sceneSkill.run();
	}

	// 游戏绘制
	public void risk_draw(Graphics g) {
		if (message.isShow()) {
			message.draw(g);
		} else {
			drawMain(g);
		}
		// Debug overlay: the red rectangle is the attack box for the facing direction, drawn three
		// times at one-pixel offsets to thicken the outline, and both the box and the position dot
		// use the same +25 offset.
		if (MainMIDlet.debug) { // 玩家攻击范围
			int[] area = this.curPlayer
					.getAttackArea(this.curPlayer.getDire());
			int px = this.curPlayer.getPixX() + area[0] - area[2] + DBoard.screenX
					+ 25;
			int py = this.curPlayer.getPixY() + area[1] - area[3] + DBoard.screenY
					+ 25;
			g.setColor(0xff0000);
			g.drawRect(px, py, area[2] * 2, area[3] * 2);
			g.drawRect(px - 1, py - 1, area[2] * 2 + 2, area[3] * 2 + 2);
			g.drawRect(px + 1, py + 1, area[2] * 2 - 2, area[3] * 2 - 2);
			px = this.curPlayer.getPixX() + DBoard.screenX + 25;
			py = this.curPlayer.getPixY() + DBoard.screenY + 25;
			g.fillRect(px - 1, py - 1, 3, 3);
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				Tool.drawString(
						g,
						npc.p.npcType + "",
						npc.p.getPixX() + DBoard.screenX,
						npc.p.getPixY() + DBoard.screenY, 0xffffff, 0);
			}
			// The column at x 640 lists the location, then the tile and pixel position, then one
			// line per NPC spaced 20 pixels apart.
			if (!isNewMap()) {
				Tool.drawString(g, curCity.getCityName() + "/"
						+ curMap.getMapName() + "/" + curMap.getMapID() + "/"
						+ curMap.getMapType(), 640, 10, 0xffffff, 24,
						Tool.FontLargeBold);
			}
			Tool.drawString(g, curPlayer.getX() + "/" + curPlayer.getY(), 640,
					30, 0xffffff, 24, Tool.FontLargeBold);
			Tool.drawString(g,
					curPlayer.getPixX() + "/" + curPlayer.getPixY(), 640, 50,
					0xffffff, 24, Tool.FontLargeBold);
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				Tool.drawString(g, npc.p.getX() + "/" + npc.p.getY(), 640, 20
						* i + 70, 0xffffff, 24, Tool.FontLargeBold);
			}
		}
	}

	/**
	 * The painting order is map, then effects and skills, then UI, then script, so later layers
	 * appear on top.
	 */
	public void drawMain(Graphics g) {
		drawMap(g); // 地图
		drawSkill(g); // 招式
		drawUI(g);
		drawScript(g);
	}

	public void drawMap(Graphics g) {
		if (board != null) {
			board.draw(g, true);
		}
	}

	public void drawSkill(Graphics g) {
		if (sceneEffect != null) {
			sceneEffect.draw(g);
		}
		if (sceneSkill != null) {
			sceneSkill.draw(g);
		}
	}

	public void drawUI(Graphics g) {
		if (sceneUI != null) {
			sceneUI.draw(g);
		}
	}

	public void drawScript(Graphics g) {
		// Script graphics are drawn only while the script's state logic is running.
		if (sceneScript != null && sceneScript.isStateLogicRun()) {
			sceneScript.draw(g);
		}
	}

	// 游戏按键
	public void risk_key(int key_code) {
		// An open message takes every key; otherwise new maps and paused games pass keys to the
		// script only while its state logic runs.
		if (message.isShow()) {
			keyMsg(key_code);
		} else {
			if (gameIsStart()) {
				if (isNewMap()) {
					if (sceneScript.isStateLogicRun()) { // 剧情逻辑
						sceneScript.key(key_code);
					}
				} else {
					// During the boss-clear clean-up, only key 4, which opens the menu, still
					// reaches keyMain.
					if (isDeadAni != 0) {
						if (key_code == 4) {
							keyMain(key_code);
						}
					} else {
						keyMain(key_code);
					}
				}
			} else if (gameIsStop()) {
				if (sceneScript.isStateLogicRun()) { // 剧情逻辑
					sceneScript.key(key_code);
				}
			}
		}
	}

	public void keyMsg(int key_code) {
		// For type 2 messages, key 23 on command 0 accepts, while key 4 or command 1 cancels; both
		// paths close the message, and other keys move within the message.
		if (message.getMsgType() == 2) {
			// Accepting event 10 switches to the shop state instead of resuming.
			if (message.getMsgEvent() == 10) {
				if (key_code == 23) {
					if (message.getCmdID() == 0) {
						process_set(GAMECHARGE);
						message.closeMsg();
					} else {
						gameResume();
						message.closeMsg();
					}
				} else if (key_code == 4) {
					gameResume();
					message.closeMsg();
				} else {
					message.key(key_code);
				}
			} else if (message.getMsgEvent() == 1) {
				if (key_code == 23) {
					if (message.getCmdID() == 0) {
						hasShowTip = true;
						gameResume();
						message.closeMsg();
						keyMain(82);
					} else {
						gameResume();
						message.closeMsg();
					}
				} else if (key_code == 4) {
					gameResume();
					message.closeMsg();
				} else {
					message.key(key_code);
				}
			} else if (message.getMsgEvent() == 2) {
				if (key_code == 23) {
					if (message.getCmdID() == 0) {
						hasShowTip = true;
						gameResume();
						message.closeMsg();
						keyMain(9);
					} else {
						gameResume();
						message.closeMsg();
					}
				} else if (key_code == 4) {
					gameResume();
					message.closeMsg();
				} else {
					message.key(key_code);
				}

			} else if (message.getMsgEvent() == 3) {
				if (key_code == 23) {
					if (message.getCmdID() == 0) {
						hasShowTip = true;
						gameResume();
						message.closeMsg();
						keyMain(10);
					} else {
						gameResume();
						message.closeMsg();
					}
				} else if (key_code == 4) {
					gameResume();
					message.closeMsg();
				} else {
					message.key(key_code);
				}
			} else {
				message.key(key_code);
			}
		} else {
			message.key(key_code);
		}
	}

	/**
	 * Key 23 attacks, key 4 opens the pause menu, keys 19 to 22 move in directions 0, 2, 1 and 3,
	 * and keys 15 and 16 force a loss or a win only in debug builds.
	 */
	public void keyMain(int key_code) {
		switch (key_code) {
		case 23: {
			playerAttack(true, curCreature.isBeSad);
		}
			break;
		case 4: {
			process_set(GAMEMENU);
		}
			break;
		case 15: { // 即死
			if (MainMIDlet.debug) {
				gameOver(OVER_LOSE);
			}
		}
			break;
		case 16: { // 过关
			if (MainMIDlet.debug) {
				gameOver(OVER_WIN);
			}
		}
			break;
		case 82: {
			// Musou cannot be triggered again while it is already on or during a horse rush.
			if (isMusonOn || curCreature.isHorseRush) {
				return;
			}
			if (curPlayer.canMusou()) {
				playerMusou(true);
			} else {
				// Without a full MP bar, the first press shows a confirmation prompt; after that,
				// if checkMoney(4) passes, musou is used and readySaveData(false) is called,
				// otherwise the game pauses and opens the charge message with chargeIndex 1 so
				// that risk_common can retry.
				if (hasShowTip) {
					if (MainCanvas.checkMoney(4)) {
						playerMusou(false);
						MainCanvas.readySaveData(false);
					} else {
						gameStop();
						chargeIndex = 1;
						showCharge = true;
						mainCanvas.showChargeMsg();
					}
				} else {
					gameStop();
					// Message type 2 with event 1, which keyMsg routes back to keyMain(82) on
					// confirmation.
					message.setMsg("使用该技能将消耗"+GameSave.ITEM_NUM[4]+"欢币，为了游戏的流畅性，本次游戏内将不再提示！是否使用该技能？", (byte) 2, 1, 740, 240);
					message.showMsg();
				}
			}
		}
			break;
		case 19: {
			playerMove((byte) 0, true);
		}
			break;
		case 20: {
			playerMove((byte) 2, true);
		}
			break;
		case 21: {
			playerMove((byte) 1, true);
		}
			break;
		case 22: {
			playerMove((byte) 3, true);
		}
			break;
		}
	}

	public void risk_free() {
		if (board != null)
			board.free();
		// The containers are replaced with new empty vectors rather than cleared in place.
		npcContain = new Vector<>();
		skillVector = new Vector<>();
		effectVector = new Vector<>();
		Skill.freeAllSkillRes();
		ResManager.delAllAnimat();
		ResManager.delAllImage();
	}

	// 菜单
	public void menu_init() {
		// The game is paused before the menu is built, and noDraw is set so that the first menu
		// frame repaints the battle behind it.
		gameStop();
		menu = new SceneMenu(mainCanvas, this);
		menu.init();
		MainCanvas.noDraw = true;
	}

	public void menu_draw(Graphics g) {
		menu.draw(g);
	}

	public void menu_run() {
		menu.run();
	}

	public void menu_key(int key_code) {
		menu.key(key_code);
	}

	public void menu_free() {
		if (menu != null) {
			menu.free();
		}
	}

	// 游戏结束
	public void over_init() {
		// overStatus selects the image, and the timer started here gates over_run.
		overImage = Tool.createImage(overImgRes[overStatus]);
		overTime = new GameTime();
		overTime.start();
	}

	private GameTime overTime;

	public void over_draw(Graphics g) {
		if (overImage != null) {
			Tool.drawImage(g, overImage, (Tool.WIDTH - overImage.getWidth()) / 2,
					(Tool.HEIGHT - overImage.getHeight()) / 2, 0);
		}
	}

	public void over_run() {
		// After 3000 ms a win goes to battleResult and any other result goes to the failure
		// screen, with isDeadAni reset; until then NPCs stay frozen while skills keep playing out.
		if (overTime != null && overTime.getDeltaTime() >= 3000) {
			isDeadAni = 0;
			if(overStatus == OVER_WIN){
				battleResult(overStatus);
			}else{
				process_set(GAMEFAIL);
			}
		}
		over_npcLogic();
		sceneSkill.run();
	}

	// 结束时NPC逻辑
	public void over_npcLogic() {
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npc = npcContain.elementAt(i);
			npc.p.character.stop();
			npcState(npc);
		}
	}

	public void over_key(int key_code) {

	}

	public void over_free() {
		overImage = null;
		overTime = null;
	}

	// 评分
	public void score_init() {
		// Map type 0 and map ID 22 get the full score table; other maps show a win message, fixed
		// to index 3 on map 73 and chosen at random from 0 to 2 elsewhere.
		if(mainCanvas.curMap.getMapType() == 0 || mainCanvas.curMap.getMapID() == 22){
			score_count();
		}else{
			if(curMap.getMapID() == 73){
				winStringIndex = 3;
			}else{
				winStringIndex = rnd.nextInt(3);
			}
		}
		// The UI images used by score_draw are loaded up front, and score_free resets them all.
		UIImage.loadImg(1);
		UIImage.loadImg(2);
		UIImage.loadImg(4);
		UIImage.loadImg(8);
		UIImage.loadImg(9);
		UIImage.loadImg(13);
		UIImage.loadImg(14);
		UIImage.loadImg(15);
		UIImage.loadImg(25);
		UIImage.loadImg(129);
		UIImage.loadImg(131);
		UIImage.loadImg(132);
		UIImage.loadImg(133);
		UIImage.loadImg(134);
		UIImage.loadImg(135);
		UIImage.loadImg(146);
		UIImage.loadImg(147);
		UIImage.loadAllImage();
		drawAni = true;
		// The frame grows from 60 pixels in score_run.
		frameHeight = 60;
	}
	
	public void score_count(){
		// 评分项目
		addScore(curCreature.curHP * 1, 1);// 血量
		int comboScore = 0;
		// Combo bonus bands: below 10 none, 10-19 gives 1500, 20-29 gives 2500, 30-49 gives 3000,
		// and 50 and up gives 4000; for example, maxCombo 25 adds 25 + 2500 = 2525.
		if (maxCombo >= 10 && maxCombo < 20) {
			comboScore = 1500;
		} else if (maxCombo >= 20 && maxCombo < 30) {
			comboScore = 2500;
		} else if(maxCombo >= 30 && maxCombo < 50){
			comboScore = 3000;
		} else if (maxCombo >= 50) {
			comboScore = 4000;
		}
		addScore(maxCombo + comboScore, 2);// 连斩
		// The time score is 800 per whole 10 s above 120 s, plus 9600; for example, 180000 ms left
		// gives 6 steps and 4800 + 9600 = 14400, while 50000 ms gives -7 steps (division truncates
		// toward zero) and 9600 - 5600 = 4000.
		int timeSteps = (gameLimitTime - 120000) / 10000;
		addScore((timeSteps * 1000) - (timeSteps * 200) + 9600 , 3);// 剩余时间
		// Each city stage is worth 10000 points.
		addScore((sceneRisk.curCity.getCityStage() * 10000), 4);// 城池阶段
		int score = 0;
		// All five slots are summed, including slot 0, which this method does not set.
		for (int i = 0; i < 5; i++) {
			score += getScore(i);
		}
		mainCanvas.curScore = score;
		// A new best score is stored on the city and the overall score is recounted.
		if (mainCanvas.curScore > mainCanvas.curCity.getCityScore()) {
			mainCanvas.curCity.setCityScore(mainCanvas.curScore);
			MainCanvas.countGameScore();
		}
		
	}

	public void score_draw(Graphics g) {
		if(mainCanvas.curMap.getMapType() == 0 || mainCanvas.curMap.getMapID() == 22){
			// After the frame has finished growing, the full score panel is drawn; while it is
			// growing, only the frame and the title are drawn, centred on y 365.
			if(!drawAni){
				int dw = 800;
				int dx = (Tool.WIDTH - dw) / 2;
				int dy = 100;
				Tool.drawSquares(g, 15, dw, SCORE_FRAME_HEIGHT, dx, dy);
				Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH >> 1, 15, 0x50);
				int px = Tool.WIDTH >> 1;
				int py = 180;
				Tool.drawImage(g, 8, px, py, 0x50);
				Tool.drawImage(g, 129, px, py + 10, 0x50);
				px = dx;
				py = dy + 20;
				// Each side piece is drawn at px and mirrored at WIDTH - width - px, so the two
				// copies sit symmetrically about the screen centre.
				Image imgFrame = UIImage.getImage(25);
				Tool.drawImage(g, imgFrame, px, py, 0);
				// 2 为水平镜像
				Tool.drawRegion(g, imgFrame, 0, 0, imgFrame.getWidth(),
						imgFrame.getHeight(), 2, Tool.WIDTH
								- imgFrame.getWidth() - px, py, 0);
				px = dx - 5;
				py = dy - 30;
				imgFrame = UIImage.getImage(1);
				Tool.drawImage(g, imgFrame, px, py, 0);
				Tool.drawRegion(g, imgFrame, 0, 0, imgFrame.getWidth(),
						imgFrame.getHeight(), 2, Tool.WIDTH
								- imgFrame.getWidth() - px, py, 0);
				px = dx - 23;
				py = dy + 175;
				imgFrame = UIImage.getImage(4);
				Tool.drawImage(g, imgFrame, px, py, 0);
				Tool.drawRegion(g, imgFrame, 0, 0, imgFrame.getWidth(),
						imgFrame.getHeight(), 2, Tool.WIDTH
								- imgFrame.getWidth() - px, py, 0);
				px = dx - 23;
				py = dy + 408;
				imgFrame = UIImage.getImage(2);
				Tool.drawImage(g, imgFrame, px, py, 0);
				Tool.drawRegion(g, imgFrame, 0, 0, imgFrame.getWidth(),
						imgFrame.getHeight(), 2, Tool.WIDTH
								- imgFrame.getWidth() - px, py, 0);
				dw = 740;
				dx = (Tool.WIDTH - dw) / 2;
				dy = dy + 160;
				int dh = 280;
				Tool.drawSquares(g, 13, dw, dh, dx, dy);
				px = dx + 30;
				py = dy + 5;
				int delta = 44;
				// Rows are 44 pixels apart: scores for slots 0-4, then the total in a sixth row,
				// each with its label image at px + 60.
				for (int i = 0; i < 5; i++) {
					Tool.drawString(g, getScore(i) + "", px + 640, py + delta * i + 11, 0xffffff, 80, Tool.FontLargeBold);
				}
				Tool.drawString(g, mainCanvas.curScore + "", px + 640, py + (delta * 5) + 11, 0xffffff, 80, Tool.FontLargeBold);
				Tool.drawImage(g, 131, px + 60, py + (delta * 0) + 8, 0x50);
				Tool.drawImage(g, 133, px + 60, py + (delta * 1) + 8, 0x50);
				Tool.drawImage(g, 132, px + 60, py + (delta * 2) + 8, 0x50);
				Tool.drawImage(g, 134, px + 60, py + (delta * 3) + 8, 0x50);
				Tool.drawImage(g, 146, px + 60, py + (delta * 4) + 8, 0x50);
				Tool.drawImage(g, 147, px + 60, py + (delta * 5) + 8, 0x50);
				px = Tool.WIDTH >> 1;
				py += 315;
				dw = 280;
				Tool.drawFrames(g, 9, dw, px, py, 0x60);
				Tool.drawImage(g, 135, px, py, 0x60);
			}else{
				int dw = 800;
				int dx = (Tool.WIDTH - dw) / 2;
				Tool.drawSquares(g, 15, dw, frameHeight, dx, (425 - 60) - frameHeight / 2);
				Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH >> 1, (425 - 60) - frameHeight / 2 - 85, 0x50);
				// Raising noDraw on every growing frame makes the next draw repaint the battle
				// scene first, so each frame is drawn over a fresh battle image.
				MainCanvas.noDraw = true;
			}
		}else{
			if (!drawAni) {
				int dw = 800;
				int dx = (Tool.WIDTH - dw) / 2;
				int dy = 200;
				Tool.drawSquares(g, 14, dw, WIN_FRAME_HEIGHT, dx, dy);
				Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH >> 1, dy - 85, 0x50);
				int px = Tool.WIDTH >> 1;
				// Map type 1 uses the first row of WIN_STRING, and all other maps use the second.
				if (mainCanvas.curMap.getMapType() == 1) {
					Tool.drawMultiString(g, WIN_STRING[0][winStringIndex], dx + 40, dy + 70, 0xffffff, 720, 0, Tool.FontLargeBold);
				}else{
					Tool.drawMultiString(g, WIN_STRING[1][winStringIndex], dx + 40, dy + 70, 0xffffff, 720, 0, Tool.FontLargeBold);
				}
				int py = dy + 180;
				dw = 280;
				Tool.drawFrames(g, 9, dw, px, py, 0x60);
				Tool.drawImage(g, 135, px, py, 0x60);
			} else {
				int dw = 800;
				int dx = (Tool.WIDTH - dw) / 2;
				Tool.drawSquares(g, 14, dw, frameHeight, dx, 320 - frameHeight / 2);
				Tool.drawImage(g, sceneRisk.overImage, Tool.WIDTH >> 1, 320 - frameHeight / 2 - 85, 0x50);
				MainCanvas.noDraw = true;
			}
		}
	}

	public void score_run() {
		if(mainCanvas.curMap.getMapType() == 0 || mainCanvas.curMap.getMapID() == 22){
			// The frame grows 50 pixels per tick and then snaps to the target: from 60, the score
			// frame reaches 560 after ten steps, is clamped to 530 on the next tick and clears
			// drawAni, while the win frame goes 60, 110, 160, 210, 260 and is clamped to 240.
			if (frameHeight < SCORE_FRAME_HEIGHT) {
				frameHeight += 50;
			} else {
				frameHeight = SCORE_FRAME_HEIGHT;
				drawAni = false;
			}
		}else{
			if (frameHeight < WIN_FRAME_HEIGHT) {
				frameHeight += 50;
			} else {
				frameHeight = WIN_FRAME_HEIGHT;
				drawAni = false;
			}
		}
	}

	public void score_key(int key_code) {
		// Key 23 continues only after the frame animation has finished.
		if (!drawAni) {
			switch (key_code) {
			case 23: {
				battleResult(overStatus);
			}
				break;
			}
		}
	}

	public void score_free() {
		UIImage.resetAllImage();
	}

	// 商店
	public void charge_init() {
		// The game stays paused while the shop is open, and key 4 in charge_key resumes it before
		// leaving.
		gameStop();
		gameShop = new Shop(mainCanvas);
		gameShop.init();
	}

	public void charge_free() {
		if (gameShop != null) {
			gameShop.free();
			gameShop = null;
		}
	}

	public void charge_draw(Graphics g) {
		if (gameShop != null) {
			gameShop.draw(g);
		}
	}

	public void charge_run() {
		if (gameShop != null) {
			gameShop.run();
		}
	}

	public void charge_key(int key_code) {
		if (gameShop != null) {
			if (key_code == 4) {
				gameResume();
				process_set(1);
			} else {
				gameShop.keyPressed(key_code);
			}
		}
	}

	public void charge_common() {
		// Raised on every tick while the shop is open, so the next state that checks the flag
		// repaints the battle scene under its overlay.
		MainCanvas.noDraw = true;
	}

	// 失败界面
	public void fail_init() {
		// The game is paused and a new SceneFail is built each time; fail_free releases it and
		// clears the reference, and each handler below does nothing while it is null.
		gameStop();
		sceneFail = new SceneFail(mainCanvas, this);
		sceneFail.init();
	}

	public void fail_free() {
		if(sceneFail != null) {
			sceneFail.free();
			sceneFail = null;
		}
	}

	public void fail_draw(Graphics g) {
		if(sceneFail != null) {
			sceneFail.draw(g);
		}
	}

	public void fail_key(int key_code) {
		if(sceneFail != null) {
			sceneFail.keyPressed(key_code);
		}
	}

	public void fail_run() {
		if(sceneFail != null) {
			sceneFail.run();
		}
	}

	public void fail_common() {
		if(sceneFail != null) {
			sceneFail.common();
		}
	}
}

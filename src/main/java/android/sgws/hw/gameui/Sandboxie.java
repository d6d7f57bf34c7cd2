/*
 * Runs the campaign map screen, where the player moves a marker between cities, sends generals to
 * their own cities, attacks enemy cities and answers enemy attack or raid prompts. process_set
 * switches phase by freeing the old phase before starting the new one; only phase 1, the map,
 * exists. run, draw and keyPressed all dispatch on game_index. Input and overlays go through a
 * priority chain of msg, the first-login intro, eventDialog and rmd, with the map getting keys
 * only when none of these are active. Images load on a background thread bracketed by
 * MainCanvas.setWaitLoad.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameSave;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fields used here but not declared, such as game_index, state, msg, rmd, eventDialog, selectCity,
 * cityIndex, isFirst and isAction, are inherited from SandboxieBase.
 */
public class Sandboxie extends SandboxieBase implements OptFrame {
	/**
	 * Restarted on every intro tick while the text scrolls, so it measures only the time since
	 * scrolling stopped.
	 */
	private GameTime firstTime;
	/**
	 * Set once the intro has rested 2000 ms; it gates first_key and the prompt to press OK.
	 */
	private boolean isStop;
	/**
	 * Intro scroll offset in pixels, raised by 5 per tick up to 700.
	 */
	private int offy = 0;
	/**
	 * Registers this screen as the shared sandboxie reference and binds the event dialog to it.
	 */
	public Sandboxie(MainCanvas mc) {
		mainCanvas = mc;
		sandboxie = this;
		
		eventDialog = new EventDialog(this);
	}
	@Override
	public void init() {
		process_set(1);
	}
	/**
	 * The phase being left is freed before game_index changes, so process_set(1) while already in
	 * phase 1 frees and reloads the resources. Exceptions are printed and swallowed; if main_init
	 * throws, game_index already holds the new value.
	 */
	public void process_set(int index) {
		try {
			switch(game_index) {
			case 1:
				main_free();
				break;
			}
			
			game_index = index;
			
			switch(game_index) {
			case 1:
				main_init();
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		try {
			switch(game_index) {
			case 1:
				main_run();
				first_run();
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void draw(Graphics g) {
		switch(game_index) {
		case 1:
			// The intro is drawn alone. Otherwise the map, or a black screen when drawOver is set,
			// is drawn first, then at most one overlay in the order eventDialog, msg, rmd; msg and
			// rmd are held back while MainCanvas shows its own message.
			if(isFirst) {
				first_draw(g);
			} else {
				if(!drawOver) {
					main_back(g);
					main_draw(g);
				} else {
					g.setColor(0);
					g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
				}
				if(eventDialog.isShow()) {
					eventDialog.draw(g);
				} else {
					if(!mainCanvas.isShowMsg()) {
						if (msg.isShow())
							msg.draw(g);
						else {
							if (rmd.isShowRmd())
								rmd.draw(g);
						}
					}
				}
			}
			break;
		}
	}
	@Override
	public void keyPressed(int keycode) {
		try{
			switch(game_index) {
			case 1:
				// msg is checked before isFirst, so a message takes keys even during the intro.
				if (msg.isShow()) {
					keyMsg(keycode);
				} else if(isFirst) {
					first_key(keycode);
				} else if(eventDialog.isShow()) {
					eventDialog.key(keycode);
				} else {
					if (rmd.isShowRmd()) {
						// A timed reminder ignores keys until canDo returns true; an untimed one
						// takes them at once.
						boolean keyButton = false;
						if (rmd.isHasTime())
							keyButton = rmd.canDo() ? true : false;
						else
							keyButton = true;
						if (keyButton)
							keyRmd(keycode);
					} else {
						main_key(keycode);
					}
				}
				break;
			}
			// Set after every handled key, including keys that change nothing.
			MainCanvas.noDraw = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void keyMsg(int keycode) {
		// Only a type-2 message with event 10 treats OK (23) specially: command 0 opens the shop
		// and closes the message, and any other command just closes it. Every other key or message
		// goes to msg.key.
		switch (msg.getMsgType()) {
		case 2:
			if (msg.getMsgEvent() == 10) {
				if (keycode == 23) {
					if (msg.getCmdID() == 0) {
						mainCanvas.process_set(MainCanvas.SCREEN_SHOP);
						msg.closeMsg();
					} else
						msg.closeMsg();
				} else
					msg.key(keycode);
			} else
				msg.key(keycode);
			break;
		default:
			msg.key(keycode);
			break;
		}
	}
 
	public void keyRmd(int keycode) {
		// Keys other than OK (23) go to rmd.key, which moves the choice; OK acts on the reminder's
		// type and event.
		if (keycode != 23) {
			rmd.key(keycode);
			return;
		}
		// Type 1 is a one-button notice. Event 0 just closes it; event 1 is the attack
		// announcement from doAction's SAN_GO case, and OK on it starts the battle.
		if (rmd.getRmdType() == 1) {
			if (rmd.getRmdEvent() == 0) {
				rmd.closeRmd();
			} else if (rmd.getRmdEvent() == 1) {
				rmd.closeRmd();
				playerBattle();
			}
		} else if (rmd.getRmdType() == 2) {
			if (rmd.getRmdEvent() == 1) {
				if (rmd.getIndexRmd() == 0) {
					// If checkMoney(8) fails, the charge message is shown and the prompt stays
					// open. On success the general is healed and the prompt is replaced by a
					// type-1, event-0 notice.
					if (MainCanvas.checkMoney(8)) {
						mainCanvas.curRole.isHurt = 0;
						rmd.setRmd(mainCanvas.curRole.name + "华佗的医治下康复了！",
								(byte) 1, (byte) 0);
						if (MainCanvas.LOGIN_ZET)
							MainCanvas.readySaveData();
					} else
						mainCanvas.showChargeMsg();
				} else if (rmd.getIndexRmd() == 1)
					rmd.closeRmd();
			} else if (rmd.getRmdEvent() == 2) {
				if (rmd.getIndexRmd() == 0) {
					// Event 2, choice 0, opens the strengthen screen in dispatch mode.
					mainCanvas.strengUI.setState(Strengthen.ST_DISPATCH);
					mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
					rmd.closeRmd();
				} else if (rmd.getIndexRmd() == 1)
					rmd.closeRmd();
			} else if (rmd.getRmdEvent() == 4) {
				if (rmd.getIndexRmd() == 0) {
					// Event 4 answers an enemy attack. Accepting makes the attacked city current,
					// loads its map in mode 1 (attacks in keyCenter use mode 0) and opens the
					// strengthen screen as a defense with the defender preselected. Declining
					// loses the city through defenseFail(true).
					mainCanvas.setCurCity(mainCanvas.attedCity);
					mainCanvas.curRole = getDefMyRole(mainCanvas.attedCity);
					mainCanvas.setCurMap(MainCanvas.getCityMap(
							mainCanvas.curCity, (byte) 1));
					mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
					mainCanvas.strengUI.changeState(Strengthen.ST_HORSE);
					mainCanvas.strengUI.setOldIndex(mainCanvas.curRole.id);
					mainCanvas.strengUI.setBattleType(Strengthen.TYPE_DEFENSE);
					rmd.closeRmd();
				} else if (rmd.getIndexRmd() == 1) {
					rmd.closeRmd();
					defenseFail(true);
				}
			} else if (rmd.getRmdEvent() == 5) {
				if (rmd.getIndexRmd() == 0) {
					// Event 5 is the wounded-defender case, from an attack or a raid: the heal is
					// paid, then the defender getDefMyRole returns is healed.
					if (MainCanvas.checkMoney(8)) {
						mainCanvas.setCurCity(mainCanvas.attedCity);
						mainCanvas.curRole = getDefMyRole(mainCanvas.attedCity);
						mainCanvas.curRole.isHurt = 0;
						mainCanvas.setCurMap(MainCanvas.getCityMap(mainCanvas.curCity, (byte) 1));
						mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
						mainCanvas.strengUI.changeState(Strengthen.ST_HORSE);
						mainCanvas.strengUI.setOldIndex(mainCanvas.curRole.id);
						mainCanvas.strengUI.setBattleType(Strengthen.TYPE_DEFENSE);
						// Event 5 is shared by attacks and raids, so isSteal is taken from the
						// current state.
						mainCanvas.isSteal = state == SAN_NPCTX;
						rmd.closeRmd();
					} else
						mainCanvas.showChargeMsg();
				} else if (rmd.getIndexRmd() == 1) {
					rmd.closeRmd();
					defenseFail(true);
				}
			} else if (rmd.getRmdEvent() == 6) {
				// Event 6 is only ever shown for a raid, so isSteal is set to true
				// unconditionally.
				if (rmd.getIndexRmd() == 0) {
					mainCanvas.setCurCity(mainCanvas.attedCity);
					mainCanvas.curRole = getDefMyRole(mainCanvas.attedCity);
					mainCanvas.setCurMap(MainCanvas.getCityMap(
							mainCanvas.curCity, (byte) 1));
					mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
					mainCanvas.strengUI.changeState(Strengthen.ST_HORSE);
					mainCanvas.strengUI.setOldIndex(mainCanvas.curRole.id);
					mainCanvas.strengUI.setBattleType(Strengthen.TYPE_DEFENSE);
					mainCanvas.isSteal = true;
					rmd.closeRmd();
				} else if (rmd.getIndexRmd() == 1) {
					rmd.closeRmd();
					defenseFail(true);
				}
			}
		}

	}
	@Override
	public void free() {
		main_freeRes();
	}
	
	public void main_init() {
		// Loading runs on a worker thread, so the images may still be null when the rest of this
		// method returns.
		main_loadRes();

		// firstLogin equal to 0 starts the scrolling intro before the map takes input.
		if (MainCanvas.firstLogin == 0) {
			isFirst = true;
			first_init();
		}

		checkEvent();

		switch (state) {
		case SAN_MAINSAB:
			// On the main map a wounded current general triggers a heal prompt, a type-2 reminder
			// with event 1 that defaults to choice 1, which declines.
			if(mainCanvas.curRole.isHurt == 1) {
				rmd.setRmd("我军" + mainCanvas.curRole.name + "将军身负重伤！是否花费" + GameSave.ITEM_NUM[8] + "欢币请华佗前来医治？", (byte) 2, (byte) 1);
				rmd.setIndexRmd(1);
				rmd.showRmd();
			}
			break;
		}

		// A missing or out-of-range city is only reported in debug builds. keyCenter would then
		// dereference a null selectCity.
		selectCity = getCityByIndex(cityIndex);
		if((selectCity == null || cityIndex < 1) && MainMIDlet.debug)
			new Exception("cityIndex = " + cityIndex + "/" + "MainCanvas.cityVector.size() = " + MainCanvas.cityVector.size()).printStackTrace();
		
		// Reminders and messages already flagged visible are shown again so they reappear after a
		// screen switch.
		if (rmd.isShowRmd())
			rmd.showRmd();
		if (msg.isShow())
			msg.showMsg();
		MainCanvas.noDraw = true;
	}
	
	public void main_loadRes() {
		// The wait flag stays set until the last image has loaded, because setWaitLoad(false) is
		// the thread's final step.
		MainCanvas.setWaitLoad(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mapSelect = new DCharacter(ResManager.getDAnimat("sandbox/shanpanxuanze_01", 5));
				imgMCity = Tool.createImage("/sandbox/ui_s03.png");
				imgECity = Tool.createImage("/sandbox/ui_s04.png");
				imgGrayCity = Tool.createImage("/sandbox/ui_s11.png");
				backImage = Tool.createImage("/sandbox/ui_s1000.png");
				// Portraits are indexed by role id; main_draw only uses ids below 5.
				imgRole = new Image[5];
				imgRole[0] = Tool.createImage("/sandbox/ui_s13.png");
				imgRole[1] = Tool.createImage("/sandbox/ui_s15.png");
				imgRole[2] = Tool.createImage("/sandbox/ui_s17.png");
				imgRole[3] = Tool.createImage("/sandbox/ui_s16.png");
				imgRole[4] = Tool.createImage("/sandbox/ui_s14.png");
				imgIcon = Tool.createImage("/sandbox/ui_s12.png");
				UIImage.loadImg(3);
				UIImage.loadImg(5);
				UIImage.loadImg(13);
				UIImage.loadImg(14);
				UIImage.loadImg(24);
			
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}
	
	public void main_freeRes() {
		imgMCity = null;
		imgECity = null;
		imgGrayCity = null;
		imgIcon = null;
		backImage = null;
		// The null checks let this run when loading has not finished or when resources are already
		// freed.
		if (imgRole != null) {
			for (int i = 0; i < imgRole.length; i++) {
				imgRole[i] = null;
			}
			imgRole = null;
		}
		if(mapSelect != null) {
			// The animation is released through ResManager by name before the reference is
			// dropped.
			ResManager.delAnimat(mapSelect.name, true);
			mapSelect = null;
		}
		UIImage.resetAllImage();
	}
	
	public void main_run() {
		MainCanvas.countTime(MainCanvas.gameTime.getDeltaTime(), 600000);
		
		if (!eventDialog.isShow()) {
			// A battle queued by the event dialog starts only once the dialog has closed: its map
			// is set, state becomes SAN_GO and doAction runs. clear() then makes sure the battle
			// fires only once.
			if(eventDialog.isHasNextBattle()) {
				mainCanvas.setCurMap(eventDialog.getNextMap());
				state = SAN_GO;
				doAction();
				eventDialog.clear();				
			}
		}
	}
	
	public void main_back(Graphics g) {
		Tool.drawImage(g, backImage, 0, 0, 0);

		int x = 30;
		int y = 20;
		int w = 350;
		int h = 240;
		Tool.drawSquares(g, 14, w, h, x, y);
		
		Image image = UIImage.getImage(3);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x, 10, 0);
		image = UIImage.getImage(5);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 3, 307, 200, 0);
		image = UIImage.getImage(24);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, 200, 30, 0);
		
		x = 60;
		y = 40;
		String str = MainCanvas.gameYear + " 年 " + MainCanvas.gameMonth + " 月 " + MainCanvas.SEASON_STRING[MainCanvas.season];
		Tool.drawString(g, str, x, y, 16633919, 0, Tool.FontLargeBold);
		
		if(selectCity != null) {
			str = "城池：" + selectCity.getCityName();
			Tool.drawString(g, str, x, 80, 16633919, 0, Tool.FontLargeBold);
			// Two city ids have fixed defender names; any other city shows its first stationed
			// role, or none.
			if(selectCity.getCityID().equals("chengdu"))
				str = "守城将：刘备";
			else if(selectCity.getCityID().equals("caojundaying"))
				str = "守城将：曹操";
			else if(selectCity.cityRoleVector.size() > 0)
				str = "守城将：" + selectCity.cityRoleVector.elementAt(0).name;
			else
				str = "守城将：无";
		}
		// With no selected city this draws the date string again, and no city score is drawn.
		Tool.drawString(g, str, x, 120, 16633919, 0, Tool.FontLargeBold);
		
		str = "剩余欢币：" + MainCanvas.getGameMoney();
		Tool.drawString(g, str, x, 160, 16633919, 0, Tool.FontLargeBold);
		
		if(selectCity != null) {
			str = "城池得分：" + selectCity.getCityScore();
			Tool.drawString(g, str, x, 200, 16633919, 0, Tool.FontLargeBold);
		}
		
		str = "OK键确认，返回键返回";
		// The hint box is sized to the wider hint line plus 20 px and placed 30 px from the right
		// and bottom edges. For example, a 300 px line gives w = 320, x = WIDTH - 350 and y =
		// HEIGHT - 130.
		w = Tool.strWidth(g, str, Tool.FontLargeBold) + 20;
		x = Tool.WIDTH - w - 30;
		h = 100;
		y = Tool.HEIGHT - h - 30;
		Tool.drawSquares(g, 13, w, h, x, y);
		
		str = "方向键选择城池";
		Tool.drawString(g, str, Tool.WIDTH - 40, y + 10, 0xffffff, 24, Tool.FontLargeBold);
		str = "OK键确认，返回键返回";
		Tool.drawString(g, str, Tool.WIDTH - 40, y + 50, 0xffffff, 24, Tool.FontLargeBold);
	}
	
	public void main_draw(Graphics g) {
		// Cities are drawn in two passes so that general icons from the second pass sit above
		// every city image. Owner 0 is the player's city; any other city is greyed while its stage
		// is beyond gameStage.
		for(int i = 0; i < MainCanvas.cityVector.size(); i++) {
			City city = MainCanvas.cityVector.elementAt(i);
			int x = city.getCityXY()[0] - 38;
			int y = city.getCityXY()[1] - 63;
			if(city.getCityOwner() == 0)
				Tool.drawImage(g, imgMCity, x, y, 0);
			else {
				if(city.getCityStage() > MainCanvas.gameStage) {
					Tool.drawImage(g, imgGrayCity, x, y, 0);
				} else
					Tool.drawImage(g, imgECity, x, y, 0);
			}
			
			if(cityIndex == i) {
				mapSelect.draw(g, x + 12, y + 27);
			}
		}
		for(int i = 0; i < MainCanvas.cityVector.size(); i++) {
			City city = MainCanvas.cityVector.elementAt(i);
			int x = city.getCityXY()[0];
			int y = city.getCityXY()[1] - 40;
			// Only the player's own cities, other than chengdu, with at least one stationed role
			// get an icon.
			if(city.getCityOwner() == 0 && !city.getCityID().equals("chengdu")) {
				if(city.cityRoleVector.size() > 0) {
					Role role = city.cityRoleVector.elementAt(0);
					Tool.drawImage(g, imgIcon, x, y - 25, 80);
					if(role.id < 5)
						Tool.drawImage(g, imgRole[role.id], x, y - 20, 80);
				}
			}
		}
	}
	
	public void doAction() {
		// Every branch ends with isAction cleared.
		switch(state) {
		case SAN_DISPATCH:
			// After a dispatch the screen returns to the main map state with a success notice.
			roleDispatch();
			
			state = SAN_MAINSAB;
			rmd.setRmd("派遣成功！", (byte) 1, (byte) 0);
			rmd.showRmd();
			break;
		case SAN_GO:
			// When loadEvent has nothing to show, the attack is announced with a timed type-1,
			// event-1 notice; confirming it in keyRmd starts playerBattle. selectCity must be
			// non-null here.
			if(loadEvent())
				eventDialog.show();
			else {
				String name = "";
				if(selectCity.cityRoleVector.size() > 0) {
					Role role = selectCity.cityRoleVector.elementAt(0);
					name = role.name;
				}
				
				rmd.setRmd(mainCanvas.curRole.name + "已率军进入" + selectCity.getCityName() + "，准备开始攻城！\n过关目标：5分钟内击杀敌将" + name + "。", (byte) 1, (byte) 1);
				rmd.setHasTime(true);
				rmd.showRmd();
			}
			break;
		case SAN_NPCGO:
			// An attack or raid on an empty city loses it at once through defenseFail(false). A
			// wounded defender gets the paid-heal prompt (event 5); otherwise the player is asked
			// to defend (event 4 for an attack, 6 for a raid).
			if(mainCanvas.attedCity.cityRoleVector.size() == 0) {
				defenseFail(false);
				rmd.setRmd("曹军攻入" + mainCanvas.attedCity.getCityName() + "，因无将镇守，城池被占领。", (byte) 1, (byte) 0);
				rmd.setHasTime(true);
				rmd.showRmd();
			} else {
				Role role = mainCanvas.attedCity.cityRoleVector.elementAt(0);
				if(role.isHurt == 1) {
					rmd.setRmd("曹军攻入" + mainCanvas.attedCity.getCityName() + "，守城将领" + role.name + "受伤无法出战，是否花费" + GameSave.ITEM_NUM[8] + "欢币疗伤并出城迎战？", (byte) 2, (byte) 5);
					rmd.setHasTime(true);
					rmd.setIndexRmd(1);
					rmd.showRmd();
				} else {
					String name = "";
					if(mainCanvas.attNpcRole != null)
						name = mainCanvas.attNpcRole.name;
					
					rmd.setRmd("曹军攻入" + mainCanvas.attedCity.getCityName() + "，是否出城迎战？\n过关目标：5分钟内击杀敌将" + name + "。", (byte) 2, (byte) 4);
					rmd.setHasTime(true);
					rmd.showRmd();
				}
			}
			break;
		case SAN_NPCTX:
			if(mainCanvas.attedCity.cityRoleVector.size() == 0) {
				defenseFail(false);
				rmd.setRmd("曹军突袭" + mainCanvas.attedCity.getCityName() + "，因无将领镇守，城池被占领。", (byte) 1, (byte) 0);
				rmd.setHasTime(true);
				rmd.showRmd();
			} else {
				Role role = mainCanvas.attedCity.cityRoleVector.elementAt(0);
				if(role.isHurt == 1) {
					rmd.setRmd("曹军突袭" + mainCanvas.attedCity.getCityName() + "，守城将领" + role.name + "受伤无法出战，是否花费" + GameSave.ITEM_NUM[8] + "欢币疗伤并出城迎战？", (byte) 2, (byte) 5);
					rmd.setHasTime(true);
					rmd.setIndexRmd(1);
					rmd.showRmd();
				} else {
					String name = "";
					if(mainCanvas.attNpcRole != null)
						name = mainCanvas.attNpcRole.name;
					
					rmd.setRmd("曹军突袭" + mainCanvas.attedCity.getCityName() + "，是否出城迎战？\n过关目标：5分钟内击杀敌将" + name + "。", (byte) 2, (byte) 6);
					rmd.setHasTime(true);
					rmd.showRmd();
				}
			}
			break;
			
		}
		isAction = false;
	}
	
	public void main_key(int keycode) {
		switch (keycode) {
		case 19:
		case 20:
		case 21:
		case 22:
			moveIndex(keycode);
			break;
		case 23:
			keyCenter(keycode);
			break;
		case 4:
			mainCanvas.process_set(MainCanvas.SCREEN_MAINMENU);
			break;
		}
	}
	
	public void keyCenter(int keycode) {
		// The player's own city opens dispatch. An enemy city can be attacked only when its stage
		// is at most gameStage and nearCityOwner accepts it; otherwise a cannot-attack reminder is
		// shown. A city that is neither mine nor enemy ignores OK.
		if (selectCity.isMine()) {
			mainCanvas.setCurCity(selectCity);
			mainCanvas.strengUI.setState(Strengthen.ST_DISPATCH);
			mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
		} else if (selectCity.isEnemy()) {
			if(selectCity.getCityStage() > MainCanvas.gameStage) {
				showCannotAttRmd();
			} else if (nearCityOwner(selectCity)) {
				mainCanvas.setCurCity(selectCity);
				mainCanvas.setCurMap(MainCanvas.getCityMap(selectCity,
						(byte) 0));
				mainCanvas.strengUI.setState(Strengthen.ST_FIGHT);
				mainCanvas.strengUI.setBattleType(Strengthen.TYPE_OFFENSE);
				mainCanvas.process_set(MainCanvas.SCREEN_STRENGTHEN);
			} else {
				showCannotAttRmd();
			}
		}
	}
	
	public void main_free() {
		main_freeRes();
	}
	
	public void first_init() {
		firstTime = new GameTime();
		firstTime.start();
	}
	
	public void first_run() {
		if(isFirst) {
			// The scroll takes 140 ticks to reach 700, and firstTime is restarted on each one, so
			// the 2000 ms hold counts from when scrolling stops.
			if(offy < 700) {
				offy += 5;
				firstTime.restart();
			} else {
				if(firstTime.getDeltaTime() >= 2000) {
					isStop = true;
				}
			}
		}
	}
	
	public void first_draw(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
		
		int w = 800;
		// The 800 px text block is centred; with WIDTH 1280, x = 240. The title starts at HEIGHT -
		// offy and the body 100 px below it, and both rise as offy grows.
		int x = (Tool.WIDTH - w) / 2;
		// lineSpace is shared static state, so it is set to 8 for the intro text and put back to 2
		// afterwards.
		Tool.lineSpace = 8;
		Tool.drawString(g, "开篇语", Tool.WIDTH / 2, Tool.HEIGHT - offy, 0xffffff, 80, Tool.FontLargeBold);
		Tool.drawMultiString(g, "话说天下大势，分久必合，合久必分。时至今日，天下的霸权将由两强相争来决定。立足中原的曹操，面对拥有众多名将的刘备。一句“今天下英雄，惟使君与操耳！”掀开了这场战争的序幕！曹操决意以精挑细选的人才和强大的军队与其一决胜负。是刘备？又或者是曹操？决定天下霸主的一战正要展开，时代的巨轮就是从这里开始转动。", x, Tool.HEIGHT + 100 - offy, 0xffffff, w, 0, Tool.FontLargeBold);
		Tool.lineSpace = 2;
		if(isStop) {
			Tool.drawString(g, "按确定键继续", Tool.WIDTH / 2, Tool.HEIGHT - 100, 0xffff00, 80, Tool.FontLargeBold);
		}
	}
	
	public void first_key(int keycode) {
		// Keys are ignored until isStop is set. OK or back then ends the intro and opens the event
		// dialog if loadEvent finds one.
		if(isStop) {
			switch (keycode) {
			case 4:
			case 23:
				isFirst = false;
				if(loadEvent())
					eventDialog.show();
				break;
			}
		}
	}
	
	public void drawTest(Graphics g) {
		// Lists each role stationed in the city at cityIndex, one line every 20 px starting at y
		// 30.
		for(int i = 0; i < getCityByIndex(cityIndex).cityRoleVector.size(); i++) {
			Role role = getCityByIndex(cityIndex).cityRoleVector.elementAt(i);
			Tool.drawString(g, "守城武将：" + role.name, 50, 30 + i * 20, 0xff0000, 0);
		}
	}
	@Override
	public void common(){
		MainCanvas.noDraw = true;
		keyPressed(23);
	}
}

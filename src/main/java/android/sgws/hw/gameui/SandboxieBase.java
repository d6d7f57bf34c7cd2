/*
 * Runs the strategy-map turn logic over the shared MainCanvas city list, where owner 0 is the
 * player's side and owner 1 the enemy's. checkEvent drives each turn: it plays a pending event
 * dialog, or loads a city-specific event, or advances the campaign stage through checkGameStage;
 * failing those, it calls NpcRdmFire. NpcRdmFire may pick a target, set mainCanvas.attedCity,
 * attNpcRole and attNpcCity, store a SAN_* value in state and call sandboxie.doAction. The other
 * methods then move Role objects between cities' cityRoleVector lists: defenseFail and cityDefense
 * after a lost defence, deltByNpc after a capture, roleDispatch when the player reassigns a
 * general. The static counters roleFireNum and npcFireNum decide how often the NPC attacks, and
 * rmd reports outcomes to the player.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.player.Players;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.DCharacter;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class SandboxieBase {
	public static int game_index = 0;
	public boolean isFirst = false;
	public Remind rmd = new Remind();
	public Sandboxie sandboxie;
	public int state = -1;
	public DCharacter mapSelect;
	
	public Image backImage;

	public Image imgECity;
	public Image imgMCity;
	public Image imgGrayCity;


	/**
	 * While true and no event is pending, checkEvent does nothing.
	 */
	public boolean isAction;
	/**
	 * When set, checkEvent tries loadEvent before the stage check; it is cleared once an event is
	 * loaded or handled.
	 */
	public boolean offBattle;
	public boolean drawOver;
	/**
	 * Most events in loadEvent and checkEvent need this to be 0; it starts at -1.
	 */
	public byte battleResult = -1;
	public EventDialog eventDialog;
	public DBoard board;

	public Players playersCur;
	public Message msg = new Message();
	public MainCanvas mainCanvas;
	public Image imgRole[];
	public Image imgIcon;

	public City selectCity;
	/**
	 * One-shot flag: NpcRdmFire clears it on entry and acts only when it was set.
	 */
	public boolean needAttack;	
	/**
	 * Index into MainCanvas.cityVector of selectCity, kept in step by moveIndex.
	 */
	public int cityIndex = 1;
	
	
	/**
	 * Values stored in state before sandboxie.doAction; NpcRdmFire uses SAN_NPCGO for a targeted
	 * attack and SAN_NPCTX for a random raid. MAIN_UI shares the value 1 with SAN_MAINSAB.
	 */
	public final static int SAN_DISPATCH = 0;
	public final static int SAN_MAINSAB = 1;
	public final static int SAN_GO = 2;
	public final static int SAN_NPCGO = 3;
	public final static int SAN_NPCTX = 4;
	public final static int MAIN_UI = 1;
	
	public void changeCity() {
	}

	/**
	 * Returns true at the first neighbour with owner 0; a city with no neighbours gives false.
	 */
	public boolean nearCityOwner(City city) {
		boolean ok = false;
		for (int i = 0; i < city.cityNearVector.size(); i++) {
			City cityNear = city.cityNearVector.elementAt(i);
			if (cityNear.getCityOwner() == 0) {
				ok = true;
				break;
			}
		}

		return ok;
	}
	
	// 我方城池，isAround 为真时只取与敌城相邻的
	public Vector<City> myCity(boolean isAround) {
		Vector<City> cityVector = new Vector<City>();
		for (int i = 0; i < MainCanvas.cityVector.size(); i++) {
			City city = MainCanvas.cityVector.elementAt(i);
			if (!city.getCityID().equals("chengdu")) {
				if (city.getCityOwner() == 0) {
					if (isAround) {
						for (int j = 0; j < city.cityNearVector.size(); j++) {
							City cityNear = city.cityNearVector
									.elementAt(j);
							if (cityNear.getCityOwner() == 1) {
								cityVector.addElement(city);
								break;
							}
						}
					} else {
						cityVector.addElement(city);
					}
				}
			}
		}

		return cityVector;
	}

	
	// 有自己的 武将的城
	public Vector<City> myHasRoleCity() {
		Vector<City> cityVector = new Vector<City>();
		for (int i = 0; i < MainCanvas.cityVector.size(); i++) {
			City city = MainCanvas.cityVector.elementAt(i);
			if (!city.getCityID().equals("chengdu")) {
				if (city.getCityOwner() == 0) {
					if(city.cityRoleVector.size() > 0)
					{
						cityVector.addElement(city);
					}
				}
			}
		}
		return cityVector;
   }

	/** 我最怕攻打的城 */
	public City myFearCity() {
		City city = null;
		Vector<City> aroundAtt = myCity(true);
		if (aroundAtt.size() > 0) {
			City tempCity = aroundAtt.elementAt(0); // 附近可以攻打的城池
			int less = 0;

			// 初始化一下 数据
			if (tempCity.cityRoleVector.size() > 0) {
				Role role = tempCity.cityRoleVector.elementAt(0);
				less = role.attack + role.defense + role.hp;
				city = tempCity;
			}

			for (int i = 0; i < aroundAtt.size(); i++) {
				tempCity = aroundAtt.elementAt(i);
				int roleNum = tempCity.cityRoleVector.size();
				if (roleNum == 0) // 如果该城里面没人，那么，必须是最容易攻打的，所以，直接退出循环
				{
					city = tempCity;
					break;
				}

				for (int j = 0; j < roleNum; j++) {
					Role role = tempCity.cityRoleVector.elementAt(j);
					int temp = role.attack + role.defense + role.hp;
					if (temp <= less) {
						less = temp;
						city = tempCity;
					}
				}
			}
		}

		return city;
	}

	// 与敌城相邻的我方城池中是否有空城
	public boolean checkEmptyCity() {
		Vector<City> emptyCity = myCity(true);
		if (emptyCity.size() > 0) {
			boolean ok = false;
			for (int i = 0; i < emptyCity.size(); i++) {
				City tempCity = emptyCity.elementAt(i); // 附近可以攻打的城池
				int roleNum = tempCity.cityRoleVector.size();
				if (roleNum == 0) // 该城里面没人，直接退出循环
				{
					ok = true;
					break;
				}
			}
			return ok;
		}

		return false;
	}

	// 获得守卫城池的武将
	public Role getDefMyRole(City city) {
		Role role = null;
		for (Enumeration<Role> elements = city.cityRoleVector.elements(); elements.hasMoreElements();) {
			role = elements.nextElement();
			return role;
		}
		return role;
	}

	/**
	 * The attacking NPC role moves from attNpcCity into attedCity, which turns enemy (owner 1)
	 * only if it now holds no roles; otherwise nothing changes before the save check.
	 */
	public void cityDefense()
	{
		City city = mainCanvas.attedCity;
		Role role = mainCanvas.attNpcRole;
		if(city.cityRoleVector.size() < 1)
		{
			city.cityRoleVector.addElement(role);
			mainCanvas.attNpcCity.cityRoleVector.removeElement(role);
			city.setCityOwner((byte)1);
			
		}
		
		if (MainCanvas.LOGIN_ZET)
		{
			MainCanvas.readySaveData();
		}
	}
	 
	/* 守城失败 **/
	public void defenseFail(boolean remind)
	{
		MainCanvas.npcFireCityID = mainCanvas.attedCity.getCityID();
		if(MainCanvas.npcFireNum == 5)
		{
			MainCanvas.npcFireNum = 3;
		}else if(MainCanvas.npcFireNum == 3)
		{
			MainCanvas.npcFireNum = 1;
		}
		City fromCity = mainCanvas.attedCity;
		City city = null;
		// Defenders retreat to the first adjacent own city that is empty, otherwise to "chengdu".
		for(int i=0;i<fromCity.cityNearVector.size();i++)
		{
			City nCity = fromCity.cityNearVector.elementAt(i);
			if(nCity.getCityOwner() == 0 && nCity.cityRoleVector.size() == 0)
			{
				city = nCity;
				break;
			}
		}
		if(city != null)
		{
			for(int i=0;i<fromCity.cityRoleVector.size();i++)
			{
				Role role = fromCity.cityRoleVector.elementAt(i);
				city.cityRoleVector.addElement(role);
			}
		}else{
			city = MainCanvas.getCityByID("chengdu");
			for(int i=0;i<fromCity.cityRoleVector.size();i++)
			{
				Role role = fromCity.cityRoleVector.elementAt(i);
				city.cityRoleVector.addElement(role);
			}
		}
		// Emptying the lost city before cityDefense is what lets cityDefense hand it to the enemy.
		fromCity.cityRoleVector.removeAllElements();
		
		cityDefense();
		if(remind)
		{
			rmd.setRmd("守城失败！城池"+fromCity.getCityName()+"被敌将"+mainCanvas.attNpcRole.name+"攻占！", Remind.ONEBUT, (byte) 0);
			rmd.showRmd();
		}
	}


	/**
	 * The stage advances only when every city whose stage is 1..gameStage is owned by the player.
	 * The break leaves just the city loop for that k, but showEvent stays false. Example:
	 * gameStage 2 with all stage-1 and stage-2 cities owned gives gameStage 3, and the message
	 * reports step 2 done.
	 */
	public boolean checkGameStage() {
		boolean showEvent = true;
		for (int k = 1; k <= MainCanvas.gameStage; k++) {
			for (int i = 0; i < MainCanvas.cityVector.size(); i++) {
				City city = MainCanvas.cityVector.elementAt(i);
				if (city.getCityStage() == k) {
					if (city.getCityOwner() != 0) {
						showEvent = false;
						break;
					}
				}
			}
		}

		if (showEvent) {
			MainCanvas.gameStage++;
			MainCanvas.countNpcStage();

			// Read after the increment, so the list names the targets newly opened by the next
			// stage.
			Vector<City> aroundAtt = getCityCanAtt();
			String att = "";
			for (int j = 0; j < aroundAtt.size(); j++) {
				City cityAtt = aroundAtt.elementAt(j);
				att += cityAtt.getCityName();
				if (j != aroundAtt.size() - 1) {
					att += "、";
				}
			}

			rmd.setRmd(new StringBuilder("一统天下第").append(
					MainCanvas.gameStage - 1).append("步已经完成，下面我军将对").append(
					att).append("等城池进行攻略！").toString(),
					Remind.ONEBUT, (byte) 0);
			// Set before showRmd so init restarts the delay timer for this message.
			rmd.setHasTime(true);
			rmd.showRmd();
			return true;
		}

		return false;
	}

	/** 可以攻打的城 */
	public Vector<City> getCityCanAtt() {
		Vector<City> cityVector = new Vector<City>();
		for (int i = 0; i < MainCanvas.cityVector.size(); i++) {
			City city = MainCanvas.cityVector.elementAt(i);
			if (city.isEnemy() && city.getCityStage() <= MainCanvas.gameStage) // 敌城
			{
				if (nearCityOwner(city)) {
					cityVector.addElement(city);
				}
			}
		}

		return cityVector;
	}

	// 将当前武将调往当前城池
	public void roleDispatch() {
		// curRole's current city is looked up before any list changes and receives the role
		// displaced from curCity.
		City city = MainCanvas.getCityByRole(mainCanvas.curRole);
		
		// 抓走一个
		if (mainCanvas.curCity.cityRoleVector.size() > 0) {
			Role role = mainCanvas.curCity.cityRoleVector.elementAt(0);
			mainCanvas.curCity.cityRoleVector.removeElement(role);
			city.cityRoleVector.addElement(role);
		}
		// 派出
		city.cityRoleVector.removeElement(mainCanvas.curRole);
		mainCanvas.curCity.cityRoleVector.addElement(mainCanvas.curRole);
		
		if (MainCanvas.LOGIN_ZET)
		{
			MainCanvas.readySaveData();
		}
	}

	/**
	 * Each player attack raises roleFireNum toward npcFireNum. Attacking the city the NPC took
	 * last clears that record and resets the threshold to 5.
	 */
	public void playerBattle() {

		mainCanvas.process_set(MainCanvas.SCREEN_SCENERISK);
		
		MainCanvas.roleFireNum++;
		
		if(mainCanvas.curCity.getCityID().equals(MainCanvas.npcFireCityID))
		{
			MainCanvas.npcFireCityID = "";
			MainCanvas.npcFireNum = 5;
		}
	}

	/**
	 * Hands curCity to the player (owner 0), except that "caojundaying" is only re-owned. Each
	 * isFive role moves to the first city in its fiveAtt that is enemy-owned and empty, or else to
	 * "caojundaying"; roles without isFive are left out when the list is cleared. curRole is then
	 * moved in from its old city, matched by id.
	 */
	public  void deltByNpc()
	{
		mainCanvas.curCity.setCityOwner((byte)0);
		
		if(mainCanvas.curCity.getCityID().equals("caojundaying"))
			return;
		
			for(int i=0;i<mainCanvas.curCity.cityRoleVector.size();i++)
			{
				Role role = mainCanvas.curCity.cityRoleVector.elementAt(i);
				if(role.isFive)
				{
					boolean ok = false;
					for(int j=0;j<role.fiveAtt.length;j++)
					{
						City city = MainCanvas.getCityByID(role.fiveAtt[j]);
						if(city != null)
						{
							if(city.cityRoleVector.isEmpty() && city.getCityOwner() == 1)
							{
								city.cityRoleVector.addElement(role);
								ok = true;
								break;
							}
						}
					}
					
					if(!ok)
					{
						City city = MainCanvas.getCityByID("caojundaying");
						if(city!=null)
							city.cityRoleVector.addElement(role);
					}
				}
			}
			mainCanvas.curCity.cityRoleVector.removeAllElements();
			City roleCity = MainCanvas.getCityByRole(mainCanvas.curRole);
			for(int i=0;i<roleCity.cityRoleVector.size();i++)
			{
				Role role0 = roleCity.cityRoleVector.elementAt(i);
				if(role0.id == mainCanvas.curRole.id)
				{
					roleCity.cityRoleVector.removeElementAt(i);
					mainCanvas.curCity.cityRoleVector.addElement(mainCanvas.curRole);
				}
			}
			
			if (MainCanvas.LOGIN_ZET)
			{
				MainCanvas.readySaveData();
			}

	}


	// 是否可以进行事件
	public boolean loadEvent() {
		boolean ok = false;
		if (selectCity != null) {
			if (selectCity.getCityID().equals("hanzhong") && battleResult == 0) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(0)] == 0) {
					eventDialog.setEvent(0);
					ok = true;
				}
			} else if ((selectCity.getCityID().equals("lingling")
					|| selectCity.getCityID().equals("guiyang"))
					&& battleResult == 0) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(1)] == 0) {
					eventDialog.setEvent(1);
					ok = true;
				}
			}else if(selectCity.getCityID().equals("wuwei") && battleResult == 0)
			{
				if (MainCanvas.eventStatus[eventDialog.getIndexByID(2)] == 0) {
					eventDialog.setEvent(2);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("changan") && battleResult == 0) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(3)] == 0) {
					eventDialog.setEvent(3);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("jianye")
					&& battleResult == 0) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(4)] == 0) {
					eventDialog.setEvent(4);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("xiangyang")) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(5)] == 0) {
					eventDialog.setEvent(5);
					eventDialog.setNextBattle(mainCanvas.curMap);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("luoyang")
					&& battleResult == 0) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(6)] == 0) {
					eventDialog.setEvent(6);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("xuchang")) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(7)] == 0) {
					eventDialog.setEvent(7);
					eventDialog.setNextBattle(mainCanvas.curMap);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("puyang")) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(8)] == 0) {
					eventDialog.setEvent(8);
					eventDialog.setNextBattle(mainCanvas.curMap);
					ok = true;
				}
			}else if((selectCity.getCityID().equals("pingyuan")) && battleResult == 0)
			{
				if (MainCanvas.eventStatus[eventDialog.getIndexByID(9)] == 0) {
					eventDialog.setEvent(9);
					ok = true;
				}
			}else if((selectCity.getCityID().equals("beiping")) && battleResult == 0)
			{
				if (MainCanvas.eventStatus[eventDialog.getIndexByID(10)] == 0) {
					eventDialog.setEvent(10);
					ok = true;
				}
			} else if (selectCity.getCityID().equals("chaisang")) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(11)] == 0) {
					eventDialog.setEvent(11);
					eventDialog.setNextBattle(mainCanvas.curMap);
					ok = true;
				}
			}else if(selectCity.getCityID().equals("xiapi") && battleResult == 0)
			{
				if (MainCanvas.eventStatus[eventDialog
							.getIndexByID(12)] == 0) {
					eventDialog.setEvent(12);
					ok = true;
				}
			}
			else if (selectCity.getCityID().equals("caojundaying")) {
				if (MainCanvas.eventStatus[eventDialog
						.getIndexByID(13)] == 0) {
					eventDialog.setEvent(13);
					ok = true;
				}

			}else if (selectCity.getCityID().equals("yongan")) {
				if(MainCanvas.firstLogin == 0)
				{
					if (MainCanvas.eventStatus[eventDialog
							.getIndexByID(14)] == 0) {
						eventDialog.setEvent(14);
						ok = true;
					}
				}
			}
		}
		return ok;
	}

	/**
	 * A pending event on map 73 with battleResult 0 is marked done and cleared without being
	 * shown. Otherwise it is shown, and on its own map it is marked done; ids 0, 1, 2, 3, 4, 6, 9,
	 * 10 and 12 then capture the city and recheck the stage, while map 22 only sets drawOver. Any
	 * battleResult other than 0 drops the event and lets the NPC act.
	 */
	public void checkEvent() {
		if (eventDialog.hasEvent()) {
			if (battleResult == 0) {
				if (mainCanvas.curMap.getMapID() == 73) {
					MainCanvas.eventStatus[eventDialog.getIndexByID(eventDialog.getEventID())] = 1;
					eventDialog.clear();
				}else{
					eventDialog.show();
					if (mainCanvas.curMap.getMapID() == eventDialog.getMapID()) {
						
						int id = eventDialog.getEventID();
						if (mainCanvas.curMap.getMapID() != 22) {
							MainCanvas.eventStatus[eventDialog
									.getIndexByID(id)] = 1;
							
							boolean isShow = false;
							switch (id) {
							case 0:
								isShow = true;
								break;
							case 1:
								isShow = true;
								break;
							case 3:
								isShow = true;
								break;
							case 4:
								isShow = true;
								break;
							case 6:
								isShow = true;
								break;
							case 9:
							case 10:
								isShow = true;
								break;
							case 12:
								isShow = true;
								break;	
							case 2:
								isShow = true;
								break;	
							}
							if(isShow)
							{
								deltByNpc();
								checkGameStage();
							}

						} else {
							drawOver = true;
						}
					}
				}
			} else {
				eventDialog.clear();
				NpcRdmFire();
			}

			offBattle = false;
		} else {
			if (!isAction) {
				if (offBattle) 
				{
					if (loadEvent()) // 加载完事件后，
					{
						offBattle = false;
					} else 
					{
						if (!checkGameStage()) 
						{
							NpcRdmFire();
						}
					}
				} else {
					if (!checkGameStage()) 
					{
						NpcRdmFire();
					}
				}
			}
		}
	}

	/** npc 打随机发动攻袭 **/
	public void NpcRdmFire() {
		boolean canAtt = false;

		if (checkEmptyCity()) {
			canAtt = true;
		} else {
			if(MainCanvas.roleFireNum >= MainCanvas.npcFireNum)
			{
				canAtt = true;
			}
		}

		if (needAttack) 
		{
			needAttack = false;
			if (canAtt) {
				// The counter resets, so the next attack must be earned again. doAction still runs
				// when myFearCity finds no target and attedCity is null.
				MainCanvas.roleFireNum = 0;
				mainCanvas.attedCity = myFearCity();
				if (mainCanvas.attedCity != null) {
					mainCanvas.attNpcRole = MainCanvas.getAttNpcRole(mainCanvas.attedCity);
					mainCanvas.attNpcCity = MainCanvas.getCityByRole(mainCanvas.attNpcRole);
				}
				state = SAN_NPCGO;
				sandboxie.doAction();
				//攻打城池
			} else {
				Vector<City> myCity = myHasRoleCity();
				if (myCity.size() > 0) {
					Random rnd = new Random();
					// The raid fires only when nextInt(10) gives 9, a 1-in-10 chance per call,
					// against a random garrisoned player city.
					int roll = rnd.nextInt(10);
					if(roll == 9)
					{
						mainCanvas.attedCity = myCity.elementAt(rnd.nextInt(myCity.size()));
						if (mainCanvas.attedCity != null) {
							mainCanvas.attNpcRole = MainCanvas.getAttNpcRole(mainCanvas.attedCity);
							mainCanvas.attNpcCity = MainCanvas.getCityByRole(mainCanvas.attNpcRole);
							state = SAN_NPCTX;
							sandboxie.doAction();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Needs selectCity to be non-null. The attackable cities are listed with "、" between them, as
	 * in checkGameStage.
	 */
	public void showCannotAttRmd()
	{
		Vector<City> atts = getCityCanAtt();
		String attStr = "";
		for(int i=0;i<atts.size();i++)
		{
			City city = atts.elementAt(i);
			attStr+=city.getCityName();
			if(i!=atts.size()-1)
			{
				attStr+="、";
			}
		}
		
		rmd.setRmd(new StringBuilder("还不能攻打").append(selectCity.getCityName()).append("，现在只能攻打").append(attStr).toString(), Remind.ONEBUT, (byte) 0);
		rmd.showRmd();
	}

	// 按索引取城池，越界返回 null
	public City getCityByIndex(int index) {
		City city = null;
		if (index <= MainCanvas.cityVector.size() - 1 && index >= 0) {
			city = MainCanvas.cityVector.elementAt(index);
		}
		return city;
	}

	// 四方向的移动
	public int getCityMoveIndex(City city, int keyState) {
		int index = -1;

		String[] cityMoveID = city.getCityMoveID();
		switch (keyState) {
		case 19: // 上
			if (!cityMoveID[0].equals(""))
				index = MainCanvas.getCityIndexByID(cityMoveID[0]);
			break;
		case 20: // 下
			if (!cityMoveID[2].equals(""))
				index = MainCanvas.getCityIndexByID(cityMoveID[2]);
			break;
		case 21: // 左
			if (!cityMoveID[1].equals(""))
				index = MainCanvas.getCityIndexByID(cityMoveID[1]);
			break;
		case 22: // 右
			if (!cityMoveID[3].equals(""))
				index = MainCanvas.getCityIndexByID(cityMoveID[3]);
			break;
		}
		return index;
	}

	/**
	 * Selection stays put when there is no neighbour in that direction.
	 */
	public void moveIndex(int keycode) {
		int index = getCityMoveIndex(selectCity, keycode);
		if (index != -1) {
			cityIndex = index;
			selectCity = getCityByIndex(cityIndex);
		}

	}
}

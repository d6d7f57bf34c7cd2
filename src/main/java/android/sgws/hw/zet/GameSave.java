/*
 * Keeps the game's save state as four text slots, one each for general game data, roles, cities
 * and events, and converts between those slots and a single string. Code calls saveData to fill a
 * slot, then pieceString to join the slots for storage. On load, cutString splits the stored
 * string back into slots, and cutSavaData parses each slot straight into the static fields of
 * MainCanvas, its roles and its cities. The slot and item constants index these arrays and the
 * item tables below.
 */
package android.sgws.hw.zet;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

public class GameSave {
	
	public static final int SAVE_GAMEDATA = 0;
	public static final int SAVE_ROLEDATA = 1;
	public static final int SAVE_CITYDATA = 2;
	public static final int SAVE_EVENTDATA = 3;
	public static final short DATA_LENGTH = 4;
	/**
	 * Stays null until initData runs, so initData must come first or pieceString and saveData
	 * throw a NullPointerException.
	 */
	public static String[] saveData = null;
	
	/**
	 * Each slot starts as "i=null". The text "null" holds no comma, so loading an unfilled slot
	 * changes nothing.
	 */
	public static void initData(){
		saveData = new String[DATA_LENGTH];
		for (int i = 0; i < saveData.length; i++) {
			saveData[i] = i + "="+ "null";
		}
	}
	/**
	 * With all four slots filled this gives "0=...;1=...;2=...;3=...;". The trailing ';' is what
	 * cutString splits on.
	 */
	public static String pieceString(){
		String s="";
		for (int i = 0; i < saveData.length; i++) {
			s += saveData[i]+";";
		}
		
		return s;
	}
	
	/**
	 * Cuts off one ';'-terminated piece per pass and hands it to cutSavaData. It stops once no ';'
	 * is left, so any text after the last ';' is dropped. MainCanvas.loadData is set only after
	 * all pieces are applied.
	 */
	public static void cutString(String s){
		Tool.println("s = " + s);
		if(s==null){
			Tool.println("分割数据错误！");
		}else{
			int pos = 0;
			
			String piece ="";
			do{
				pos = s.indexOf(";");
				piece = s.substring(0,pos);
				s = s.substring(pos+1,s.length());
				cutSavaData(piece);
			}while(s.indexOf(";")!=-1);
			
			MainCanvas.loadData =true;
		}
		
		
	}
	/**
	 * The text before the first '=' is the slot number and everything after it is the data, so the
	 * data itself may contain '='.
	 */
	public static void cutSavaData(String s){
		int cut = s.indexOf("=");
		String key = s.substring(0, cut);
		String data = s.substring(cut+1,s.length());
		Tool.println(key+"号数据为："+data);
		int index = Integer.parseInt(key);
		switch(index){
		// Fields are ','-terminated and are counted by position in id. Positions 0 and 3, and any
		// position above 9, are read but not applied. For example, "x,1,5000,y,3," sets
		// firstLogin=1, rebuilds the game clock from 5000 and sets roleFireNum=3.
		case SAVE_GAMEDATA:
			int id= 0;
			int dou;
			String rst;
			while(true){
				dou = data.indexOf(",");
				if(dou==-1){
					break;
				}
				rst= data.substring(0, dou);
				data = data.substring(dou+1, data.length());
				switch(id){
				case 1:
					MainCanvas.firstLogin = Integer.parseInt(rst);
					break;
				case 2:
					// The saved number is subtracted from the current clock, so the new GameTime
					// is built from a point that far in the past. It is then started and its delta
					// is passed to countTime with perTime.
					int gameDeltaTime = Integer.parseInt(rst);

					MainCanvas.gameTime=null;
					MainCanvas.gameTime=new GameTime("delta_time",System.currentTimeMillis() - gameDeltaTime);
					MainCanvas.gameTime.start();
					MainCanvas.countTime(MainCanvas.gameTime.getDeltaTime(), MainCanvas.perTime);
					break;
				case 4:
					MainCanvas.roleFireNum = Integer.parseInt(rst);
					break;
				case 5:
					MainCanvas.defenseCity = Integer.parseInt(rst);
					break;
				case 6:
					MainCanvas.npcFireNum = Integer.parseInt(rst);
					break;
				case 7:
					MainCanvas.npcFireCityID = rst;
					break;
				case 8:
					MainCanvas.maxScore = Integer.parseInt(rst);
					break;
				case 9:
					MainCanvas.gameStage = Integer.parseInt(rst);
					break;
				}
				id++;
			}

			break;
		case SAVE_ROLEDATA:
			// Each role takes nine consecutive ','-terminated ints, in MainCanvas.role order:
			// attack, defense, hp, mp, rolelevel, weaponlevel, weaponstage, isHurt, isBuy. When
			// the commas run out, the inner loop stops. If commas remain after the last role, the
			// outer loop starts again at role 0.
			while(true){
				dou = data.indexOf(",");
				if(dou==-1)
					break;
				for (int i = 0; i < MainCanvas.role.length; i++) {
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].attack = Integer.parseInt(rst);
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].defense = Integer.parseInt(rst);
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].hp = Integer.parseInt(rst);
					
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].mp = Integer.parseInt(rst);
					
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].rolelevel = Integer.parseInt(rst);
					
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].weaponlevel = Integer.parseInt(rst);
					
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].weaponstage = Integer.parseInt(rst);

					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].isHurt = Integer.parseInt(rst);

					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.role[i].isBuy = Integer.parseInt(rst);
					// A role with id 1 is always marked bought, whatever the save says.
					if(MainCanvas.role[i].id==1 && MainCanvas.role[i].isBuy==0) MainCanvas.role[i].isBuy=1;
					
					dou = data.indexOf(",");
					if(dou==-1)
						break;
				}
			}
			break;
		case SAVE_CITYDATA:
			// Each city takes one ','-terminated entry in cityVector order. Inside an entry the
			// parts are '/'-terminated: score, owner byte, then NPC role ids. For example,
			// "120/1/7/9/," gives score 120, owner 1 and roles 7 and 9.
			while(true){
				dou = data.indexOf(",");
				if(dou==-1)
					break;
				for (int i = 0; i < MainCanvas.cityVector.size(); i++) {
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					City city = MainCanvas.cityVector.elementAt(i);
					// 城池数据变化
					city.cityRoleVector.removeAllElements();
					int id2=0,xie;
					while(true){
						xie = rst.indexOf("/");
						if(xie==-1){
							// The next comma is found only here, after the '/' parts run out,
							// because the entry was already cut off data before the inner loop
							// started.
							dou = data.indexOf(",");
							break;
						}
						String rst2= rst.substring(0, xie);
						rst = rst.substring(xie+1, rst.length());
						if(id2==0){
							city.setCityScore(Integer.parseInt(rst2));
						}else if(id2==1){
							city.setCityOwner(Byte.parseByte(rst2));
						}else{
							int roleid = Integer.parseInt(rst2);
							Role role = MainCanvas.getNpcRoleByID(roleid);
							// An id that getNpcRoleByID cannot resolve is skipped, not stored as
							// null.
							if(role!=null){
								city.cityRoleVector.addElement(role);
							}
						}
						id2++;
					}
					if(dou==-1)
						break;
				}
			}
			break;
		case SAVE_EVENTDATA:
			// One int per eventStatus slot, in array order.
			while(true){
				dou = data.indexOf(",");
				if(dou==-1)
					break;
				// Each value is cut at its own ','; the loop stops when none is left.
				for (int i = 0; i < MainCanvas.eventStatus.length; i++) {
					dou = data.indexOf(",");
					if(dou==-1)
						break;
					rst= data.substring(0, dou);
					data = data.substring(dou+1, data.length());
					MainCanvas.eventStatus[i] = Integer.parseInt(rst);
				}
			}
			break;
		}
	}
	/**
	 * The text must not contain ';', because cutString would split the slot at that point.
	 */
	public static void saveData(int index,String s){
		saveData[index] = index + "="+ s;
	}

	public static final int ITEM_OFFLINE = 0;
	public static final int ITEM_FOOD = 1;
	public static final int ITEM_ROLE = 2;
	public static final int ITEM_WEAPON = 3;
	public static final int ITEM_MUSOU = 4;
	public static final int ITEM_HORSE = 5;
	public static final int ITEM_ADDHP = 6;
	public static final int ITEM_ARROW = 7;
	public static final int ITEM_HEAL = 8;
	public static final int ITEM_BOX = 9;
	public static final int ITEM_BUYROLE = 10;
	public static final int ITEM_HORSE1 = 11;
	public static final int ITEM_HORSE2 = 12;
	public static final int ITEM_HORSE3 = 13;
	public static final int ITEM_HORSE4 = 14;
	public static final int ITEM_MONEY = 15;


	/**
	 * Index 0 holds 0 rather than ITEM_OFFLINE, which has the same value.
	 */
	public static final int[] ITEM_ID = {
			0,
			ITEM_FOOD,
			ITEM_ROLE,
			ITEM_WEAPON,
			ITEM_MUSOU,
			ITEM_HORSE,
			ITEM_ADDHP,
			ITEM_ARROW,
			ITEM_HEAL,
			ITEM_BOX,
			ITEM_BUYROLE,
			ITEM_HORSE1,
			ITEM_HORSE2,
			ITEM_HORSE3,
			ITEM_HORSE4
	};
	/**
	 * This table has sixteen entries, so index ITEM_MONEY (15) exists only here. ITEM_ID,
	 * ITEM_NUM, ITEM_NAME and ITEM_DES each have fifteen.
	 */
	public static final String[] ITEM_CODE = {
			"10001",//离线
			"10002",//粮草
			"10003",
			"10004",
			"10005",//无双包
			"10006",
			"10007",
			"10008",
			"10009",
			"10010",
			"10011",
			"10012",
			"10013",
			"10014",
			"10015",
			"10099"
	};
	public static final int[] ITEM_NUM = {
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1,
			1
	};
	public static final String[] ITEM_NAME = {
			"离线保护",
			"补充粮草",
			"武将强化",
			"武器强化",
			"无双技包",
			"坐骑技包",
			"召唤弓箭兵",
			"治疗包",
			"疗伤",
			"宝箱钥匙",
			"买武将",
			"赤兔",
			"白虎",
			"火麒麟",
			"神兽"
	};
	public static final String[] ITEM_DES = {
			"可以保护玩家离线的时候城池不会丢失",
			"可以补充粮草数量",
			"武将修炼可以增强武将的体力和防御力。最多可修炼60次。",
			"强化武器可以增强武将的攻击力，每强化10次，可以提升该武器一个品质，最多可提升6次。品质越高，攻击力增长的越多，",
			"强大的全屏攻击技能，可以抵消敌将一切技能效果。（包括5个无双技）",
			"利用坐骑技能可以突出重围。除黄忠马外，其他坐骑均有特殊技能。（包括5个坐骑技）",
			"可以在守城的时候召唤弓箭兵帮助玩家防守",
			"在生命危急的时候，可以使用治疗技能来补充血量。（包括5个治疗技）",
			"除关羽外，武将在战斗中生命值为0后便会负伤，可使用武将疗伤请华佗前来医治，让武将恢复健康。（包括5个疗伤）",
			"在战斗中击退曹军主将后，可以获得一次开宝箱的机会，可以使用金钥匙开启宝箱。",
			"购买新武将",
			"增加一次赤兔坐骑的使用次数。",
			"增加一次白虎坐骑的使用次数。",
			"增加一次火麒麟坐骑的使用次数。",
			"增加一次神兽坐骑的使用次数。"
	};
}

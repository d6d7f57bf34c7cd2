/*
 * Plays a scripted event as a queue of dialogue entries shown one at a time in a bottom panel,
 * with an animated role portrait on the left or right. setEvent looks the event up in EventData,
 * records its map id and fills the queue from the event's string rows; show then loads images and
 * builds the portrait. Each confirm key drops the front entry. Marker entries named battle, ready
 * or horse switch to another screen through the owning Sandboxie's MainCanvas. An empty queue
 * closes the dialog and hands control back to the Sandboxie.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.CityMap;
import android.sgws.hw.module.city.EventData;
import android.sgws.hw.module.player.HorseDate;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.DPlayers;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 随机事件对话框
 * 
 */
public class EventDialog {

	public static final int EVENT_SZQS = 0;
	public static final int EVENT_XDL = 1;
	public static final int EVENT_MWJS = 2;
	public static final int EVENT_XTZ = 3;
	public static final int EVENT_ZZCD = 4;
	public static final int EVENT_SLLY = 5;
	public static final int EVENT_HSLY = 6;
	public static final int EVENT_HBSX = 7;
	public static final int EVENT_GDZZ = 8;
	public static final int EVENT_HJZZ = 9;
	public static final int EVENT_SMJF = 10;
	public static final int EVENT_CBZZ = 11;
	public static final int EVENT_ZSYL = 12;
	public static final int EVENT_CJDY = 13;
	public static final int EVENT_XSJX = 14;

	/**
	 * Front of eventVector and the entry being drawn; it is null after clear until init runs
	 * again.
	 */
	private EventBase curEventBase;
	/**
	 * Pending entries in display order; key removes them from index 0.
	 */
	private Vector<EventBase> eventVector;

	/**
	 * Portrait animations for the left and right side; each is freed before being replaced on its
	 * side.
	 */
	private DPlayers roleAniL;
	private DPlayers roleAniR;

	private int eventID;
	private int mapID;
	private String eventString[][];
	private boolean isShow;
	/**
	 * Stored by setNextBattle; in this class only the getters and clear touch them.
	 */
	private CityMap nextMap;
	private boolean hasNextBattle;

	private Sandboxie sandboxie;

	public EventDialog(Sandboxie sandboxie) {
		eventVector = new Vector<EventBase>();
		this.sandboxie = sandboxie;
	}

	/**
	 * The id must appear in EventData.EVENT_ID; otherwise getIndexByID returns -1 and the array
	 * lookups here and in init throw.
	 */
	public void setEvent(int id) {
		setEventID(id);
		setMapID(EventData.EVENT_MAP_ID[getIndexByID(id)]);
		init();
	}

	public void setNextBattle(CityMap cityMap) {
		// A null map leaves both hasNextBattle and nextMap as they were.
		if (cityMap != null) {
			setHasNextBattle(true);
			setNextMap(cityMap);
		}
	}

	public void init() {
		eventVector.removeAllElements();
		// Each row is {role id, role name, message}; the id column must parse as an int, with -1
		// meaning no portrait, and at least one row is needed for elementAt(0).
		setEventString(EventData.EVENT_STR[getIndexByID(getEventID())]);
		for (int i = 0; i < getEventString().length; i++) {
			EventBase eventBase = new EventBase(Integer.parseInt(getEventString()[i][0]),
					getEventString()[i][1], getEventString()[i][2]);
			eventVector.addElement(eventBase);
		}
		curEventBase = eventVector.elementAt(0);
		setAni();
	}

	public void loadRes() {
		UIImage.loadImg(14);
		UIImage.loadImg(13);
		UIImage.loadAllImage();
	}

	public void createAni(boolean isLeft) {
		if (curEventBase != null) {
			// The previous animation on this side is freed even when the new entry has id -1, so
			// an entry without a speaker clears it.
			freeRoleAni(isLeft);
			int id = curEventBase.getRoleID();
			if (id != -1) {
				Role role = MainCanvas.getNpcRoleByID(id);
				if (isLeft) {
					// Ids 0..4 use the role resource with suffix 11 and the first shared horse;
					// other roles use suffix 1 and their own horse resource from res[2].
					if (id >= 0 && id <= 4) {
						roleAniL = new DPlayers(ResManager.getDAnimat(role.res[0] + "11", 2));
						// Left portraits use direction 3, right ones direction 1.
						roleAniL.setDire((byte) 3);
						DCharacter horse = new DCharacter(ResManager.getDAnimat(HorseDate.HORSE_RES[0]
								+ "1", 2));
						roleAniL.setHorse(horse);
					} else {
						roleAniL = new DPlayers(ResManager.getDAnimat(role.res[0] + "1", 2));
						roleAniL.setDire((byte) 3);
						DCharacter horse = new DCharacter(ResManager.getDAnimat(role.res[2] + "1", 2));
						roleAniL.setHorse(horse);
					}
				} else {
					if (id >= 0 && id <= 4) {
						freeRoleAni(isLeft);
						roleAniR = new DPlayers(ResManager.getDAnimat(role.res[0] + "11", 2));
						roleAniR.setDire((byte) 1);
						DCharacter horse = new DCharacter(ResManager.getDAnimat(HorseDate.HORSE_RES[0]
								+ "1", 2));
						roleAniR.setHorse(horse);
					} else {
						freeRoleAni(isLeft);
						roleAniR = new DPlayers(ResManager.getDAnimat(role.res[0] + "1", 2));
						roleAniR.setDire((byte) 1);
						DCharacter horse = new DCharacter(ResManager.getDAnimat(role.res[2] + "1", 2));
						roleAniR.setHorse(horse);
					}
				}
			}
		}
	}

	public void setAni() {
		// Ids 0..4 and 1001 go on the left, every other id on the right; id 1001 still takes the
		// res[2] horse branch in createAni.
		if ((curEventBase.getRoleID() >= 0&&curEventBase.getRoleID()<=4)
				||curEventBase.getRoleID() == 1001) {
			createAni(true);
		} else {
			createAni(false);
		}
	}

	public void freeRes() {
		freeRoleAni(true);
		freeRoleAni(false);
	}

	public void freeRoleAni(boolean isLeft) {
		if (isLeft) {
			if (roleAniL != null) {
				roleAniL.freeRes(true);
				roleAniL = null;
			}
		} else {
			if (roleAniR != null) {
				roleAniR.freeRes(true);
				roleAniR = null;
			}
		}
	}

	public void draw(Graphics g) {
		int w = 880;
		int h = 200;
		int x = (Tool.WIDTH - w) / 2;
		// Panel is 880 by 200, centred horizontally and 20 pixels above the bottom edge.
		int y = Tool.HEIGHT - h - 20;
		Tool.drawSquares(g, 13, w, h, x, y);
		int textW = w - 40;
		x = (Tool.WIDTH - textW) / 2;
		y = y + 10;
		Tool.drawString(g, curEventBase.getRoleName(), x + 10, y, 0xffff00, 0,
				Tool.FontLargeBold);
		y = y + 30;

		Tool.drawMultiString(g, curEventBase.getRoleMsg(), x, y, 0xffffff,
				textW - 20, 0, Tool.FontLargeBold);
		y = Tool.HEIGHT - 20;
		Tool.drawString(g, "确定键继续", x + textW - 10, y - 50, 0xffff00,
				24, Tool.FontLargeBold);
		y = Tool.HEIGHT - h - 20;
		// The portrait frame is 150 wide at x 20 on the left or 20 from the right edge, matching
		// the side chosen by setAni.
		if (curEventBase.getRoleID() != -1) {
			w = 150;
			if ((curEventBase.getRoleID() >= 0&curEventBase.getRoleID() <= 4)
					||curEventBase.getRoleID() == 1001) {
				x = 20;
				Tool.drawSquares(g, 14, w, h, x, y);
			} else {
				x = Tool.WIDTH - w - 20;
				Tool.drawSquares(g, 14, w, h, x, y);
			}
			if ((curEventBase.getRoleID() >= 0&&curEventBase.getRoleID() <= 4)
					||curEventBase.getRoleID() == 1001) {
				// The left animation is drawn at a fixed x of 70, 50 pixels into its frame; the
				// right one sits 60 pixels into its frame.
				Tool.drawAni(g, roleAniL, 70, y + 120);
			} else {
				x = Tool.WIDTH - w - 20;
				Tool.drawAni(g, roleAniR, x + 60, y + 120);
			}
		}
	}

	public void key(int keycode) {

		switch (keycode) {

		case 23:
			// The shown entry is dropped first, so the queue front is always the next unread
			// entry.
			eventVector.removeElementAt(0);
			if (!hasEvent()) {
				close();
				// Queue exhausted: after closing, the Sandboxie continues with NpcRdmFire and its
				// drawOver flag is cleared.
				sandboxie.NpcRdmFire();
				if (sandboxie.drawOver) {
					sandboxie.drawOver = false;
				}
				break;
			} else {
				curEventBase = eventVector.elementAt(0);
				// Marker entries are actions, not text: battle enters the scene for mapID, ready
				// opens SCREEN_STRENGTHEN, horse sets up the horse view. The marker is then
				// removed and the next entry becomes current, so a marker must never be the last
				// row. Example rows {A, battle, B}: confirm on A starts the battle and leaves B
				// waiting.
				if (curEventBase.getRoleMsg().equals("battle")) {
					battle();
					eventVector.removeElementAt(0);
					// No portrait is built for the waiting entry here; close has freed both sides,
					// and show calls setAni.
					curEventBase = eventVector.elementAt(0);
					break;
				} else if (curEventBase.getRoleMsg().equals("ready")) {
					jump(MainCanvas.SCREEN_STRENGTHEN);
					eventVector.removeElementAt(0);
					curEventBase = eventVector.elementAt(0);
					break;
				} else if (curEventBase.getRoleMsg().equals("horse")) {
					jumpHorse();
					eventVector.removeElementAt(0);
					curEventBase = eventVector.elementAt(0);
					break;
				}
				// Plain text entry: rebuild the portrait for its role.
				setAni();
			}
			break;

		}

	}

	public void run() {

	}

	public void show() {
		// Loads the panel images and builds the portrait again, even though init already did.
		loadRes();
		setAni();
		setShow(true);
	}

	public void close() {
		freeRes();
		setShow(false);
	}

	public void clear() {
		// Leaves curEventBase null; draw and setAni dereference it, so setEvent must run before
		// the dialog is shown again.
		eventID = -1;
		eventString = null;
		eventVector.removeAllElements();
		mapID = -1;
		nextMap = null;
		curEventBase = null;
		hasNextBattle = false;
	}

	public void battle() {
		// The map id comes from EventData.EVENT_MAP_ID via setEvent.
		sandboxie.mainCanvas.setCurMap(MainCanvas.getCityMap(getMapID()));
		sandboxie.mainCanvas.process_set(MainCanvas.SCREEN_SCENERISK);
		close();
	}

	public void jump(int index) {
		sandboxie.mainCanvas.process_set(index);
		close();
	}

	public void jumpHorse() {
		// Stores the current selection as the battle role and as oldIndex, then switches
		// Strengthen to its horse state with horse slot 4 selected and that slot's icon loaded.
		sandboxie.mainCanvas.strengUI.setBattleRole(sandboxie.mainCanvas.strengUI.selectIndex);
		sandboxie.mainCanvas.strengUI.oldIndex = sandboxie.mainCanvas.strengUI.selectIndex;
		sandboxie.mainCanvas.strengUI.changeState(Strengthen.ST_HORSE);
		sandboxie.mainCanvas.strengUI.drawNew = true;
		sandboxie.mainCanvas.strengUI.selectIndex = 4;
		sandboxie.mainCanvas.curHorse = 4;
		sandboxie.mainCanvas.strengUI.horseIcon = Tool.createImage(Strengthen.horseIconRes[sandboxie.mainCanvas.strengUI.selectIndex]);
		close();
	}

	public boolean hasEvent() {
		return (eventVector.size() > 0);
	}

	public int getIndexByID(int eventID) {
		// Linear search; returns the first matching position, or -1 if none matches.
		for (int i = 0; i < EventData.EVENT_ID.length; i++) {
			if (eventID == EventData.EVENT_ID[i]) {
				return i;
			}
		}
		return -1;
	}

	public String getCurEventRoleName() {
		if (curEventBase != null) {
			return curEventBase.getRoleName();
		}
		return null;
	}

	public void setCurEventRoleName(String name) {
		if (curEventBase != null) {
			curEventBase.setRoleName(name);
		}
	}

	public void setCurEventRoleID(int id) {
		if (curEventBase != null) {
			curEventBase.setRoleID(id);
		}
	}

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public String[][] getEventString() {
		return eventString;
	}

	public void setEventString(String[][] eventString) {
		this.eventString = eventString;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public int getMapID() {
		return mapID;
	}

	public void setMapID(int mapID) {
		this.mapID = mapID;
	}

	public CityMap getNextMap() {
		return nextMap;
	}

	public void setNextMap(CityMap nextMap) {
		this.nextMap = nextMap;
	}

	public boolean isHasNextBattle() {
		return hasNextBattle;
	}

	public void setHasNextBattle(boolean hasNextBattle) {
		this.hasNextBattle = hasNextBattle;
	}
}

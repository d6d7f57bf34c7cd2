/*
 * A game screen where the player picks a general, recruits them, trains their level or upgrades
 * their weapon, dispatches them to a city or sends them to battle, and then picks a horse before
 * the march starts. uiState selects one of three modes: ST_FIGHT and ST_DISPATCH share the general
 * list and its three-button menu, and ST_HORSE shows the horse list. init() starts resource
 * loading on a background thread and re-applies the current state through changeState. keyPressed
 * routes each key to the Message dialog first, then the Remind dialog, then the menu, then the
 * list. Each dialog carries an event number that keyMsg or keyRmd uses to run the matching
 * purchase, upgrade, dispatch or battle step. draw repaints the static layers only while
 * MainCanvas.noDraw is true, and every key press sets that flag again.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.player.HorseDate;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.module.player.RoleData;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.DPlayers;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.Tool;
import android.sgws.hw.zet.GameSave;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and key handling share selectIndex, selectBut, uiState and the two dialog objects, so
 * any change to one of these shows up in both paths.
 */
public class Strengthen implements OptFrame {

	/**
	 * ST_FIGHT and ST_DISPATCH differ only in the first menu button's caption and in what
	 * confirming that button does.
	 */
	public static final int ST_FIGHT = 0;
	public static final int ST_HORSE = 1;
	public static final int ST_DISPATCH = 2;

	/**
	 * Indexed by selectIndex in createIcon for the two general modes; its five entries line up
	 * with the five list rows that drawMain paints.
	 */
	public static final String[] weaponIconRes = new String[] { "/ui/ui_t01.png", "/ui/ui_t02.png",
			"/ui/ui_t03.png", "/ui/ui_t04.png", "/ui/ui_t05.png" };
	/**
	 * Indexed by selectIndex in ST_HORSE, matching the five rows drawn by drawHorse.
	 */
	public static final String[] horseIconRes = new String[] { "/ui/ui_t11.png", "/ui/ui_t12.png",
			"/ui/ui_t13.png", "/ui/ui_t10.png", "/ui/ui_t14.png" };
	/**
	 * Only TYPE_OFFENSE is tested; any other battleType takes the defending path in keyMain and
	 * buyFood.
	 */
	public static final byte TYPE_OFFENSE = 0;
	public static final byte TYPE_DEFENSE = 1;
	public Image horseIcon;
	/**
	 * Focused menu button, kept within 0..2 by keyMenu; 0 is dispatch or battle, 1 is training, 2
	 * is the weapon upgrade.
	 */
	public int selectBut;
	/**
	 * Row in the left list. In the general modes it indexes MainCanvas.role and the RoleData
	 * tables; in ST_HORSE it indexes the HorseDate tables.
	 */
	public int selectIndex;
	/**
	 * The general chosen in doGoBattle, kept so the horse screen can compute stat boosts after
	 * selectIndex has been reset to 0.
	 */
	public int oldIndex;
	public boolean drawNew; // 第一次进入战斗画面，进行提示
	MainCanvas mainCanvas;
	private BtnFocus btnFocus;
	private Image weaponIcon;
	private DPlayers roleAni;
	/**
	 * drawMenu uses only the array's length for its loop; the button captions themselves are drawn
	 * as images.
	 */
	private String[] strFight = new String[] { "强化武将", "强化武器", "出战" };
	private String[] strHorse = new String[] { "出战" };
	/**
	 * keyMain caps selectIndex at strName.length - 1, so this array sets how many rows can be
	 * selected.
	 */
	private String[] strName;
	private String[] strBut;
	private int uiState;
	private boolean showMenu;
	private byte battleType;
	/**
	 * Stats captured by roleSgt and weaponSgt before an upgrade, so the result message can show
	 * the before and after values.
	 */
	private int oldLevel, oldHp, oldAtt, oldDef;
	/**
	 * Two independent dialog layers. In both keys and drawing, msg is checked before rmd.
	 */
	private Remind rmd = new Remind();
	private Message msg = new Message();

	public Strengthen(MainCanvas ms) {
		mainCanvas = ms;
	}

	@Override
	public void init() {
		// loadRes returns at once; the actual loading runs on its own thread and holds the wait
		// flag until it finishes.
		loadRes();
		// Clears any earlier battle outcome stored on the sandbox UI before this screen is shown.
		mainCanvas.sandboxieUI.battleResult = -1;
		// When coming back from the shop, the previous rows stay selected so the player returns to
		// the same general or horse; any other entry starts at row 0.
		if (MainCanvas.old_screen != MainCanvas.SCREEN_SHOP) {
			selectIndex = 0;
			oldIndex = 0;
			selectBut = 0;
		}
		// Re-applies whatever uiState already holds, for example one set through setState, so
		// strName, strBut and the icons match that state.
		changeState(uiState);
		// Dialogs that were still open when the screen was left are shown again.
		if (rmd.isShowRmd())
			rmd.showRmd();
		if (msg.isShow())
			msg.showMsg();

		// Forces the first draw to paint the full background and panels.
		MainCanvas.noDraw = true;
	}

	@Override
	public void free() {
		freeRes();
	}

	/**
	 * Loads the UI images by id, then builds the icons, then finishes with loadAllImage.
	 * MainCanvas's wait flag stays set until the very last step, so the screen is reported as
	 * loading for the whole run.
	 */
	public void loadRes() {
		MainCanvas.setWaitLoad(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UIImage.loadImg(1);
				UIImage.loadImg(2);
				UIImage.loadImg(3);
				UIImage.loadImg(4);
				UIImage.loadImg(8);
				UIImage.loadImg(9);
				UIImage.loadImg(11);
				UIImage.loadImg(12);
				UIImage.loadImg(13);
				UIImage.loadImg(14);
				UIImage.loadImg(15);
				UIImage.loadImg(16);
				UIImage.loadImg(24);
				UIImage.loadImg(25);

				UIImage.loadImg(105);
				UIImage.loadImg(106);
				UIImage.loadImg(107);
				UIImage.loadImg(108);
				UIImage.loadImg(109);
				UIImage.loadImg(110);
				UIImage.loadImg(111);
				UIImage.loadImg(113);
				UIImage.loadImg(114);
				UIImage.loadImg(117);
				UIImage.loadImg(118);
				UIImage.loadImg(119);
				UIImage.loadImg(123);
				UIImage.loadImg(124);
				UIImage.loadImg(125);
				UIImage.loadImg(126);
				UIImage.loadImg(127);
				UIImage.loadImg(135);
				UIImage.loadImg(136);
				UIImage.loadImg(148);
				UIImage.loadImg(152);

				// This can run while init's changeState is also building icons on the UI thread,
				// which is why createIcon is synchronized.
				createIcon();
				UIImage.loadAllImage();
				MainCanvas.setWaitLoad(false);
			}
		}).start();
	}

	/**
	 * Releases every UI image plus both icons and the role animation; init has to load them all
	 * again before the next draw.
	 */
	public void freeRes() {
		UIImage.resetAllImage();
		weaponIcon = null;
		horseIcon = null;
		freeRoleAni();
	}

	/**
	 * Releases the animation's resources and drops the reference, so calling this a second time
	 * does nothing.
	 */
	public void freeRoleAni() {
		if (roleAni != null) {
			roleAni.freeRes(true);
			roleAni = null;
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void draw(Graphics g) {
		switch (uiState) {
		case ST_FIGHT:
		case ST_DISPATCH:
			// The background and panels are painted once per noDraw request, and the flag is
			// cleared afterwards. Only the role animation and the overlays are redrawn on every
			// frame.
			if (MainCanvas.noDraw) {
				drawBack(g);
				drawMain(g);
				MainCanvas.noDraw = false;
			}
			// The role animation is redrawn on every frame because it changes from frame to frame,
			// unlike the static panels.
			drawRoleIcon(g);
			// While the canvas shows its own message, this screen's dialogs and menu are not
			// drawn.
			if (!mainCanvas.isShowMsg()) {
				if (msg.isShow()) {
					msg.draw(g);
				} else if (rmd.isShowRmd()) {
					rmd.draw(g);
				} else if (isShowMenu()) {
					drawMenu(g);
				}
			}
			break;
		case ST_HORSE:
			if (MainCanvas.noDraw) {
				drawBack(g);
				drawHorse(g);
				MainCanvas.noDraw = false;
			}
			// A blinking three-pixel border around the lower-left button: the three nested
			// rectangles run from 407x83 at (113,577) inward to 403x79 at (115,579). Its colour
			// switches between red and white with the parity of inputTime1.
			if (drawNew) {
				if (MainCanvas.inputTime1 % 2 == 0) {
					g.setColor(0xff0000);
					g.drawRect(115, 579, 403, 79);
					g.drawRect(114, 578, 405, 81);
					g.drawRect(113, 577, 407, 83);
				} else {
					g.setColor(0xffffff);
					g.drawRect(115, 579, 403, 79);
					g.drawRect(114, 578, 405, 81);
					g.drawRect(113, 577, 407, 83);
				}
			}
			if (msg.isShow()) {
				msg.draw(g);
			} else if (rmd.isShowRmd()) {
				rmd.draw(g);
			}
			break;
		default:
			break;
		}
		// While firstLogin is 0, the sandbox event dialog is drawn last so that it covers
		// everything else; keyPressed sends keys to keyNew in the same case.
		if (MainCanvas.firstLogin == 0) {
			if (mainCanvas.sandboxieUI.eventDialog.isShow()) {
				mainCanvas.sandboxieUI.eventDialog.draw(g);
			}
		}

	}

	/**
	 * Draws the frame: a panel inset 27 px on each side and 30 px at the top and bottom, then four
	 * decoration pairs. Each second copy is drawn with transform 2 at x = WIDTH - imageWidth - x,
	 * the same distance from the right edge as the first copy is from the left. For example, a 100
	 * px image at x = 57 gets its copy at WIDTH - 157.
	 */
	public void drawBack(Graphics g) {
		g.setColor(2169611);
		g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
		int w = Tool.WIDTH - 54;
		int h = Tool.HEIGHT - 60;
		int x = (Tool.WIDTH - w) / 2;
		int y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 11, w, h, x, y);
		x += 30;
		y += 30;
		Tool.drawImage(g, 25, x, y, 0);
		Image image = UIImage.getImage(25);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x, y, 0);

		x = 15;
		y = 0;
		Tool.drawImage(g, 1, x, y, 0);
		image = UIImage.getImage(1);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x, y, 0);

		x = 0;
		y = Tool.HEIGHT - 400;
		Tool.drawImage(g, 4, x, y, 0);
		image = UIImage.getImage(4);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x, y, 0);

		x = 0;
		y = Tool.HEIGHT - UIImage.getImgHeight(2);
		Tool.drawImage(g, 2, x, y, 0);
		image = UIImage.getImage(2);
		x = Tool.WIDTH - image.getWidth() - x;
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x, y, 0);

		w = 200;
		x = (Tool.WIDTH - w) / 2;
		y = 5;
		Tool.drawFrames(g, 8, w, x, y);
	}

	/**
	 * A 350x420 box centred on the screen with three 280-wide buttons spaced 124 px apart at y +
	 * 38 + 124*i. btnFocus is only non-null after setShowMenu(true), and draw calls this method
	 * only while showMenu is true.
	 */
	public void drawMenu(Graphics g) {
		int w = 350;
		int h = 420;
		int x = (Tool.WIDTH - w) / 2;
		int y = (Tool.HEIGHT - h) / 2;
		Tool.drawSquares(g, 15, w, h, x, y);
		Tool.drawImage(g, 3, x + w - UIImage.getImgWidth(3) - 2, y - 10, 0);
		Image image = UIImage.getImage(3);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, x + 2, y - 10, 0);
		w = 280;
		x = (Tool.WIDTH - w) / 2;
		y += 46;
		int dy = 124;
		for (int i = 0; i < strBut.length; i++) {
			if (i == selectBut) {
				btnFocus.draw(g, 286, x + 140, y + 38 + dy * i, 96);
			} else {
				Tool.drawFrames(g, 9, w, x + 140, y + 38 + dy * i, 96);
			}
		}
		// The caption images sit at fixed offsets 0, 124 and 248 that match the three buttons.
		// Only the first caption changes between dispatch and battle.
		if (getState() == ST_DISPATCH) {
			Tool.drawImage(g, 152, x + 140, y + 38 + 0 - 18, 80);
		} else {
			Tool.drawImage(g, 107, x + 140, y + 38 + 0 - 18, 80);
		}
		Tool.drawImage(g, 118, x + 140, y + 38 + 124 - 18, 80);
		Tool.drawImage(g, 119, x + 140, y + 38 + 248 - 18, 80);
	}

	/**
	 * Horse screen: five rows on the left and a detail panel on the right. The detail panel holds
	 * the description, the icon, the stat boosts for role[oldIndex] and the price.
	 */
	public void drawHorse(Graphics g) {
		int x, y, w, h, dy, x1, y1;
		y = 41;
		Tool.drawImage(g, 125, Tool.WIDTH / 2, y, 96);
		x = Tool.WIDTH / 2 + 150;
		y = 60;
		Tool.drawImage(g, 148, x, y, 0);
		Tool.drawString(g, MainCanvas.getGameMoney() + "",
				x + UIImage.getImgWidth(148) + 10, y - 3, 0, 0, Tool.FontLargeBold);

		w = 200;
		h = 80;
		x1 = 100;
		y1 = 100;
		dy = 95;
		for (int i = 0; i < 5; i++) {
			if (i == selectIndex) {
				Tool.drawSquares(g, 14, w, h, x1, y1 + dy * i);
			} else {
				Tool.drawSquares(g, 16, w, h, x1, y1 + dy * i);
			}
		}
		Tool.drawImage(g, 127, 200, 140, 96);
		Tool.drawImage(g, 106, 200, 235, 96);
		Tool.drawImage(g, 105, 200, 330, 96);
		Tool.drawImage(g, 111, 200, 425, 96);
		Tool.drawImage(g, 126, 200, 520, 96);

		// With the left column at 200 px, this gives WIDTH - 450, leaving the 250 px offset to the
		// right panel at x = 350 plus a 50 px margin.
		w = Tool.WIDTH - w - 200 - 50;
		h = 460;
		x1 = 100 + 250;
		Tool.drawSquares(g, 14, w, h, x1, y1);

		x1 = 390;
		y1 = 360;
		w -= 80;
		h = 160;
		Tool.drawSquares(g, 13, w, h, x1, y1);
		Tool.drawMultiString(g, HorseDate.HORSE_DES[selectIndex], 410, 380, 0xfdd03f, w - 60, 0, Tool.FontLargeBold);

		w = 200;
		h = 200;
		x1 = 390;
		y1 = 140;
		Tool.drawSquares(g, 12, w, h, x1, y1);
		if (horseIcon != null) {
			Tool.drawImage(g, horseIcon, x1 + (w - horseIcon.getWidth()) / 2, y1 + (h - horseIcon.getHeight()) / 2,
					0);
		}

		// Each boost is the general's stat times the horse's percentage, divided by 100 with
		// truncation. For example, hp 500 with an entry of 20 shows 100.
		x1 = 600;
		Tool.drawMultiString(g,
				"提升体力：" + MainCanvas.role[oldIndex].hp * HorseDate.HORSE_ATTRIB[selectIndex][0] / 100, x1, 140,
				0xffff00, 250, 0, Tool.FontLargeBold);
		Tool.drawMultiString(g,
				"提升攻击力：" + MainCanvas.role[oldIndex].attack * HorseDate.HORSE_ATTRIB[selectIndex][1] / 100, x1,
				190, 0xffff00, 250, 0, Tool.FontLargeBold);
		Tool.drawMultiString(g,
				"提升防御力：" + MainCanvas.role[oldIndex].defense * HorseDate.HORSE_ATTRIB[selectIndex][2] / 100, x1,
				240, 0xffff00, 250, 0, Tool.FontLargeBold);
		// Row 0 has no price and keyCenter buys it with no question; any other row costs
		// ITEM_NUM[selectIndex + 10], so row 2 reads ITEM_NUM[12].
		if (selectIndex >= 1) {
			Tool.drawMultiString(g, "消耗欢币：" + GameSave.ITEM_NUM[selectIndex + 11 - 1], x1, 290, 0xffff00, 250, 0,
					Tool.FontLargeBold);
		}
		// 炊饭和出战按钮
		x1 = 120;
		// Two 400-wide buttons, one 120 px from the left edge and one 120 px from the right edge,
		// with their caption images centred on each.
		y1 = Tool.HEIGHT - 140;
		w = 400;
		Tool.drawFrames(g, 9, w, x1, y1);
		Tool.drawFrames(g, 9, w, Tool.WIDTH - x1 - w, y1);
		Tool.drawImage(g, 135, 320, y1 + UIImage.getImgHeight(9) / 2, 96);
		Tool.drawImage(g, 136, Tool.WIDTH - x1 - 200, y1
				+ UIImage.getImgHeight(9) / 2, 96);
	}

	/**
	 * General screen with the same layout as drawHorse. The right panel shows role[selectIndex]'s
	 * level and stats, whether they are recruited or the recruit price ITEM_NUM[10], and the
	 * weapon name for the current stage followed by "+level".
	 */
	public void drawMain(Graphics g) {
		int x, y, w, h, dy, x1, y1;
		y = 41;
		Tool.drawImage(g, 114, Tool.WIDTH / 2, y, 96);
		x = Tool.WIDTH / 2 + 150;
		y = 60;
		Tool.drawImage(g, 148, x, y, 0);
		Tool.drawString(g, MainCanvas.getGameMoney() + "",
				x + UIImage.getImgWidth(148) + 10, y - 3, 0, 0, Tool.FontLargeBold);

		w = 200;
		h = 80;
		x1 = 100;
		y1 = 100;
		dy = 95;
		for (int i = 0; i < 5; i++) {
			if (i == selectIndex) {
				Tool.drawSquares(g, 14, w, h, x1, y1 + dy * i);
			} else {
				Tool.drawSquares(g, 16, w, h, x1, y1 + dy * i);
			}
		}
		Tool.drawImage(g, 109, 200, 115, 80);
		Tool.drawImage(g, 123, 200, 210, 80);
		Tool.drawImage(g, 124, 200, 305, 80);
		Tool.drawImage(g, 110, 200, 400, 80);
		Tool.drawImage(g, 117, 200, 495, 80);

		w = Tool.WIDTH - w - 200 - 50;
		h = 460;
		x1 = 100 + 250;
		Tool.drawSquares(g, 14, w, h, x1, y1);

		x1 = 630;
		Tool.drawString(g, "等级：+" + MainCanvas.role[selectIndex].rolelevel, x1, 140, 0xffff00, 0,
				Tool.FontLargeBold);
		Tool.drawString(g, "体力：" + MainCanvas.role[selectIndex].hp, x1, 180, 0xffff00, 0, Tool.FontLargeBold);
		Tool.drawString(g, "攻击力：" + MainCanvas.role[selectIndex].attack, x1, 220, 0xffff00, 0, Tool.FontLargeBold);
		Tool.drawString(g, "防御力：" + MainCanvas.role[selectIndex].defense, x1, 260, 0xffff00, 0, Tool.FontLargeBold);
		if (MainCanvas.role[selectIndex].isBuy == 0) {
			Tool.drawString(g, "招募需：" + GameSave.ITEM_NUM[10] + "欢币", x1, 300, 0xffff00, 0, Tool.FontLargeBold);
		} else {
			Tool.drawString(g, "已招募", x1, 300, 0xffff00, 0, Tool.FontLargeBold);
		}

		x1 = 390;
		y1 = 360;
		w -= 80;
		h = 160;
		Tool.drawSquares(g, 13, w, h, x1, y1);
		Tool.drawString(g,
				RoleData.ROLE_WENAME[selectIndex][MainCanvas.role[selectIndex].weaponstage] + "+"
						+ MainCanvas.role[selectIndex].weaponlevel, 640, 440, 0xfdd03f, 96, Tool.FontLargeBold);

		w = 100;
		h = 100;
		x1 += 20;
		y1 += 27;
		Tool.drawSquares(g, 12, w, h, x1, y1);
		// The icon is centred inside the 100x100 square at (410,387); it stays blank while
		// weaponIcon is null, for example before loading has finished.
		if (weaponIcon != null) {
			Tool.drawImage(g, weaponIcon, 410 + (w - weaponIcon.getWidth()) / 2, 387 + (h - weaponIcon.getHeight())
					/ 2, 0);
		}

		// 炊饭和出战按钮
		x1 = 120;
		y1 = Tool.HEIGHT - 140;
		w = 400;
		Tool.drawFrames(g, 9, w, x1, y1);
		Tool.drawFrames(g, 9, w, Tool.WIDTH - x1 - w, y1);
		Tool.drawImage(g, 135, 320, y1 + UIImage.getImgHeight(9) / 2, 96);
		Tool.drawImage(g, 136, Tool.WIDTH - x1 - 200, y1
				+ UIImage.getImgHeight(9) / 2, 96);
	}

	/**
	 * Redrawn every frame over its own square so the animation does not smear over the previous
	 * frame.
	 */
	public void drawRoleIcon(Graphics g) {
		int w = 200;
		int h = 200;
		int x = 390;
		int y = 140;
		Tool.drawSquares(g, 12, w, h, x, y);
		Tool.drawAni(g, roleAni, 450, 250);
	}

	/**
	 * While firstLogin is 0, every key goes to keyNew. Otherwise the first visible layer in the
	 * order Message, Remind, menu, list takes the key. Every key triggers a full repaint
	 * afterwards.
	 */
	@Override
	public void keyPressed(int keycode) {
		if (MainCanvas.firstLogin == 0) {
			keyNew(keycode);
		} else {
			if (msg.isShow()) {
				keyMsg(keycode);
			} else if (rmd.isShowRmd()) {
				keyRmd(keycode);
			} else {
				if (isShowMenu()) {
					keyMenu(keycode);
				} else {
					keyMain(keycode);
				}
			}
		}
		MainCanvas.noDraw = true;
	}

	/**
	 * The event dialog takes keys while it is showing. Otherwise only list movement in ST_FIGHT
	 * and the confirm key 23 do anything. Confirming fills the dialog's "role" placeholder with
	 * the selected general, or in ST_HORSE it stops the blinking border and starts the dialog's
	 * battle.
	 */
	public void keyNew(int keycode) {
		if (mainCanvas.sandboxieUI.eventDialog.isShow()) {
			mainCanvas.sandboxieUI.eventDialog.key(keycode);
		} else {
			switch (keycode) {
			case 19:
			case 20:
			case 21:
			case 22:
				if (getState() == ST_FIGHT) {
					keyMain(keycode);
				}
				break;
			case 23:
				if (getState() == ST_FIGHT) {
					if (mainCanvas.sandboxieUI.eventDialog.getCurEventRoleName().equals("role")) {
						mainCanvas.sandboxieUI.eventDialog.setCurEventRoleID(selectIndex);
						mainCanvas.sandboxieUI.eventDialog.setCurEventRoleName(MainCanvas.role[selectIndex].name);
					}
					mainCanvas.sandboxieUI.eventDialog.show();
				} else if (getState() == ST_HORSE) {
					drawNew = false;
					mainCanvas.sandboxieUI.eventDialog.battle();
				}
				break;
			}
		}
	}

	/**
	 * 19 and 20 move one row within 0..strName.length - 1 and rebuild the icon only when the row
	 * changes, but the move sound plays even at either end.
	 */
	public void keyMain(int keycode) {
		switch (keycode) {
		case 19:
			if (selectIndex > 0) {
				selectIndex--;
				createIcon();
			}
			MainCanvas.playMoveSound();
			break;
		case 20:
			if (selectIndex < strName.length - 1) {
				selectIndex++;
				createIcon();
			}
			MainCanvas.playMoveSound();
			break;
		case 23:
			keyCenter(keycode);
			MainCanvas.playClickSound();
			break;
		// Backing out of ST_HORSE asks a defender whether to give up the attacked city (Remind
		// event 4) and takes an attacker back to the general list. From any other state it returns
		// to the sandbox screen.
		case 4:
			if (uiState == ST_HORSE) {
				if (getBattleType() != TYPE_OFFENSE) {
					rmd.setRmd("是否放弃城池" + mainCanvas.attedCity.getCityName() + "?", (byte) 2,
							(byte) 4);
					rmd.showRmd();
				} else {
					changeState(ST_FIGHT);
				}
			} else {
				mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
			}
			break;

		}
	}

	/**
	 * Confirming button 0 runs the hurt check and then the dispatch or battle flow, button 1
	 * offers training (Message event 1), and button 2 offers a weapon upgrade (Message event 2).
	 * Back closes the menu and resets selectBut.
	 */
	public void keyMenu(int keycode) {
		switch (keycode) {
		case 19:
			if (selectBut > 0)
				selectBut--;
			MainCanvas.playMoveSound();
			break;
		case 20:
			if (selectBut < 2)
				selectBut++;
			MainCanvas.playMoveSound();
			break;
		case 23:
			if (selectBut == 0) {
				if (getState() == ST_DISPATCH) {
					if (MainCanvas.role[selectIndex].isHurt == 1) {
						// 将领受伤
						rmd.setRmd("我军" + MainCanvas.role[selectIndex].name + "将军身负重伤，无法派遣！是否花费" + GameSave.ITEM_NUM[8]
								+ "欢币请华佗前来医治？", (byte) 2, (byte) 3);
						// Presets the Remind focus to index 1, which keyRmd treats as closing;
						// healing (index 0) has to be chosen explicitly.
						rmd.setIndexRmd(1);
						rmd.showRmd();
					} else {
						// An empty city gets a plain garrison question (event 5). If the general
						// already guards it, only a notice is shown. Otherwise the question names
						// the first garrisoned role as the one being replaced (event 6).
						if (mainCanvas.curCity.cityRoleVector.size() == 0) {
							rmd.setRmd("是否派遣" + MainCanvas.role[selectIndex].name + "将军驻守"
									+ mainCanvas.curCity.getCityName() + "？", (byte) 2,
									(byte) 5);
							rmd.showRmd();
						} else {
							if (mainCanvas.roleInCity(MainCanvas.role[selectIndex], mainCanvas.curCity)) {
								rmd.setRmd(MainCanvas.role[selectIndex].name + "将军已经驻守在"
										+ mainCanvas.curCity.getCityName() + "。", (byte) 1,
										(byte) 0);
								rmd.showRmd();
							} else {
								Role role = mainCanvas.curCity.cityRoleVector.elementAt(0);
								rmd.setRmd("是否派遣" + MainCanvas.role[selectIndex].name + "将军替换" + role.name
										+ "将军驻守" + mainCanvas.curCity.getCityName() + "？", (byte) 2,
										(byte) 6);
								rmd.showRmd();
							}
						}
					}
				} else {
					if (MainCanvas.role[selectIndex].isHurt == 1) {
						rmd.setRmd("我军" + MainCanvas.role[selectIndex].name + "将军身负重伤，无法出战！是否花费" + GameSave.ITEM_NUM[8]
								+ "欢币请华佗前来医治？", (byte) 2, (byte) 3);
						rmd.setIndexRmd(1);
						rmd.showRmd();
					} else {
						checkGoBattle();
					}
				}
			} else if (selectBut == 1) {
				if (MainCanvas.role[selectIndex].rolelevel < 10) {
					msg.setMsg("是否花费" + GameSave.ITEM_NUM[2] + "欢币修炼。", (byte) 2, 1, 700, 200);
					msg.setCmdID(1);
					msg.showMsg();
				} else {
					msg.setMsg("该武将已达到最大修炼等级，无法继续修炼。", (byte) 1, 0, 700, 200);
					msg.showMsg();
				}
			} else if (selectBut == 2) {
				// Stage 5 allows levels up to 10. Earlier stages stop at 9, where the question
				// says that the upgrade will also raise the weapon's quality. If weaponstage is
				// not below the ROLE_ATT row length, confirming does nothing.
				if (MainCanvas.role[selectIndex].weaponstage < RoleData.ROLE_ATT[selectIndex].length) {
					if (MainCanvas.role[selectIndex].weaponstage == 5) {
						if (MainCanvas.role[selectIndex].weaponlevel != 10) {
							msg.setMsg("是否强化武器，花费" + GameSave.ITEM_NUM[3] + "欢币，", (byte) 2, 2, 700, 200);
							msg.setCmdID(1);
							msg.showMsg();
						} else {
							msg.setMsg("该武器已达到最大强化等级，无法继续强化。", (byte) 1, 0, 700, 200);
							msg.showMsg();
						}
					} else {
						if (MainCanvas.role[selectIndex].weaponlevel != 9) {
							msg.setMsg("是否强化武器，花费" + GameSave.ITEM_NUM[3] + "欢币，", (byte) 2, 2, 700, 200);
							msg.setCmdID(1);
							msg.showMsg();
						} else {
							msg.setMsg("是否强化武器并提升武器品质，花费" + GameSave.ITEM_NUM[3] + "欢币，", (byte) 2, 2,
									700, 200);
							msg.setCmdID(1);
							msg.showMsg();
						}
					}
				}
			}
			MainCanvas.playClickSound();
			break;
		case 4:
			setShowMenu(false);
			break;
		}
	}

	/**
	 * A general who has not been recruited gets a recruit offer (Message event 3) and cannot open
	 * the menu until isBuy is set. In ST_HORSE the chosen horse is bought and the march goes
	 * ahead.
	 */
	public void keyCenter(int keycode) {
		switch (uiState) {
		case ST_FIGHT:
		case ST_DISPATCH:
			if (MainCanvas.role[selectIndex].isBuy == 0) {
				msg.setMsg("是否招募" + MainCanvas.role[selectIndex].name + "，花费" + GameSave.ITEM_NUM[10] + "欢币。",
						(byte) 2, 3, 700, 200);
				msg.setCmdID(1);
				msg.showMsg();
			} else {
				setShowMenu(true);
			}
			break;
		case ST_HORSE:
			if (selectIndex >= 1) {
				msg.setMsg("是否花费" + GameSave.ITEM_NUM[selectIndex + 11 - 1] + "欢币使用" + HorseDate.HORSE_NAME[selectIndex]
						+ "出战？", (byte) 2, 4, 700, 200);
				msg.setCmdID(1);
				msg.showMsg();
			} else {
				buyFood();
			}
			break;
		}
	}

	/**
	 * sandboxieUI's state and isAction are set before the screen switch and doAction, so that the
	 * action runs as a dispatch.
	 */
	public void doDispatch() {
		// 执行派遣将领
		setBattleRole(selectIndex);
		setShowMenu(false);
		mainCanvas.sandboxieUI.state = SandboxieBase.SAN_DISPATCH;
		mainCanvas.sandboxieUI.isAction = true;
		mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
		mainCanvas.sandboxieUI.doAction();
	}

	/**
	 * If the target city already has a garrison, the dispatch goes ahead without a check.
	 * Otherwise a warning (Remind event 7) appears when the general's own city, unless its ID is
	 * "chengdu", borders any city other than curCity whose owner is 1.
	 */
	public void checkDispatch() {
		// 派遣将领
		boolean needTip = false;
		if (mainCanvas.curCity.cityRoleVector.size() > 0) {
			doDispatch();
		} else {
			City city = MainCanvas.getCityByRole(MainCanvas.role[selectIndex]);
			if (!city.getCityID().equals("chengdu")) {
				City nextCity = null;
				for (int i = 0; i < city.cityNearVector.size(); i++) {
					nextCity = city.cityNearVector.elementAt(i);
					if (!nextCity.getCityID().equals(mainCanvas.curCity.getCityID())) {
						if (nextCity.getCityOwner() == 1) {
							needTip = true;
							break;
						}
					}
				}
			}
			// 有危险，需要提示
			if (needTip) {
				rmd.setRmd("若派遣" + MainCanvas.role[selectIndex].name + "，则" + city.getCityName() + "将面临曹军进攻威胁，是否派遣其他武将前往?",
						(byte) 2, (byte) 7);
				rmd.showRmd();
			} else {
				doDispatch();
			}
		}
	}

	/**
	 * Uses the same neighbour test as checkDispatch but without the garrison shortcut. The warning
	 * is Remind event 8, and without a warning the march goes straight to horse selection.
	 */
	public void checkGoBattle() {
		// 出征
		boolean needTip = false;
		City city = MainCanvas.getCityByRole(MainCanvas.role[selectIndex]);
		if (!city.getCityID().equals("chengdu")) {
			City nextCity = null;
			for (int i = 0; i < city.cityNearVector.size(); i++) {
				nextCity = city.cityNearVector.elementAt(i);
				if (!nextCity.getCityID().equals(mainCanvas.curCity.getCityID())) {
					if (nextCity.getCityOwner() == 1) {
						needTip = true;
						break;
					}
				}
			}
		}
		// 有危险，需要提示
		if (needTip) {
			rmd.setRmd("若派" + MainCanvas.role[selectIndex].name + "出征，则" + city.getCityName() + "将面临曹军进攻威胁，是否派遣其他武将前往?",
					(byte) 2, (byte) 8);
			rmd.showRmd();
		} else {
			doGoBattle();
		}

	}

	public void doGoBattle() {
		setBattleRole(selectIndex);
		// oldIndex has to be saved before selectIndex is reset, because drawHorse computes boosts
		// from role[oldIndex].
		oldIndex = selectIndex;
		setShowMenu(false);
		selectIndex = 0;
		changeState(ST_HORSE);
	}

	/**
	 * Reads MainCanvas.role[selectIndex]; the callers in this class pass selectIndex as the
	 * argument.
	 */
	public void setBattleRole(int index) {
		mainCanvas.setCurRole(MainCanvas.role[selectIndex]);
	}

	/**
	 * On offense, the chosen horse row becomes curHorse and the sandbox runs its SAN_GO action; on
	 * defense the screen switches to SCREEN_SCENERISK. Either way a save is prepared when
	 * LOGIN_ZET is set.
	 */
	public void buyFood() {
		if (getBattleType() == TYPE_OFFENSE) {
			mainCanvas.sandboxieUI.state = SandboxieBase.SAN_GO;
			mainCanvas.curHorse = selectIndex;
			mainCanvas.sandboxieUI.isAction = true;
			mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
			mainCanvas.sandboxieUI.doAction();
		} else {
			mainCanvas.process_set(MainCanvas.SCREEN_SCENERISK);
		}
		if (MainCanvas.LOGIN_ZET) {
			MainCanvas.readySaveData();
		}
	}

	/**
	 * Handles confirm in the Message layer and passes other keys to msg.key. A type-1 notice
	 * closes, and if its event is 1 the confirm key is sent again to the layer beneath. For type
	 * 2, an action runs only when getCmdID() returns 0; a value of 1, which every question here is
	 * opened with, just closes the dialog.
	 */
	public void keyMsg(int keycode) {
		if (keycode == 23) {
			if (msg.getMsgType() == 1) {
				int event = msg.getMsgEvent();
				msg.closeMsg();
				if (event == 1) {
					keyPressed(keycode);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getCmdID() == 0) {
					if (msg.getMsgEvent() == 1) {
						if (MainCanvas.role[selectIndex].rolelevel < 10) {
							// checkMoney gets the same ITEM_NUM index whose price the question
							// showed (2 for training, 3 for weapons, 10 for recruiting,
							// selectIndex + 10 for horses).
							if (MainCanvas.checkMoney(2)) {
								roleSgt();
								// After a successful step the dialog is replaced with a follow-up
								// question that keeps the same event, so each further confirm
								// repeats the upgrade until the cap or a money failure is reached.
								msg.setMsg(MainCanvas.role[selectIndex].name + "等级由 " + oldLevel + " 提升至 #ffff00"
										+ MainCanvas.role[selectIndex].rolelevel + "\n体力由 " + oldHp + " 提升至 #ffff00"
										+ MainCanvas.role[selectIndex].hp + "\n防御力由 " + oldDef + " 提升至 #ffff00"
										+ MainCanvas.role[selectIndex].defense + "\n是否花费" + GameSave.ITEM_NUM[2]
										+ "欢币继续修炼？", (byte) 2, 1, 700, 300);
								msg.setMsgTitle("修炼成功");
								msg.setCmdID(1);
								if (MainCanvas.LOGIN_ZET) {
									MainCanvas.readySaveData();
								}
							} else {
								mainCanvas.showChargeMsg();
							}
						} else {
							msg.setMsgTitle("");
							msg.setMsg("该武将已达到最大修炼等级，无法继续修炼。", (byte) 1, 0, 700, 200);
							msg.showMsg();
						}
					} else if (msg.getMsgEvent() == 2) {
						if (MainCanvas.role[selectIndex].weaponstage == 5
								&& MainCanvas.role[selectIndex].weaponlevel == 10) {
							msg.setMsgTitle("");
							msg.setMsg("该武器已达到最大强化等级，无法继续强化。", (byte) 1, 0, 700, 200);
							msg.showMsg();
						} else {
							if (MainCanvas.checkMoney(3)) {
								weaponSgt();
								// A level of 0 right after weaponSgt means the stage has just
								// advanced, so the message names both the previous stage's weapon
								// (weaponstage - 1) and the new one.
								if (MainCanvas.role[selectIndex].weaponlevel == 0) {
									msg.setMsg(RoleData.ROLE_WENAME[selectIndex]
											[MainCanvas.role[selectIndex].weaponstage - 1]
											+ "品质提升至\n#ffff00"
											+ RoleData.ROLE_WENAME[selectIndex][MainCanvas.role[selectIndex].weaponstage]
											+ "\n攻击力由 "
											+ oldAtt
											+ " 提升至 #ffff00"
											+ MainCanvas.role[selectIndex].attack
											+ "\n是否花费"
											+ GameSave.ITEM_NUM[3]
											+ "欢币继续强化？", (byte) 2, 2, 700, 300);
									msg.setMsgTitle("强化成功");
									msg.setCmdID(1);
								} else {
									msg.setMsg(RoleData.ROLE_WENAME[selectIndex][MainCanvas.role[selectIndex].weaponstage]
											+ "等级提升至 #ffff00"
											+ MainCanvas.role[selectIndex].weaponlevel
											+ "\n攻击力由 "
											+ oldAtt
											+ " 提升至 #ffff00"
											+ MainCanvas.role[selectIndex].attack
											+ "\n是否花费"
											+ GameSave.ITEM_NUM[3]
											+ "欢币继续强化？", (byte) 2, 2, 700, 300);
									msg.setMsgTitle("强化成功");
									msg.setCmdID(1);
								}
								if (MainCanvas.LOGIN_ZET) {
									MainCanvas.readySaveData();
								}
							} else {
								mainCanvas.showChargeMsg();
							}
						}
					} else if (msg.getMsgEvent() == 3) {
						if (MainCanvas.checkMoney(10)) {
							MainCanvas.role[selectIndex].isBuy = 1;
							msg.setMsg("获得武将： " + MainCanvas.role[selectIndex].name + "。", (byte) 1, 0, 700,
									200);
							msg.setMsgTitle("购买武将成功");
							if (MainCanvas.LOGIN_ZET) {
								MainCanvas.readySaveData();
							}
						} else {
							mainCanvas.showChargeMsg();
						}
					} else if (msg.getMsgEvent() == 4) {
						if (MainCanvas.checkMoney(selectIndex + 11 - 1)) {
							if (MainCanvas.LOGIN_ZET) {
								MainCanvas.readySaveData();
							}
							// The save is prepared before buyFood switches screens, and the dialog
							// is closed afterwards so it does not reappear when this screen is
							// opened again.
							buyFood();
							msg.closeMsg();
						} else {
							mainCanvas.showChargeMsg();
						}
					} else if (msg.getMsgEvent() == 10) {
						if (msg.getCmdID() == 0) {
							mainCanvas.process_set(MainCanvas.SCREEN_SHOP);
							msg.closeMsg();
						}
					}
				} else if (msg.getCmdID() == 1) {
					msg.closeMsg();
				}
			}
		} else {
			msg.key(keycode);
		}
	}

	/**
	 * Handles confirm in the Remind layer. Type 1 closes it; type 2 acts on the event and the
	 * focused option. For events 3 to 6, index 0 carries out the action. For the warnings 7 and 8,
	 * index 1 goes ahead anyway, because their question asks whether to send someone else.
	 */
	public void keyRmd(int keycode) {
		if (keycode == 23) {
			if (rmd.getRmdType() == 1) {
				rmd.closeRmd();
			} else if (rmd.getRmdType() == 2) {
				if (rmd.getRmdEvent() == 3) {
					if (rmd.getIndexRmd() == 0) {
						// 将领治疗
						if (MainCanvas.checkMoney(8)) {
							// After healing, the question is replaced with a type-1 notice, so the
							// next confirm just closes it.
							MainCanvas.role[selectIndex].isHurt = 0;
							rmd.setRmd(MainCanvas.role[selectIndex].name + "将军在华佗的医治下康复了！", (byte) 1,
									(byte) 0);
							if (MainCanvas.LOGIN_ZET) {
								MainCanvas.readySaveData();
							}
						} else {
							mainCanvas.showChargeMsg();
						}
					} else {
						if (rmd.getIndexRmd() == 1) {
							rmd.closeRmd();
						}
					}
				} else if (rmd.getRmdEvent() == 4) {
					if (rmd.getIndexRmd() == 0) {
						rmd.closeRmd();
						// Abandoning the city reports a failed defense to the sandbox UI and then
						// returns to that screen.
						mainCanvas.sandboxieUI.defenseFail(true);
						mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
					} else {
						if (rmd.getIndexRmd() == 1) {
							rmd.closeRmd();
						}
					}
				} else if (rmd.getRmdEvent() == 5) {
					if (rmd.getIndexRmd() == 0) {
						rmd.closeRmd();
						doDispatch();
					} else {
						rmd.closeRmd();
					}
				} else if (rmd.getRmdEvent() == 6) {
					if (rmd.getIndexRmd() == 0) {
						rmd.closeRmd();
						doDispatch();
					} else {
						rmd.closeRmd();
					}
				} else if (rmd.getRmdEvent() == 7) {
					if (rmd.getIndexRmd() == 1) {
						rmd.closeRmd();
						doDispatch();
					} else {
						rmd.closeRmd();
					}
				} else if (rmd.getRmdEvent() == 8) {
					if (rmd.getIndexRmd() == 1) {
						rmd.closeRmd();
						doGoBattle();
					} else {
						// Declining the battle warning also closes the menu, so the player is back
						// on the general list.
						setShowMenu(false);
						rmd.closeRmd();
					}
				}
			}
		} else {
			rmd.key(keycode);
		}
	}

	/**
	 * Points strName and strBut at the lists for the new state and rebuilds the icon. ST_HORSE
	 * keeps the row the player had when coming back from the shop.
	 */
	public void changeState(int state) {
		uiState = state;
		switch (uiState) {
		case ST_FIGHT:
			strBut = strFight;
			strName = RoleData.ROLE_NAME;
			createIcon();
			break;
		case ST_HORSE:
			if (MainCanvas.old_screen != MainCanvas.SCREEN_SHOP) {
				selectIndex = 0;
			}
			strName = HorseDate.HORSE_NAME;
			strBut = strHorse;
			createIcon();
			break;
		case ST_DISPATCH:
			strBut = strFight;
			strName = RoleData.ROLE_NAME;
			createIcon();
			break;
		}
		MainCanvas.noDraw = true;
	}

	// init builds the icon both on its loading thread and through changeState, so the two take turns
	public synchronized void createIcon() {
		switch (uiState) {
		case ST_FIGHT:
		case ST_DISPATCH:
			// The old animation is freed before the new one is created. The general is built from
			// their res[0] + "11" animation, facing direction 3 and mounted on the horse from
			// HORSE_RES[0].
			freeRoleAni();
			weaponIcon = Tool.createImage(weaponIconRes[selectIndex]);
			roleAni = new DPlayers(ResManager.getDAnimat(MainCanvas.role[selectIndex].res[0] + "11",
					2));
			if (roleAni != null) {
				roleAni.setDire((byte) 3);
				roleAni.setState((byte) 0);
				DCharacter horse = new DCharacter(ResManager.getDAnimat(HorseDate.HORSE_RES[0] + "1",
						2));
				roleAni.setHorse(horse);
			}
			break;
		case ST_HORSE:
			horseIcon = Tool.createImage(horseIconRes[selectIndex]);
			break;
		}
	}

	/**
	 * Level-ups recompute hp and defense from the base tables instead of adding to the current
	 * values: base * (100 + 2 * level) / 100. For example, base hp 1000 at level 3 gives 1060.
	 * Attack is not changed here.
	 */
	public void roleSgt() {
		oldLevel = MainCanvas.role[selectIndex].rolelevel;
		oldHp = MainCanvas.role[selectIndex].hp;
		oldDef = MainCanvas.role[selectIndex].defense;
		MainCanvas.role[selectIndex].rolelevel += 1;
		int sgtCount = MainCanvas.role[selectIndex].rolelevel;
		MainCanvas.role[selectIndex].hp = RoleData.ROLE_HP[selectIndex] * (100 + sgtCount * 2) / 100;
		MainCanvas.role[selectIndex].defense = RoleData.ROLE_DEF[selectIndex] * (100 + sgtCount * 2) / 100;
	}

	/**
	 * Before the last stage, level 9 turns into the next stage at level 0; on the last stage the
	 * level rises to at most 10. Attack becomes the stage's base * (10 + level) / 10, so base 200
	 * at level 4 gives 280, and a fresh stage starts at its plain base value.
	 */
	public void weaponSgt() {
		oldAtt = MainCanvas.role[selectIndex].attack;
		if (MainCanvas.role[selectIndex].weaponstage < RoleData.ROLE_ATT[selectIndex].length - 1) {
			if (MainCanvas.role[selectIndex].weaponlevel == 9) {
				MainCanvas.role[selectIndex].weaponstage++;
				MainCanvas.role[selectIndex].weaponlevel = 0;
			} else {
				MainCanvas.role[selectIndex].weaponlevel++;
			}
		} else {
			if (MainCanvas.role[selectIndex].weaponlevel < 10) {
				MainCanvas.role[selectIndex].weaponlevel++;
			}
		}
		int sgtCount = MainCanvas.role[selectIndex].weaponlevel;
		MainCanvas.role[selectIndex].attack = RoleData.ROLE_ATT[selectIndex][MainCanvas.role[selectIndex].weaponstage]
				* (10 + sgtCount) / 10;
	}

	public int getState() {
		return uiState;
	}

	/**
	 * Unlike changeState, this does not rebuild the lists or icons; init applies them later
	 * through changeState(uiState).
	 */
	public void setState(int state) {
		this.uiState = state;
	}

	/**
	 * Sets the repaint flag and simulates a press of the confirm key 23 through the normal key
	 * routing.
	 */
	@Override
	public void common() {
		MainCanvas.noDraw = true;
		keyPressed(23);
	}

	public boolean isShowMenu() {
		return showMenu;
	}

	/**
	 * Every open or close resets the focus to button 0. Opening creates a new BtnFocus, which
	 * drawMenu needs; closing frees the old one but keeps the reference.
	 */
	public void setShowMenu(boolean showMenu) {
		selectBut = 0;
		if (showMenu) {
			btnFocus = new BtnFocus();
		} else {
			if (btnFocus != null) {
				btnFocus.free();
			}
		}
		this.showMenu = showMenu;
	}

	/**
	 * Lets a caller choose which general's stats the horse screen's boosts are based on.
	 */
	public void setOldIndex(int index) {
		oldIndex = index;
	}

	public byte getBattleType() {
		return battleType;
	}

	/**
	 * TYPE_OFFENSE takes the attack path; any other value is handled as defending the attacked
	 * city.
	 */
	public void setBattleType(byte battleType) {
		this.battleType = battleType;
	}

}

/*
 * Runs one battle on a tile board, built by initScene. initScene's steps must run in their listed
 * order, because later steps read the board, map, stage and player set up by earlier ones. The
 * player creature and the npcs in npcContain are driven by handlers such as playerState,
 * npcAction, npcState and bossAction. Attacks become damage through getHurtNum and setSubHP, and
 * become knockback moves on the board. Skills and effects are queued in skillVector and
 * effectVector and timed by SceneSkill and SceneEffect. The status byte gates start, stop and
 * resume, and gameOver or battleResult hand control back to the canvas.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.SceneEffect;
import android.sgws.hw.gamescene.SceneFail;
import android.sgws.hw.gamescene.SceneRisk;
import android.sgws.hw.gamescene.SceneScript;
import android.sgws.hw.gamescene.SceneSkill;
import android.sgws.hw.gamescene.SceneUI;
import android.sgws.hw.gameui.Message;
import android.sgws.hw.gameui.Shop;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.city.CityMap;
import android.sgws.hw.module.player.Entity;
import android.sgws.hw.module.player.HorseDate;
import android.sgws.hw.module.player.Players;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.module.player.Skill;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.DElement;
import android.sgws.hw.scene.DPoint;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameAudio;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Random;
import java.util.Vector;

/**
 * mainCanvas, sceneRisk and sceneFail are public fields assigned from outside. initScene reads
 * curMap, curCity, curRole and curHorse from mainCanvas, so mainCanvas must be set before
 * initScene runs.
 */
public class ABScene {

	/**
	 * npcFly uses this to carry a falling npc's frame into its fly state: an npc on fall frame 2
	 * starts flying at frame 6 - 2 = 4.
	 */
	public static final short FLY_FRAME = 6;

	public MainCanvas mainCanvas;
	public SceneRisk sceneRisk;
	public SceneFail sceneFail;

	public DBoard board;
	public CityMap curMap;
	public City curCity;
	/**
	 * Copied from curMap.getMapType() in setRiskMap. Map type 2 also cuts the npc budget to 6.
	 */
	public byte mapType;
	public boolean isBattleBoss;
	public boolean isReadyBoss;

	/**
	 * This is a 1-based stage. Stage stats are read at gameStage - 1, so it must be at least 1.
	 */
	public int gameStage;
	/**
	 * Holds STATE_READY, STATE_START or STATE_STOP. gameStart, gameStop and gameResume each act
	 * only from one matching state, so a repeated call does nothing.
	 */
	public byte gameStatus;
	public static final byte STATE_READY = 0;
	public static final byte STATE_START = 1;
	public static final byte STATE_STOP = 2;
	/**
	 * Process codes for sceneRisk. gameOver sends GAMESCORE or GAMEFAIL.
	 */
	public static final int GAMEWAIT = 0;
	public static final int GAMERISK = 1;
	public static final int GAMETIME = 2;
	public static final int GAMEMENU = 3;
	public static final int GAMEOVER = 4;
	public static final int GAMESCORE = 5;
	public static final int GAMECHARGE = 6;
	public static final int GAMEFAIL = 7;

	/**
	 * gameOver also uses this value as an index into sceneRisk.overImgRes to load the end image.
	 */
	public static final byte OVER_WIN = 0;
	public static final byte OVER_LOSE = 1;
	public static final byte OVER_TIME = 2;

	public byte overStatus;
	public SceneScript sceneScript;
	public SceneUI sceneUI;
	public SceneEffect sceneEffect;
	public SceneSkill sceneSkill;

	public GameTime gameTime;
	/**
	 * Default time budget. initLogic uses 600000 instead for map ID 22, and gameLimitTime starts
	 * at whichever value applies.
	 */
	public final static int GAME_TIME = 300000;
	public int gameAllTime;
	public int gameLimitTime;

	public GameTime randomAddTime;
	public final static int GAME_RANDOM_ADD = 5000;
	public int randomNpcType;
	/**
	 * Budget of npcs that addGroupNpc may still spawn. Each spawned captain or soldier uses one
	 * unit, and when it reaches zero the remaining group slots are skipped.
	 */
	public int randomNpcNum;
	/**
	 * Highest player combo count seen in this battle; npcHurt raises it.
	 */
	public int maxCombo;
	public Message message;
	public boolean hasCallArrow;
	public boolean showCharge;
	public int chargeIndex;
	public boolean hasShowTip;
	public static final int ADDHP_RATIO = 50;

	public Role curRole;
	/**
	 * Index into HorseDate.HORSE_RES and HORSE_ATTRIB. A value of 0 gives the player no horse
	 * skill.
	 */
	public int curHorse;
	public Players curPlayer;
	public ABCreature curCreature;

	/**
	 * Loaded in initNpc as npc roles 12 and 11. addGroupNpc builds each captain from xdzRole and
	 * each soldier from zbRole.
	 */
	public Role xdzRole;
	public Role zbRole;
	public Shop gameShop;

	public static final int MAX_NPCNUM = 50;
	/**
	 * Every npc currently on the board. removeNpc takes entries out of both this list and npcCall.
	 */
	public Vector<ABCreature> npcContain;
	/**
	 * Npcs spawned by addRandomNPC and addCopyCreature. Boss skills 35 and 43 check its size
	 * before they cast.
	 */
	public Vector<ABCreature> npcCall;
	public Vector<ABCreature> helpArrowContain;

	public Vector<ABSkill> skillVector;
	public Vector<ABEffect> effectVector;
	/**
	 * Target cells already claimed by chasing npcs. setAStarMove skips claimed cells so two npcs
	 * do not head for the same one. The list is cleared after each player step and at each attack
	 * or musou.
	 */
	public Vector<DPoint> npcPathVector;

	/**
	 * Static flag set by playerMusou and cleared by initLogic and playerDead. While it is set, the
	 * player cannot move or attack, and playerHurt does nothing.
	 */
	public static boolean isMusonOn;
	/**
	 * Static death mode. At 0, a dead npc with an id of 100 or more is removed once its action
	 * ends. At 1, npcState freezes flying npcs into state 5. npcDeadAni sets it to 2 once its
	 * timer delta reaches 3000.
	 */
	public static int isDeadAni;

	/**
	 * Creates only the message box and the empty containers. The board, the player and the timers
	 * do not exist until initScene runs.
	 */
	public ABScene() {
		message = new Message();
		npcContain = new Vector<ABCreature>();
		npcCall = new Vector<ABCreature>();
		helpArrowContain = new Vector<ABCreature>();

		skillVector = new Vector<ABSkill>();
		effectVector = new Vector<ABEffect>();
		npcPathVector = new Vector<DPoint>();
	}

	/**
	 * setRiskMap must run first. It creates rnd and the board and sets gameStage, and initPlayer
	 * and initNpc use all three to place creatures and set their stats.
	 */
	public void initScene() {

		setRiskMap();
		initPlayer();
		initNpc();
		initUI();
		initLogic();
		initEffect();
		initSound();
	}

	public static int game_index = 0;

	/**
	 * When mainCanvas.isSteal is set, track 8 is chosen and the flag is cleared, so the next scene
	 * picks a random track instead. rnd must already exist, which setRiskMap ensures.
	 */
	public void initSound() {
		if (mainCanvas.isSteal) {
			MainCanvas.playMusic(8, true, GameAudio.MUSIC_VOLUME);
			mainCanvas.isSteal = false;
		} else {
			// nextInt(4) returns 0 to 3, so index runs from 1 to 4.
			int index = rnd.nextInt(4) + 1;
			MainCanvas.playMusic(index, true, GameAudio.MUSIC_VOLUME);
		}
	}

	/**
	 * Shared random source, created in setRiskMap. Every random choice the scene makes draws from
	 * it.
	 */
	public Random rnd;

	/**
	 * Any exception thrown while reading the map is caught and printed instead of being passed on.
	 */
	public void setRiskMap() {
		try {
			rnd = new Random();
			curMap = mainCanvas.curMap;
			curCity = mainCanvas.curCity;
			// The three listed city IDs force stage 1. Every other case, including a null city,
			// takes the canvas-wide stage.
			if (curCity != null) {
				String cityName = curCity.getCityID();
				if (cityName.equals("yongan") || cityName.equals("jiangling")
						|| cityName.equals("hanzhong")) {
					gameStage = 1;
				} else {
					gameStage = MainCanvas.gameStage;
				}
			} else {
				gameStage = MainCanvas.gameStage;
			}
			if (gameStage <= 2) {
				randomNpcNum = 15;
			} else if (gameStage >= 3 && gameStage <= 4) {
				randomNpcNum = 15;
			} else {
				randomNpcNum = 15;
			}
			// Map type 2 overrides the budget to 6 whatever the stage.
			if (curMap.getMapType() == 2) {
				randomNpcNum = 6;
			}
			mapType = curMap.getMapType();

			// Evaluates to 0 or 1. addGroupNpc uses it as the zbRole.res index, so every soldier
			// spawned in this scene uses the same resource.
			randomNpcType = rnd.nextInt(2);

			// The board is read from /map/ followed by the map resource name and the .scns suffix.
			board = new DBoard(ResManager.openDataFileStream("/map/"
					+ curMap.getMapRes() + ".scns"));
			// buildCity is called only when the city position array is not empty, and it uses
			// entries 0 and 1.
			if (curMap.getMapCityPos().length > 0) {
				board.buildCity(curMap.getMapCityPos()[0],
						curMap.getMapCityPos()[1]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the player creature from mainCanvas.curRole and curHorse, places it on the board, and
	 * makes its character the element the view window follows.
	 */
	public void initPlayer() {
		curRole = mainCanvas.curRole;
		curHorse = mainCanvas.curHorse;
		curPlayer = new Players(curRole.res[0] + "1", curRole.id, curRole);
		curPlayer.setHorseRes(HorseDate.HORSE_RES[curHorse]);
		curPlayer.setLightRes(curRole.res[0] + "2");
		// Skills added are the role id, then curHorse + 4 when a horse is ridden, then 999. For
		// curHorse 2 the horse skill is 6.
		curPlayer.addSkill(curRole.id);

		if (curHorse != 0) {
			curPlayer.addSkill(curHorse + 4);
		}
		curPlayer.addSkill(999);

		curCreature = new ABCreature(curPlayer);

		// Horse bonuses are percentages of the role's base value. For hp 1000 and a horse bonus of
		// 20, maxHP = 1000 + 1000 * 20 / 100 = 1200. Attack and defense scale the same way, and
		// integer division drops any fraction.
		curCreature.maxHP = curRole.hp
				+ (curRole.hp * HorseDate.HORSE_ATTRIB[curHorse][0] / 100);
		curCreature.curHP = curCreature.maxHP;

		// MP carries over from the role, and addPlayerMusou caps it at maxMP. battleResult writes
		// curMP back to curRole.mp.
		curCreature.curMP = curRole.mp;
		curCreature.maxMP = 100;

		curCreature.orgAtt = curRole.attack
				+ (curRole.attack * HorseDate.HORSE_ATTRIB[curHorse][1] / 100);
		curCreature.orgDef = curRole.defense
				+ (curRole.defense * HorseDate.HORSE_ATTRIB[curHorse][2] / 100);

		// attack and defense start equal to the org values. creatureBuff always recomputes buffed
		// stats from orgAtt and orgDef, so these bases must stay unbuffed.
		curCreature.attack = curCreature.orgAtt;
		curCreature.defense = curCreature.orgDef;

		// On map ID 73 the player starts at cell (0, 9) facing direction 3. On other maps, birth
		// entries 0 and 1 give the cell and entry 2 gives the facing.
		if (isNewMap()) {
			curPlayer.setDire((byte) 3);
			addPlayer(curCreature, 0, 9, 0);
		} else {
			addPlayer(curCreature, curMap.getMapBirthPos()[0],
					curMap.getMapBirthPos()[1], 0);
			curPlayer.setDire((byte) curMap.getMapBirthPos()[2]);
		}
		board.setViewWindowElement(curPlayer.character);
	}

	/**
	 * The two roles are loaded on every map because addGroupNpc and removeAllZBAni read them. Off
	 * map 73, each npc position row gives x, y and facing, and each group gets a random shape.
	 */
	public void initNpc() {
		zbRole = MainCanvas.getNpcRoleByID(11);
		xdzRole = MainCanvas.getNpcRoleByID(12);
		if (!isNewMap()) {
			int[][] npcPos = curMap.getMapNpcPos();
			for (int i = 0; i < npcPos.length; i++) {
				addGroupNpc((byte) rnd.nextInt(GROUP_TYPE.length),
						npcPos[i][0], npcPos[i][1], (byte) npcPos[i][2]);
			}
		}
	}

	public void initUI() {
		sceneUI = new SceneUI(sceneRisk);
		sceneUI.init();
	}

	/**
	 * Resets the per-battle values: the clocks, the time budget, the static musou and death flags,
	 * the canvas score and the tip flag.
	 */
	public void initLogic() {
		sceneScript = new SceneScript(sceneRisk);
		sceneScript.init();
		gameTime = new GameTime("gameTime");
		// Map ID 22 gets 600000 instead of GAME_TIME.
		if (curMap.getMapID() == 22) {
			gameAllTime = 600000;
		} else {
			gameAllTime = GAME_TIME;
		}
		gameLimitTime = gameAllTime;

		randomAddTime = new GameTime("randomAddTime");
		randomAddTime.start();

		// Both fields are static, so without this reset they would carry over from the previous
		// battle.
		isMusonOn = false;
		isDeadAni = 0;
		mainCanvas.curScore = 0;
		hasShowTip = false;
	}

	public void initEffect() {
		sceneEffect = new SceneEffect(sceneRisk);
		sceneEffect.init();
		sceneSkill = new SceneSkill(sceneRisk);
		sceneSkill.init();
		Skill.initAllSkillRes();
	}

	/**
	 * Puts only the creature's character on the board at (x, y, z). Adding the creature to
	 * npcContain or npcCall is left to the callers.
	 */
	public void addPlayer(ABCreature npc, int x, int y, int z) {
		board.addElement(npc.p.character, x, y, z);
	}

	public void removePlayer(ABCreature npc) {
		board.removeElement(npc.p.character);
	}

	/**
	 * Frees the animations named by zbRole.res[0], zbRole.res[1] and xdzRole.res[0], which are the
	 * resources addGroupNpc can spawn with.
	 */
	public void removeAllZBAni() {
		ResManager.delAnimat(zbRole.res[0], true);
		ResManager.delAnimat(zbRole.res[1], true);
		ResManager.delAnimat(xdzRole.res[0], true);
	}

	/**
	 * Every effect is tracked in effectVector. Only board effects also get a board element, placed
	 * at the effect's cell with z 0.
	 */
	public void addEffect(ABEffect ae) {
		effectVector.addElement(ae);
		if (ae.isBoard()) {
			board.addElement(ae.getCharacter(), ae.getX(), ae.getY(), 0);
		}
	}

	/**
	 * Queues the skill and registers it with SceneSkill for timing. Callers set position, area,
	 * delay and direction before making this call.
	 */
	public void addSkill(ABSkill abSkill) {
		skillVector.addElement(abSkill);
		sceneSkill.addSkillTime(abSkill);
	}

	/**
	 * Passing -1 for npcType picks 5 or 6 at random.
	 */
	public void addRandomNPC(byte npcType, int x, int y) {
		// Builds a chasing npc from role 11 with the current stage's stats. Because isRandomAdd is
		// set, npcAction sends it toward the player without needing sight. npcRandomMove never
		// steps a type 6 npc.
		if (npcType == -1) {
			npcType = (byte) (rnd.nextInt(2) + 5);
		}
		Role npcRole = MainCanvas.getNpcRoleByID(11);
		Players npcPlayer = new Players(npcRole.id, npcRole.res[0], npcType,
				npcRole);
		npcPlayer.setEyeShot((byte) -1);
		ABCreature npcCreature = new ABCreature(npcPlayer, true);
		npcCreature.moveSpeed = 3;
		// The character speed is set to moveSpeed here because npcState only resyncs it while the
		// npc stands or walks.
		npcCreature.p.character.setMoveSpeed(npcCreature.moveSpeed);

		// gameStage - 1 turns the 1-based stage into an array index, so stage 3 reads hpStage[2].
		npcCreature.maxHP = npcRole.hpStage[gameStage - 1];
		npcCreature.curHP = npcCreature.maxHP;

		npcCreature.orgAtt = npcRole.attStage[gameStage - 1];
		npcCreature.orgDef = npcRole.defStage[gameStage - 1];

		npcCreature.attack = npcCreature.orgAtt;
		npcCreature.defense = npcCreature.orgDef;

		npcCreature.isRandomAdd = true;

		npcCreature.setDrawHP(npcCreature.curHP, npcCreature.maxHP);

		addPlayer(npcCreature, x, y, 0);
		npcCall.addElement(npcCreature);
		npcContain.addElement(npcCreature);
	}

	/**
	 * Spawns an avatar copy of creature at (x, y). Each rate is a percentage of the source value,
	 * and -1 copies the value as is. A source with maxHP 2000 and an h_rate of 50 gives a copy
	 * with 1000.
	 */
	public void addCopyCreature(ABCreature creature, int x, int y, int h_rate,
			int a_rate, int d_rate) {
		Players npcPlayer = new Players(creature.p.getID(), creature.p.charRes,
				creature.p.npcType, creature.p.role);
		npcPlayer.setLightRes(creature.p.role.res[1]);
		npcPlayer.setHorseRes(creature.p.role.res[2]);
		npcPlayer.setEyeShot((byte) -1);

		for (int i = 0; i < creature.p.skillVector.size(); i++) {
			Skill skill = creature.p.skillVector.elementAt(i);
			// Skill 35 is left out, so the copy never gets it.
			if (skill.getSkillID() != 35) {
				npcPlayer.addSkill(skill.getSkillID());
			}
		}
		ABCreature npcCreature = new ABCreature(npcPlayer);
		if (h_rate != -1) {
			npcCreature.maxHP = creature.maxHP * h_rate / 100;
		} else {
			npcCreature.maxHP = creature.maxHP;
		}
		npcCreature.curHP = npcCreature.maxHP;

		if (a_rate != -1) {
			npcCreature.orgAtt = creature.orgAtt * a_rate / 100;
		} else {
			npcCreature.orgAtt = creature.orgAtt;
		}
		if (d_rate != -1) {
			npcCreature.orgDef = creature.orgDef * d_rate / 100;
		} else {
			npcCreature.orgDef = creature.orgDef;
		}
		npcCreature.attack = npcCreature.orgAtt;
		npcCreature.defense = npcCreature.orgDef;

		// Marked as a random add so it chases at once, and listed in npcCall like a summoned npc.
		npcCreature.isRandomAdd = true;
		npcCreature.moveSpeed = 5;
		npcCreature.isAvatar = true;

		addPlayer(npcCreature, x, y, 0);
		npcCall.addElement(npcCreature);
		npcContain.addElement(npcCreature);
	}

	/**
	 * Cell offsets for each group shape, with the captain first at (0, 0). Shape 0 puts four
	 * soldiers on the diagonals, and shape 1 puts them on the four neighbours.
	 */
	public static final byte[][][] GROUP_TYPE = {
			{ { 0, 0 }, { -1, 1 }, { 1, 1 }, { -1, -1 }, { 1, -1 } },
			{ { 0, 0 }, { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } } };

	/**
	 * Spawns a captain and up to four soldiers around (x, y), rotated by transDire. A groupType of
	 * -1 picks a random shape and marks every member isRandomAdd. A dire of -1 is derived from the
	 * board edge that x or y lies beyond, so the group faces inward.
	 */
	public void addGroupNpc(byte groupType, int x, int y, byte dire) {
		boolean isRandom = false;
		if (groupType == -1) {
			isRandom = true;
			groupType = (byte) rnd.nextInt(GROUP_TYPE.length);
		}

		byte[][] groupPos = GROUP_TYPE[groupType];

		// For example, x = -2 gives dire 3, and a y past the bottom row gives 0. When (x, y) lies
		// inside the board, dire stays -1 and transDire takes its default branch, which logs and
		// returns the offsets unrotated.
		if (dire == -1) {
			if (x < 0) {
				dire = 3;
			} else if (x > board.width - 1) {
				dire = 1;
			} else if (y < 0) {
				dire = 2;
			} else if (y > board.height - 1) {
				dire = 0;
			}
		}
		groupPos = transDire(groupPos, dire);

		// Slot 0 is always the captain. The budget only falls during the loop, so any soldier that
		// spawns has a captain from this same call.
		ABCreature captain = null;
		for (int i = 0; i < groupPos.length; i++) {
			// Each spawned creature uses one unit of randomNpcNum. Once it hits zero the rest of
			// the group is skipped, so a group can come out short.
			if (randomNpcNum > 0) {
				ABCreature npc;
				if (i == 0) {
					Players npcPlayer = new Players(xdzRole.id,
							xdzRole.res[0], (byte) 5, xdzRole);
					npcPlayer.setDire(dire);
					npcPlayer.setEyeShot((byte) 5);
					npc = new ABCreature(npcPlayer, true);
					npc.moveSpeed = 3;
					npc.p.character.setMoveSpeed(npc.moveSpeed);

					npc.maxHP = xdzRole.hpStage[gameStage - 1];
					npc.curHP = npc.maxHP;

					npc.orgAtt = xdzRole.attStage[gameStage - 1];
					npc.orgDef = xdzRole.defStage[gameStage - 1];

					npc.attack = npc.orgAtt;
					npc.defense = npc.orgDef;

					captain = npc;
					npc.isCaptain = true;
					npc.isRandomAdd = isRandom;
				} else {
					Players npcPlayer = new Players(zbRole.id,
							zbRole.res[randomNpcType], (byte) 5, zbRole);
					npcPlayer.setDire(dire);
					npcPlayer.setEyeShot((byte) 5);
					npc = new ABCreature(npcPlayer, true);
					npc.moveSpeed = 3;
					npc.p.character.setMoveSpeed(npc.moveSpeed);

					npc.maxHP = zbRole.hpStage[gameStage - 1];
					npc.curHP = npc.maxHP;

					npc.orgAtt = zbRole.attStage[gameStage - 1];
					npc.orgDef = zbRole.defStage[gameStage - 1];

					npc.attack = npc.orgAtt;
					npc.defense = npc.orgDef;
					npc.isRandomAdd = isRandom;
					if (captain != null) {
						npc.setCaptain(captain);
						captain.groupMember.addElement(npc);
					}
				}
				npc.setDrawHP(npc.curHP, npc.maxHP);

				// Offsets are added to the anchor. An anchor of (10, 5) with a rotated offset of
				// (-1, 1) puts the soldier on (9, 6).
				addPlayer(npc, groupPos[i][0] + x, groupPos[i][1] + y, 0);
				npcContain.addElement(npc);
				randomNpcNum--;
			}
		}
	}

	/**
	 * Sets isRemove, takes the character off the board, and drops the npc from npcContain and, if
	 * present, npcCall.
	 */
	public void removeNpc(ABCreature npc) {
		npc.isRemove = true;
		removePlayer(npc);
		npcContain.removeElement(npc);
		if (npcCall.contains(npc)) {
			npcCall.removeElement(npc);
		}
	}

	/**
	 * Linear search of npcContain by player id. Returns the first match, or null when none
	 * matches.
	 */
	public ABCreature getPlayer(int id) {
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npcCreature = npcContain.elementAt(i);
			if (npcCreature.p.getID() == id) {
				return npcCreature;
			}
		}
		return null;
	}

	/**
	 * Counts the npcs in npcContain whose cell board.checkInScreen accepts.
	 */
	public int getScreenNpcNum() {
		int npcNum = 0;
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npcCreature = npcContain.elementAt(i);
			if (board.checkInScreen(npcCreature.p.getX(), npcCreature.p.getY())) {
				npcNum++;
			}
		}
		return npcNum;
	}

	/**
	 * Pauses the game before showing the message. gameStop has no effect unless the game is in
	 * STATE_START.
	 */
	public void showCharge() {
		gameStop();
		message.setMsg("欢币不足，是否充值购买？", (byte) 2, 10, 700, 200);
		message.showMsg();
	}

	/**
	 * Acts only from STATE_READY. It restarts the game timer and switches to STATE_START.
	 */
	public void gameStart() {
		if (gameIsReady()) {
			gameTime.restart();
			setGameStatus(STATE_START);
		}
	}

	/**
	 * Acts only from STATE_START. It stops every timer the scene drives (the game clock, the
	 * player, each npc in npcContain and the skill timers) so that gameResume can continue them.
	 */
	public void gameStop() {
		if (gameIsStart()) {
			gameTime.stop();
			curCreature.timeStop();
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				npc.timeStop();
			}
			sceneSkill.skillTimeStop();
			setGameStatus(STATE_STOP);
		}
	}

	/**
	 * Mirror of gameStop, and acts only from STATE_STOP. It resumes the same timers in the same
	 * order and returns to STATE_START.
	 */
	public void gameResume() {
		if (gameIsStop()) {
			gameTime.resume();
			curCreature.timeResume();
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				npc.timeResume();
			}
			sceneSkill.skillTimeResume();

			setGameStatus(STATE_START);
		}
	}

	/**
	 * Clears all effects and skills and loads the end image for the status. A win moves sceneRisk
	 * to GAMESCORE, and any other status, including OVER_TIME, moves it to GAMEFAIL.
	 */
	public void gameOver(byte overStatus) {
		if (overStatus == OVER_WIN) {
			MainCanvas.playMusic(6, true, GameAudio.MUSIC_VOLUME);
		} else {
			MainCanvas.playMusic(7, false, GameAudio.MUSIC_VOLUME);
		}
		sceneEffect.clearAllEffect();
		sceneSkill.clearAllSkill();

		this.overStatus = overStatus;
		mainCanvas.sandboxieUI.needAttack = true;
		sceneRisk.overImage = Tool
				.createImage(sceneRisk.overImgRes[this.overStatus]);

		if (overStatus == OVER_WIN) {
			sceneRisk.process_set(GAMESCORE);
		} else {
			sceneRisk.process_set(GAMEFAIL);
		}
	}

	// 0初始化 1 开始 2 停止
	public byte getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(byte gameStatus) {
		this.gameStatus = gameStatus;
	}

	public boolean gameIsReady() {
		return getGameStatus() == STATE_READY;
	}

	public boolean gameIsStart() {
		return getGameStatus() == STATE_START;
	}

	public boolean gameIsStop() {
		return getGameStatus() == STATE_STOP;
	}

	/**
	 * Map ID 73 changes behaviour across the scene. It gets a fixed spawn, no npc groups at start,
	 * no damage spread or crits, and a HP cap on danIndex 1 hits.
	 */
	public boolean isNewMap() {
		return curMap.getMapID() == 73;
	}

	public void addScore(int score, int addVal) {
		sceneScript.addScore(score, addVal);
	}

	public int getScore(int scoreIndex) {
		return sceneScript.getScore(scoreIndex);
	}

	public static final int ATT_RATIO = 30;

	/**
	 * Damage scales with attack over defense. With att 200, def 100 and ratio 110: 200 * 110 * 30
	 * / 100 / 100 = 66. Division is integer and runs left to right, and a def_point of 0 throws
	 * ArithmeticException.
	 */
	public int getHurtNum(int att_point, int def_point, int att_ratio) {
		return att_point * att_ratio * ATT_RATIO / def_point / 100;
	}

	public void setSubHP(ABCreature attackCreature, ABCreature beAttackCreature,
			int hurtNum) {
		setSubHP(attackCreature, beAttackCreature, hurtNum, true);
	}

	/**
	 * When random is set and the map is not ID 73, a spread of -10 to +10 is added, and one roll
	 * in five becomes a crit at 150%. A hit of 60 with a spread of +4 becomes 64, or 96 as a crit.
	 */
	public void setSubHP(ABCreature attackCreature, ABCreature beAttackCreature,
			int hurtNum, boolean random) {
		if (!beAttackCreature.isDead) {
			boolean isCrit = false;
			if (random && curMap.getMapID() != 73) {
				int spread = rnd.nextInt(21) - 10;
				hurtNum += spread;
				if (rnd.nextInt(5) == 4) {
					isCrit = true;
					hurtNum = hurtNum * 150 / 100;
				}
			}

			beAttackCreature.curHP -= hurtNum;
			// Only hits dealt by id 0 show a floating number. Its last flag is true when the
			// target faces direction 0 or 1.
			if (attackCreature.p.getID() == 0) {
				if (beAttackCreature.p.getDire() == 1
						|| beAttackCreature.p.getDire() == 0) {
					beAttackCreature.p.character.addHpNpm(new ABHpNum(hurtNum,
							beAttackCreature.p.getPixX() + DBoard.screenX,
							beAttackCreature.p.getPixY() + DBoard.screenY,
							(byte) 0, isCrit, true));
				} else {
					beAttackCreature.p.character.addHpNpm(new ABHpNum(hurtNum,
							beAttackCreature.p.getPixX() + DBoard.screenX,
							beAttackCreature.p.getPixY() + DBoard.screenY,
							(byte) 0, isCrit, false));
				}
			}
			// HP is clamped at 0 and the creature is marked dead. A kill by id 0 adds to the kill
			// count. Killing a target with an id of 100 or more also adds score: 10000 for role id
			// 1000, 5000 otherwise.
			if (beAttackCreature.curHP <= 0) {
				beAttackCreature.curHP = 0;
				setDead(beAttackCreature);

				if (attackCreature.p.getID() == 0) {
					sceneScript.addKillNum();

					if (beAttackCreature.p.getID() >= 100) {
						Role npcRole = MainCanvas
								.getNpcRoleByID(beAttackCreature.p.getID());
						if (npcRole.id == 1000) {
							addScore(10000, 0);
						} else {
							addScore(5000, 0);
						}
					}
				}
			} else if (beAttackCreature.curHP >= beAttackCreature.maxHP) {
				// A small hurtNum plus a negative spread can go below zero and heal, so the top
				// clamp keeps curHP at maxHP.
				beAttackCreature.curHP = beAttackCreature.maxHP;
			}
		}
	}

	/**
	 * Heals a living creature, shows a heal number of kind 1, and clamps at maxHP. Dead creatures
	 * are left unchanged.
	 */
	public void setAddHP(ABCreature beAttackCreature, int hurtNum) {
		if (!beAttackCreature.isDead) {
			beAttackCreature.curHP += hurtNum;
			if (beAttackCreature.p.getDire() == 1
					|| beAttackCreature.p.getDire() == 0) {
				beAttackCreature.p.character.addHpNpm(new ABHpNum(hurtNum,
						beAttackCreature.p.getPixX() + DBoard.screenX,
						beAttackCreature.p.getPixY() + DBoard.screenY,
						(byte) 1, false, true));
			} else {
				beAttackCreature.p.character.addHpNpm(new ABHpNum(hurtNum,
						beAttackCreature.p.getPixX() + DBoard.screenX,
						beAttackCreature.p.getPixY() + DBoard.screenY,
						(byte) 1, false, false));
			}

			if (beAttackCreature.curHP > beAttackCreature.maxHP) {
				beAttackCreature.curHP = beAttackCreature.maxHP;
			}
		}
	}

	/**
	 * Rebuilds buff effects each call. Statuses are reset, buffCheck runs, and each remaining buff
	 * then sets its flag and applies its change. Stat changes start from orgAtt or orgDef, so
	 * repeated calls do not stack: for orgDef 40, type 6 gives 60 and type 13 gives 80. Types 3, 5
	 * and 8 set nothing here.
	 */
	public void creatureBuff(ABCreature creature) {
		creature.p.buffStatusReset();
		creature.buffCheck();
		for (int i = 0; i < creature.buffVector.size(); i++) {
			ABBuff buff = creature.buffVector.elementAt(i);
			byte type = buff.getBuffType();
			switch (buff.getBuffType()) {
			case 0:
				creature.p.buffStatus[type] = true;
				break;
			case 1:
				creature.p.buffStatus[type] = true;
				break;
			case 2:
				creature.p.buffStatus[type] = true;
				break;
			case 4:
				creature.p.buffStatus[type] = true;
				creature.npcAttNum = 1;
				creature.p.attTimeNum = 100;
				break;
			case 6:
				creature.p.buffStatus[type] = true;
				creature.defense = creature.orgDef * 3 / 2;
				break;
			case 7:
				creature.p.buffStatus[type] = true;
				creature.defense = creature.orgDef * 9 / 10;
				// Speed is only reset when it differs. Type 7 uses 1.5 times moveSpeed, so
				// moveSpeed 4 gives 6.
				if (creature.p.character.VX_MOVE != creature.moveSpeed * 3 / 2) {
					creature.p.character.setMoveSpeed((byte) (creature.moveSpeed * 3 / 2));
				}
				break;
			case 9:
				creature.p.buffStatus[type] = true;
				creature.attack = creature.orgAtt * 6 / 5;
				break;
			case 10:
				creature.p.buffStatus[type] = true;
				// Type 10 halves moveSpeed with integer division, so moveSpeed 3 gives 1. Hitting
				// an ice npc applies this buff to the player.
				if (creature.p.character.VX_MOVE != creature.moveSpeed / 2) {
					creature.p.character.setMoveSpeed((byte) (creature.moveSpeed / 2));
				}
				break;
			case 11:
				creature.p.buffStatus[type] = true;
				creature.isGoBack = true;
				break;
			case 12:
				creature.p.buffStatus[type] = true;
				creature.isHurtTwo = true;
				break;
			case 13:
				creature.p.buffStatus[type] = true;
				creature.isLvBu = true;
				creature.defense = creature.orgDef * 2;
				break;
			}
		}

	}

	public void setDead(ABCreature beAttackCreature) {
		beAttackCreature.isDead = true;
	}

	/**
	 * Writes the result and the player's MP back for the sandbox UI. Only result 0 changes screen.
	 * Map type 1 goes to the sandbox screen. Type 2 goes to the chest screen on map 22 and to the
	 * sandbox otherwise, and map 73 first sets firstLogin to 1 and saves when LOGIN_ZET is set.
	 * Type 0 runs loadEvent or deltByNpc before the chest screen.
	 */
	public void battleResult(byte battleResult) {
		mainCanvas.sandboxieUI.state = 1;
		mainCanvas.sandboxieUI.battleResult = battleResult;
		curRole.mp = curCreature.curMP;
		MainCanvas.setDelayTime(0);

		if (battleResult == 0) {
			if (mainCanvas.curMap.getMapType() == 1) {
				mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
			}

			if (mainCanvas.curMap.getMapType() == 2) {
				if (curMap.getMapID() == 73) {
					MainCanvas.firstLogin = 1;
					if (MainCanvas.LOGIN_ZET) {
						MainCanvas.readySaveData();
					}
					mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
				} else if (curMap.getMapID() == 22) {
					mainCanvas.process_set(MainCanvas.SCREEN_CHEST);
				} else {
					mainCanvas.process_set(MainCanvas.SCREEN_SANDBOXIE);
				}
			} else if (mainCanvas.curMap.getMapType() == 0) {
				if (!mainCanvas.sandboxieUI.loadEvent()) {
					mainCanvas.sandboxieUI.deltByNpc();
				}
				mainCanvas.process_set(MainCanvas.SCREEN_CHEST);
			}
		}
	}

	/**
	 * Returns a rotated copy and leaves pos unchanged, so GROUP_TYPE keeps its declared values.
	 * Direction 0 keeps (x, y), 1 gives (y, -x), 2 gives (x, -y), and 3 gives (-y, x). For (1, 1),
	 * direction 1 gives (1, -1) and direction 3 gives (-1, 1).
	 */
	public byte[][] transDire(byte[][] pos, byte dire) {
		byte[][] new_pos = new byte[pos.length][2];
		for (int i = 0; i < pos.length; i++) {
			new_pos[i][0] = pos[i][0];
			new_pos[i][1] = pos[i][1];
		}
		switch (dire) {
		case 0:
			break;
		case 1:
			for (int i = 0; i < new_pos.length; i++) {
				byte temp_x = new_pos[i][0];
				byte temp_y = new_pos[i][1];
				new_pos[i][0] = temp_y;
				new_pos[i][1] = (byte) (temp_x * (-1));
			}
			break;
		case 2:
			for (int i = 0; i < new_pos.length; i++) {
				byte temp_x = new_pos[i][0];
				byte temp_y = new_pos[i][1];
				new_pos[i][0] = temp_x;
				new_pos[i][1] = (byte) (temp_y * (-1));
			}
			break;
		case 3:
			for (int i = 0; i < new_pos.length; i++) {
				byte temp_x = new_pos[i][0];
				byte temp_y = new_pos[i][1];
				new_pos[i][0] = (byte) (temp_y * (-1));
				new_pos[i][1] = temp_x;
			}
			break;
		default:
			Tool.println("方向错误！dire = " + dire);
		}
		return new_pos;
	}

	/**
	 * Applies the player's strike to each npc in the attack area or on the player's own cell.
	 * danIndex picks the damage ratio: 100, 110 or 150.
	 */
	public void findEntity(byte dire) {
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npcCreature = npcContain.elementAt(i);
			if (curPlayer.inAttackArea(npcCreature.p, dire)
					|| curPlayer.getXYPoint().equals(npcCreature.p.getXYPoint())) {
				int hurtNum = 0;
				if (curPlayer.danIndex == 0) {
					hurtNum = getHurtNum(curCreature.attack,
							npcCreature.defense, 100);

				} else if (curPlayer.danIndex == 1) {
					hurtNum = getHurtNum(curCreature.attack,
							npcCreature.defense, 110);
					// On map 73 a danIndex 1 hit never kills. Against curHP 50, any hit of 50 or
					// more becomes 40.
					if (curMap.getMapID() == 73) {
						if (hurtNum >= npcCreature.curHP) {
							hurtNum = npcCreature.curHP - 10;
						}
					}
				} else if (curPlayer.danIndex == 2) {
					hurtNum = getHurtNum(curCreature.attack,
							npcCreature.defense, 150);
				}

				// An isGoBack npc always reflects one hit onto the player. A coin toss then either
				// reflects a second hit or lets the player's hit land. An isRealBack npc takes no
				// damage at all.
				if (npcCreature.isGoBack) {
					playerHurt(npcCreature, curCreature, hurtNum);
					// The >>> 1 clears the sign bit, so the remainder is 0 or 1 and the toss is
					// even.
					if ((rnd.nextInt() >>> 1) % 2 == 0) {
						playerHurt(npcCreature, curCreature, hurtNum);
					} else {
						npcHurt(curCreature, npcCreature, hurtNum);
					}
				} else if (!npcCreature.isRealBack) {
					npcHurt(curCreature, npcCreature, hurtNum);
				}

				// Striking an ice npc gives the player buff type 10 for 7000, which halves their
				// speed in creatureBuff, and sets attTimeNum to 2000.
				if (npcCreature.isIce) {
					curCreature.addBuff(new ABBuff((byte) 10, 7000));
					curCreature.p.attTimeNum = 2000;
				}
			}
		}
	}

	/**
	 * Destroys every layer-12 element at the given cells and plays a one-shot effect on each.
	 * Returns true if at least one was found.
	 */
	public boolean findElement(byte[][] area) {
		boolean hasElement = false;
		DElement mapElement;
		for (int i = 0; i < area.length; i++) {
			mapElement = board.getElement(area[i][0], area[i][1]);
			if (mapElement != null) {
				if (mapElement.layerType == 12) {
					board.removeElement(mapElement);
					ABEffect ae = new ABEffect(0, "skill/bomb2");
					ae.build();
					ae.getCharacter().setLoop(false);
					ae.setXY(area[i][0], area[i][1]);
					addEffect(ae);
					hasElement = true;
				}
			}
		}
		return hasElement;
	}

	/**
	 * Turns the pixel attack box into a tile range. With pixel x 100, area[0] 20, area[2] 30 and a
	 * TILE_WIDTH of 32, columns run from 90 / 32 = 2 to 150 / 32 = 4, inclusive.
	 */
	public void findElement(byte dire) {
		int[] area = curPlayer.getAttackArea(dire);
		int startX = (curPlayer.getPixX() + area[0] - area[2]) / DBoard.TILE_WIDTH;
		int endX = (curPlayer.getPixX() + area[0] + area[2]) / DBoard.TILE_WIDTH;
		int startY = (curPlayer.getPixY() + area[1] - area[3]) / DBoard.TILE_HEIGHT;
		int endY = (curPlayer.getPixY() + area[1] + area[3]) / DBoard.TILE_HEIGHT;
		DElement mapElement;
		for (int i = startX; i <= endX; i++) {
			for (int j = startY; j <= endY; j++) {
				mapElement = board.getElement(i, j);
				if (mapElement != null) {
					destoryElement(mapElement, i, j);
				}
			}
		}
	}

	/**
	 * Only layer-12 elements are removed and replaced by an effect. Other elements are left alone.
	 */
	public void destoryElement(DElement element, int x, int y) {
		if (element.layerType == 12) {
			board.removeElement(element);
			ABEffect ae = new ABEffect(0, "skill/bomb2");
			ae.build();
			ae.setXY(x, y);
			addEffect(ae);
		}
	}

	/**
	 * 0 上 1 左 2 下 3 右
	 */
	public boolean findLord(int type) {
		// Directions are the outer loop, so direction 0 is tried against every npc before
		// direction 1. The player turns to the first direction whose attack area holds an npc of
		// the given type.
		for (int j = 0; j < 4; j++) {
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npcCreature = npcContain.elementAt(i);
				if (curPlayer.inAttackArea(npcCreature.p, (byte) j)
						&& npcCreature.p.npcType == type) {
					curPlayer.setDire((byte) j);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True as soon as any npc lies on the player's attack line in that direction.
	 */
	public boolean findLine(byte dire) {
		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature npcCreature = npcContain.elementAt(i);
			if (curPlayer.inAttackLine(npcCreature.p, dire)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A press in a new direction only turns the player, attacking when needAttack is set and an
	 * enemy is adjacent. A press in the direction already faced moves one cell. Nothing happens
	 * during musou, a horse rush, isBeSad, or while a move is still running.
	 */
	public void playerMove(byte dire, boolean needAttack) {
		if (curPlayer.canAction()) {
			if (!isMusonOn && !curCreature.isHorseRush && !curCreature.isBeSad) {
				if (curPlayer.character.moveOver()) {
					curCreature.isMove = true;
					if (curPlayer.getDire() != dire) {
						curPlayer.setDire(dire);
						if (needAttack && playerCheckEnemy(dire)) {
							playerAttack(false, curCreature.isBeSad);
						}
					} else {
						board.moveCharacter(curPlayer.character, dire);
					}
				}
			}
		}
	}

	// 0 上 1 左 2 下 3 右
	public boolean playerCheckEnemy(byte dire) {
		// An enemy counts as adjacent when it is exactly one cell ahead and at most one cell to
		// the side. Facing 0, an npc at dx 1, dy -1 matches, but one at dy -2 does not. Any other
		// direction value matches nothing.
		ABCreature npcCreature;
		for (int i = 0; i < npcContain.size(); i++) {
			npcCreature = npcContain.elementAt(i);
			int checkX = npcCreature.p.getX() - curPlayer.getX();
			int checkY = npcCreature.p.getY() - curPlayer.getY();
			switch (dire) {
			case 0:
				if (checkY == -1 && Math.abs(checkX) <= 1) {
					return true;
				}
				break;
			case 1:
				if (checkX == -1 && Math.abs(checkY) <= 1) {
					return true;
				}
				break;
			case 2:
				if (checkY == 1 && Math.abs(checkX) <= 1) {
					return true;
				}
				break;
			case 3:
				if (checkX == 1 && Math.abs(checkY) <= 1) {
					return true;
				}
				break;
			default:

			}
		}
		return false;
	}

	/**
	 * danIndex picks attack state 2, 8 or 9. State 9 also steps the player one cell forward, plays
	 * without looping, and requests the danStun wait that playerState handles. isDamange is
	 * cleared so the hit resolves once, on frame 4.
	 */
	public void playerAttack(boolean isCheck, boolean isBeSad) {
		if (!isBeSad && !isMusonOn && !curCreature.isHorseRush) {
			if (curPlayer.canAttack()) {
				npcPathVector.removeAllElements();
				if (curPlayer.danIndex == 0) {
					curPlayer.character.setState((byte) 2);
				} else if (curPlayer.danIndex == 1) {
					curPlayer.character.setState((byte) 8);
				} else if (curPlayer.danIndex == 2) {
					curPlayer.character.setState((byte) 9);
					board.moveCharacter(curPlayer.character, curPlayer
							.getDire());
					curPlayer.character.setLoop(false);
					curPlayer.needDanStun = true;
				}
				curPlayer.isDamange = false;
			}
		}
	}

	/**
	 * Advances the player by one tick. It ends knockback on blocked cells, drops npc paths after a
	 * step, restores speed and looping while standing or walking, runs the attack frames and end
	 * states, and then reapplies buffs.
	 */
	public void playerState() {
		if (curCreature.isAttback) {
			if (!board.canMovePoints(curPlayer.getX(), curPlayer.getY())) {
				curPlayer.character.stop();
				curCreature.isAttback = false;
			}
		}

		// After each finished player step, every npc path and claimed cell is dropped, so chasers
		// plan again from the player's new cell.
		if (curCreature.isMove && curPlayer.character.moveOver()) {
			curCreature.isMove = false;
			npcPathVector.removeAllElements();
			for (int i = 0; i < npcContain.size(); i++) {
				ABCreature npc = npcContain.elementAt(i);
				npc.p.character.clearPath();
			}
		}
		if (curPlayer.onStand() || curPlayer.onWalk()) {
			if (curPlayer.character.getMoveSpeed() != curCreature.moveSpeed) {
				curPlayer.character.setMoveSpeed(curCreature.moveSpeed);
			}
			if (curPlayer.character.getMinMoveLength() != curCreature.minMoveLength) {
				curPlayer.character
						.setMinMoveLength(curCreature.minMoveLength);
			}
			if (!curCreature.p.character.isLoop()) {
				curCreature.p.character.setLoop(true);
			}
		}

		if (curPlayer.onAttack()) {
			// On frame 5 of state 9, roles other than 2 and 3 spawn a ground effect offset by
			// facing: 80 pixels left or right when facing sideways, nearer when facing up or down.
			if (curPlayer.character.stateCur == 9
					&& curPlayer.character.frame == 5) {
				if (curRole.id != 2 && curRole.id != 3) {
					ABEffect ae = new ABEffect(1, "skill/zadi");
					ae.setBoard(true);
					ae.build();
					ae.getCharacter().setLoop(false);
					ae.setLayer((byte) 3);
					addEffect(ae);
					switch (curPlayer.getDire()) {
					case 0:
						ae.getCharacter().setPosScrPix(
								curPlayer.getPixX() + 20,
								curPlayer.getPixY() - 30, 0);
						break;
					case 1:
						ae.getCharacter().setPosScrPix(
								curPlayer.getPixX() - 80,
								curPlayer.getPixY() + 10, 0);
						break;
					case 2:
						ae.getCharacter().setPosScrPix(
								curPlayer.getPixX() - 40,
								curPlayer.getPixY() + 30, 0);
						break;
					case 3:
						ae.getCharacter().setPosScrPix(
								curPlayer.getPixX() + 80,
								curPlayer.getPixY() + 10, 0);
						break;
					}
				}
				Tool.setCrash(2, false);
			}

			// isDamange keeps the hit from repeating while frame 4 lasts several ticks. Npcs and
			// breakable elements are struck, and the sound follows danIndex.
			if (curPlayer.character.frame == 4 && !curPlayer.isDamange) {
				curPlayer.isDamange = true;
				findEntity(curPlayer.getDire());
				findElement(curPlayer.getDire());
				if (curPlayer.danIndex == 0) {
					MainCanvas.playSound(1);
				} else if (curPlayer.danIndex == 1) {
					MainCanvas.playSound(2);
				} else if (curPlayer.danIndex == 2) {
					MainCanvas.playSound(3);
				}

			}

			// State 9 ends in two passes. The first finished pass starts danStunTime. Later passes
			// wait for danStunCheck, then call danAttack and return to a looping state 0. Other
			// attack states call danAttack at once.
			if (curPlayer.curActionOver()) {
				if (curPlayer.character.stateCur == 9) {
					if (curPlayer.needDanStun()) {
						curPlayer.danStunTime.restart();
						curPlayer.needDanStun = false;
					} else if (curPlayer.danStunCheck()) {
						curPlayer.danAttack();
						curPlayer.character.setState((byte) 0);
						curPlayer.character.setLoop(true);
					}
				} else {
					curPlayer.danAttack();
					curPlayer.character.setState((byte) 0);
				}
			}
		}
		if (curPlayer.onStun()) {
			if (curPlayer.curActionOver()) {
				if (curPlayer.recoverOver()) {
					curPlayer.character.setState((byte) 0);
				}
			}
		}
		// When the player's fly action ends, the character stops and the battle is lost.
		if (curPlayer.onFly()) {
			if (curPlayer.curActionOver()) {
				curPlayer.character.stop();
				gameOver(OVER_LOSE);
			}
		}
		creatureBuff(curCreature);
	}

	/**
	 * Pixel offsets for role 2's musou strikes; each is doubled when used.
	 */
	public static final int[][] ZY_MUSOU_XY = { { -109, -120 }, { 94, -107 },
			{ -255, -17 }, { 203, -14 }, { -146, 96 }, { 93, 100 } };
	/**
	 * Grid offsets for role 3's musou. Each unit is 100 pixels across and 60 pixels down, measured
	 * from a point 100 pixels right of and 200 pixels above the player.
	 */
	public static final int[][] HZ_MUSOU_XY = { { -5, 0 }, { -4, -2 },
			{ -4, 1 }, { -3, -4 }, { -3, 0 }, { -3, 2 }, { -2, -3 },
			{ -2, -1 }, { -2, 5 }, { -1, -5 }, { -1, 1 }, { -1, 4 }, { 0, -4 },
			{ 0, 0 }, { 0, 2 }, { 1, -5 }, { 1, -1 }, { 1, 5 }, { 2, 1 },
			{ 2, 4 }, { 3, -3 }, { 3, 2 }, { 4, -1 }, { 4, 2 }, { 5, 0 } };

	/**
	 * Pixel offsets for role 4's musou strikes, doubled like those of role 2.
	 */
	public static final int[][] SSX_MUSOU_XY = { { -109, -120 }, { 94, -107 },
			{ -255, -17 }, { -90, -6 }, { 203, -14 }, { -146, 96 },
			{ 93, 100 } };

	/**
	 * Clears skills, effects and every buff, and clears isCast on all npcs. It then sets isMusonOn
	 * to block other player actions and launches a pattern by role id. With needClearMusou false,
	 * the MP gauge is kept.
	 */
	public void playerMusou(boolean needClearMusou) {
		if (needClearMusou) {
			curCreature.curMP = 0;
		}

		curPlayer.setCanMusou(false);
		curPlayer.character.setState((byte) 8);
		npcPathVector.removeAllElements();
		isMusonOn = true;

		sceneEffect.clearAllEffect();
		sceneSkill.clearAllSkill();

		for (int i = 0; i < npcContain.size(); i++) {
			ABCreature creature = npcContain.elementAt(i);
			creature.clearBuff();
			creature.isCast = false;
		}
		curCreature.clearBuff();
		Tool.setCrash(5, true);

		ABSkill abSkill;
		switch (curRole.id) {
		case 0:
			// The eight direction slots are shuffled by 50 random swaps of distinct indexes, then
			// fired over two rounds.
			int[] dire = new int[8];
			for (int i = 0; i < dire.length; i++) {
				dire[i] = i;
			}
			// shuffle the eight flight directions
			for (int i = 0; i < 50; i++) {
				int index1 = rnd.nextInt(dire.length);
				int index2;
				do {
					index2 = rnd.nextInt(dire.length);
				} while (index1 == index2);

				int temp = dire[index1];
				dire[index1] = dire[index2];
				dire[index2] = temp;
			}

			// Sixteen skills in all, each delayed 200 more than the one before, so the last waits
			// 15 * 200 = 3000. timeIndex restarts at 0 in the second round because it follows i.
			int delayTime = 0;
			for (int j = 0; j < 2; j++) {
				for (int i = 0; i < dire.length; i++) {
					Skill skill = curPlayer.getSkillByType((byte) 0);

					abSkill = new ABSkill(skill);

					// 技能信息
					skill = curPlayer.getSkillByType((byte) 0);
					abSkill = new ABSkill(skill);
					abSkill.setCreature(curCreature);
					abSkill.setXY(curPlayer.getX(), curPlayer.getY());
					abSkill.setAttack(curCreature.attack
							* skill.getSkillRatio() / 100);
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(curPlayer.getDire())));

					switch (dire[i]) {
					case 0:
						abSkill.setDire((byte) 1);
						break;
					case 1:
						abSkill.setDire((byte) 7);
						break;
					case 2:
						abSkill.setDire((byte) 2);
						break;
					case 3:
						abSkill.setDire((byte) 8);
						break;
					case 4:
						abSkill.setDire((byte) 3);
						break;
					case 5:
						abSkill.setDire((byte) 9);
						break;
					case 6:
						abSkill.setDire((byte) 0);
						break;
					case 7:
						abSkill.setDire((byte) 6);
						break;
					}
					abSkill.setFlySpeed(40);
					abSkill.setDelayTime(delayTime * 200);
					delayTime++;

					abSkill.setXY(curPlayer.getX(), curPlayer.getY());
					abSkill.setTimeIndex(i);
					abSkill.setState(-1);
					addSkill(abSkill);
				}
			}
			break;
		case 1:
			Skill skill = curPlayer.getSkillByType((byte) 0);
			abSkill = new ABSkill(skill);
			abSkill.setCreature(curCreature);
			abSkill.setXY(curPlayer.getX(), curPlayer.getY());
			abSkill
					.setAttack(curCreature.attack * skill.getSkillRatio() / 100);
			abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
					skill.transDire(curPlayer.getDire())));
			abSkill.setState(-1);
			addSkill(abSkill);

			break;
		// Six strikes at doubled offsets, 100 apart. The first lands at pixel offset (-218, -240)
		// from the player.
		case 2:
			for (int i = 0; i < ZY_MUSOU_XY.length; i++) {
				Skill skill2 = curPlayer.getSkillByType((byte) 0);
				abSkill = new ABSkill(skill2);

				// 技能信息
				abSkill.setCreature(curCreature);
				abSkill.setXY(curPlayer.getX(), curPlayer.getY());
				abSkill.setAttack(curCreature.attack
						* skill2.getSkillRatio() / 100);
				abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
						skill2.transDire(curPlayer.getDire())));
				abSkill.tmpMapX = curPlayer.getPixX()
						+ (ZY_MUSOU_XY[i][0] * 2);
				abSkill.tmpMapY = curPlayer.getPixY()
						+ (ZY_MUSOU_XY[i][1] * 2);
				abSkill.tmpLength = 80;
				abSkill.setMapPixX(abSkill.tmpMapX);
				abSkill.setMapPixY(abSkill.tmpMapY);
				abSkill.setTimeIndex(i);
				abSkill.setDelayTime(i * 100);
				abSkill.setState(-1);
				addSkill(abSkill);
			}
			break;
		case 3:

			// The 25 grid slots are shuffled by 50 swaps before sixteen strikes are placed, each
			// 150 later than the last.
			int[] pos = new int[HZ_MUSOU_XY.length];
			for (int i = 0; i < pos.length; i++) {
				pos[i] = i;
			}
			// shuffle the candidate positions
			for (int i = 0; i < 50; i++) {
				int index1 = rnd.nextInt(pos.length);
				int index2;
				do {
					index2 = rnd.nextInt(pos.length);
				} while (index1 == index2);
				int temp = pos[index1];
				pos[index1] = pos[index2];
				pos[index2] = temp;
			}

			for (int i = 0; i < 16; i++) {
				Skill skill3 = curPlayer.getSkillByType((byte) 0);
				abSkill = new ABSkill(skill3);
				// 技能信息
				abSkill.setCreature(curCreature);
				abSkill.setXY(curPlayer.getX(), curPlayer.getY());
				abSkill.setAttack(curCreature.attack
						* skill3.getSkillRatio() / 100);
				abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
						skill3.transDire(curPlayer.getDire())));
				abSkill.setDelayTime(i * 150);
				// Strikes 8 to 15 reuse the first eight shuffled slots, so each chosen spot is hit
				// twice. Offset (-5, 0) lands at pixel x + 100 - 500 and y - 200.
				if (i >= 8) {
					abSkill.tmpMapX = curPlayer.getPixX() + 100
							+ 100 * HZ_MUSOU_XY[pos[i - 8]][0];
					abSkill.tmpMapY = curPlayer.getPixY() - 200
							+ 60 * HZ_MUSOU_XY[pos[i - 8]][1];
				} else {
					abSkill.tmpMapX = curPlayer.getPixX() + 100
							+ 100 * HZ_MUSOU_XY[pos[i]][0];
					abSkill.tmpMapY = curPlayer.getPixY() - 200
							+ 60 * HZ_MUSOU_XY[pos[i]][1];
				}
				abSkill.setMapPixX(abSkill.tmpMapX);
				abSkill.setMapPixY(abSkill.tmpMapY);
				abSkill.setTimeIndex(i);
				abSkill.setState(-1);
				addSkill(abSkill);
			}
			break;
		// Seven strikes, 200 apart, at doubled SSX_MUSOU_XY offsets.
		case 4:
			for (int i = 0; i < SSX_MUSOU_XY.length; i++) {
				Skill skill4 = curPlayer.getSkillByType((byte) 0);
				abSkill = new ABSkill(skill4);
				// 技能信息
				abSkill.setCreature(curCreature);
				abSkill.setXY(curPlayer.getX(), curPlayer.getY());
				abSkill.setAttack(curCreature.attack
						* skill4.getSkillRatio() / 100);
				abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
						skill4.transDire(curPlayer.getDire())));
				abSkill.setDelayTime(i * 200);
				abSkill.tmpMapX = curPlayer.getPixX() + SSX_MUSOU_XY[i][0]
						* 2;
				abSkill.tmpMapY = curPlayer.getPixY() + SSX_MUSOU_XY[i][1]
						* 2;
				abSkill.setMapPixX(abSkill.tmpMapX);
				abSkill.setMapPixY(abSkill.tmpMapY);
				abSkill.setTimeIndex(i);
				abSkill.setState(-1);
				addSkill(abSkill);
			}
			break;
		}
	}

	/**
	 * Ignored during a horse rush. Otherwise it plays attack state 2 and fires the horse skill
	 * (type 1) from the player's cell with tmpFrame 7.
	 */
	public void playerHorseSkill() {
		if (!curCreature.isHorseRush) {
			curPlayer.character.setState((byte) 2);
			npcPathVector.removeAllElements();
			Skill skill = curPlayer.getSkillByType((byte) 1);
			ABSkill abSkill = new ABSkill(skill);
			abSkill.setCreature(curCreature);
			abSkill.setXY(curPlayer.getX(), curPlayer.getY());
			abSkill.setAttack(curCreature.attack * skill.getSkillRatio() / 100);
			abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
					skill.transDire(curPlayer.getDire())));
			abSkill.setState(-1);
			abSkill.tmpFrame = 7;
			addSkill(abSkill);
		}
	}

	public void playerHurt(ABCreature attCreature,
			ABCreature beAttackCreature, int hurtNum) {
		playerHurt(attCreature, beAttackCreature, hurtNum, true);
	}

	/**
	 * Damages the player or a creature hit by a reflected blow. Nothing happens during musou. The
	 * player gains MP of hurtNum * 30 / maxHP, with a floor of 1: 50 damage on maxHP 1000 gives
	 * 1500 / 1000 = 1.
	 */
	public void playerHurt(ABCreature attCreature,
			ABCreature beAttackCreature, int hurtNum, boolean needStun) {

		if (!beAttackCreature.isDead && !isMusonOn) {
			setSubHP(attCreature, beAttackCreature, hurtNum);

			ABEffect ae = new ABEffect(3, "skill/shanghaiguangy");
			ae.build();
			ae.getCharacter().setLoop(false);
			ae.setXY(beAttackCreature.p.getX(), beAttackCreature.p.getY());
			ae.setCreature(beAttackCreature);
			addEffect(ae);
			int addMusou = hurtNum * 30 / beAttackCreature.maxHP;
			if (addMusou < 1) {
				addMusou = 1;
			}
			addPlayerMusou(addMusou);

			// 设置状态
			if (needStun && attCreature.p.getID() >= 100) {
				// Only attackers with an id of 100 or more stun the target. They also push it one
				// move in the attacker's facing at twice its speed.
				beAttackCreature.p.recoverTimeNum = Entity.RECOVER_TIME[0];
				beAttackCreature.p.character.stop();
				beAttackCreature.p.character.setState((byte) 3);
				beAttackCreature.p.character.setLoop(false);
				beAttackCreature.p.recoverTime.restart();

				beAttackCreature.p.character
						.setMoveSpeed((byte) (beAttackCreature.moveSpeed * 2));
				board.moveCharacter(beAttackCreature.p.character,
						attCreature.p.getDire());
			}
		}
	}

	/**
	 * Clamps at maxMP, so 95 plus 10 gives 100.
	 */
	public void addPlayerMusou(int musouNum) {
		curCreature.curMP += musouNum;
		if (curCreature.curMP > curCreature.maxMP) {
			curCreature.curMP = curCreature.maxMP;
		}
	}

	/**
	 * Acts once, when the player first dies. It sets the delay to 100, ends musou, clears skills,
	 * effects and buffs, and plays state 4 once. Later calls find the player flying or dead and do
	 * nothing.
	 */
	public void playerDead() {
		if (curCreature.isDead) {
			if (!curPlayer.onFly() && !curPlayer.onDead()) {
				if (MainCanvas.delayTime != 100) {
					MainCanvas.setDelayTime(100);
				}
				isMusonOn = false;
				sceneSkill.clearAllSkill();
				sceneEffect.clearAllEffect();
				curCreature.clearBuff();
				curPlayer.character.setState((byte) 4);
				curPlayer.character.setLoop(false);
			}
		}
	}

	public void helpArrowState(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (npc.onAttack()) {
			if (npc.curActionOver()) {
				npc.character.setState((byte) 0);
			}

		}
	}

	/**
	 * A standing helper that may attack has a one-in-ten chance per call to fire skill 996, 997 or
	 * 998. Each skill has a fixed facing: 996 faces 3, 997 faces 2, and 998 faces 1.
	 */
	public void helpArrowAttack(ABCreature npcCreature) {
		Players npc = npcCreature.p;
		if (npc.onStand()) {
			if (npc.npcCanAtt()) {
				if (rnd.nextInt(10) == 9) {
					npc.character.setState((byte) 2);

					int skillID = rnd.nextInt(3) + 996;

					Skill skill = npcCreature.p.getSkillByID(skillID);
					ABSkill abSkill = new ABSkill(skill);
					abSkill.setCreature(npcCreature);
					abSkill.setXY(npcCreature.p.getX(), npcCreature.p.getY());
					abSkill.setAttack(npcCreature.attack
							* skill.getSkillRatio() / 100);
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npcCreature.p.getDire())));

					switch (skillID) {
					case 996:
						npcCreature.p.setDire((byte) 3);
						abSkill.setDire((byte) 8);
						break;
					case 997:
						npcCreature.p.setDire((byte) 2);
						abSkill.setDire((byte) 2);
						break;
					case 998:
						npcCreature.p.setDire((byte) 1);
						abSkill.setDire((byte) 7);
						break;
					}

					abSkill.setFlySpeed(10);
					addSkill(abSkill);
					npc.attTime.restart();
				}
			}
		}
	}

	// 普通敌人随机移动
	public void npcRandomMove(ABCreature npcCreature) {
		// Only acts once the previous move has finished, so each call issues at most one step.
		Players npc = npcCreature.p;
		if (npc.character.moveOver()) {
			if (npc.npcType != 6) {
				int npcX = npcCreature.p.getX();
				int npcY = npcCreature.p.getY();
				int curX = curPlayer.getX();
				int curY = curPlayer.getY();
				// Each npc steps one cell toward the player, along one of two axes chosen by a
				// coin toss when it shares neither row nor column. Type 6 npcs never wander.
				if (npcX > curX) {
					if (npcY > curY) {
						if (rnd.nextInt(2) == 0) {
							npcMoveOneUnit(npcCreature, (byte) 0, true);
						} else {
							npcMoveOneUnit(npcCreature, (byte) 1, true);
						}
					} else if (npcY == curY) {
						npcMoveOneUnit(npcCreature, (byte) 1, true);
					} else if (npcY < curY) {
						if (rnd.nextInt(2) == 0) {
							npcMoveOneUnit(npcCreature, (byte) 2, true);
						} else {
							npcMoveOneUnit(npcCreature, (byte) 1, true);
						}
					}
				} else if (npcX == curX) {
					// In the player's column the npc steps vertically. When it shares the player's
					// cell it steps in direction 2.
					if (npcY > curY) {
						npcMoveOneUnit(npcCreature, (byte) 0, true);
					} else {
						npcMoveOneUnit(npcCreature, (byte) 2, true);
					}
				} else if (npcX < curX) {
					if (npcY > curY) {
						if (rnd.nextInt(2) == 0) {
							npcMoveOneUnit(npcCreature, (byte) 0, true);
						} else {
							npcMoveOneUnit(npcCreature, (byte) 3, true);
						}
					} else if (npcY == curY) {
						npcMoveOneUnit(npcCreature, (byte) 3, true);
					} else if (npcY < curY) {
						if (rnd.nextInt(2) == 0) {
							npcMoveOneUnit(npcCreature, (byte) 2, true);
						} else {
							npcMoveOneUnit(npcCreature, (byte) 3, true);
						}
					}
				}
			}
		}
	}

	/**
	 * From the cells the npc can attack from, picks the nearest one that is walkable and not yet
	 * claimed. It asks board.road for an A* path there, claims the cell, and marks the npc as
	 * chasing. For a target at (5, 5) with offsets (0, -1) and (1, 0), an npc at (8, 5) heads for
	 * (6, 5).
	 */
	public void setAStarMove(ABCreature npcCreature, ABCreature player) {
		Players npc = npcCreature.p;
		Players pc = player.p;

		if (!npcCreature.isChase && !npcCreature.isDead && !npcCreature.isRush
				&& npcCreature.canMove) {
			if (npc.canAction() && npc.character.moveOver()) {
				if (!npc.inNpcAttArea(pc)) {
					boolean moveSwitch = true;
					DPoint stand = new DPoint(npc.getX(), npc.getY());

					// candidate attack cells around the target not yet claimed by another npc
					Vector<DPoint> vector = new Vector<DPoint>();
					for (int i = 0; i < npc.getCanAttArea().length; i++) {
						byte[][] attArea = npc.getCanAttArea();
						int pos_x = pc.getX() + attArea[i][0];
						int pos_y = pc.getY() + attArea[i][1];
						DPoint moveP = new DPoint(pos_x, pos_y);
						if (!hasNpcPathPoint(moveP)) {
							vector.addElement(moveP);
						}
					}
					if (vector.size() == 0) {
						moveSwitch = false;
					}

					if (moveSwitch) {
						int index = -1;
						// 999 means no candidate yet. Ties keep the earlier cell.
						int bestDistance = 999;

						for (int i = 0; i < vector.size(); i++) {
							DPoint endPoint = vector.elementAt(i);
							if (board.canMovePoints(endPoint.getX(), endPoint
									.getY())) {
								int distance = DPoint.getDistance(stand, endPoint);
								if (distance < bestDistance) {
									bestDistance = distance;
									index = i;
								}
							}
						}
						// If no candidate is walkable, or A* returns null, nothing is claimed and
						// the npc stays idle until the next call.
						if (index != -1) {
							DPoint endPoint = vector.elementAt(index);
							int[][] array = board.road.AstarMove(npc.playerID,
									npc.getX(), npc.getY(), endPoint.getX(),
									endPoint.getY());
							if (array != null) {
								npcPathVector.addElement(endPoint);
								npcAStarMove(npc, array);
								npcCreature.isChase = true;
								astarCount++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Counts the chase paths that setAStarMove has planned successfully.
	 */
	public int astarCount;

	/**
	 * Plans straight to endPoint without claiming it in npcPathVector or setting isChase.
	 */
	public void setAStarMove(ABCreature npcCreature, DPoint endPoint) {
		Players npc = npcCreature.p;
		int[][] array = board.road.AstarMove(npc.playerID, npc.getX(), npc
				.getY(), endPoint.getX(), endPoint.getY());
		if (array != null) {
			npcAStarMove(npc, array);
		}
	}

	/**
	 * Appends each path cell, in order, to the character's path queue. A null path is ignored.
	 */
	public void npcAStarMove(Players p, int[][] array) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length; i++) {
			p.character
					.addPath(new DPoint(array[i][0], array[i][1]));
		}
	}

	public boolean hasNpcPathPoint(DPoint p) {
		return hasNpcPathPoint(p.getX(), p.getY());
	}

	/**
	 * Null entries are skipped. Returns true only on an exact match of both coordinates.
	 */
	public boolean hasNpcPathPoint(int x, int y) {
		for (int i = 0; i < npcPathVector.size(); i++) {
			DPoint endPoint = npcPathVector.elementAt(i);
			if (endPoint != null) {
				if (x == endPoint.getX() && y == endPoint.getY()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A chasing npc waits until its path queue is empty, its current path is null and its move is
	 * done, then clears isChase. Otherwise a random-add npc always chases, and an npc that sees
	 * the player chases and pulls its group or captain along too.
	 */
	public void npcAction(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (npc.canAction()) {
			if (npcCreature.isChase) {
				if (npc.character.characterPath.size() == 0
						&& npc.character.path == null
						&& npc.character.moveOver()) {
					npcCreature.isChase = false;
				}
			} else {
				if (npcCreature.isRandomAdd) {
					npcMoveToPlayer(npcCreature);
				} else if (npc.inEyeShot(curPlayer)) {
					npcMoveToPlayer(npcCreature);
					if (npcCreature.isCaptain) {
						for (int i = 0; i < npcCreature.groupMember.size(); i++) {
							ABCreature member = npcCreature.groupMember
									.elementAt(i);
							npcMoveToPlayer(member);
						}
					} else {
						if (npcCreature.hasCaptain && npcCreature.captain != null) {
							npcMoveToPlayer(npcCreature.captain);
						}
					}
				}
				// With 80, the attack happens only when nextInt(80) returns 79, a one-in-80 chance
				// per call.
				npcAttack(npcCreature, 80);
			}
		}
	}

	/**
	 * Runs the npc's state machine for one tick. Standing or walking resyncs speed and faces the
	 * player when in range. Attacks land on frame 3. Stun, poke, fall and fly wind down through
	 * recover timers, and dead npcs leave the board. Buffs are applied here only for ids of 100 or
	 * more.
	 */
	public void npcState(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (npc.onStand() || npc.onWalk()) {
			if (!npcCreature.isRush) {
				if (npc.character.getMoveSpeed() != npcCreature.moveSpeed) {
					npc.character.setMoveSpeed(npcCreature.moveSpeed);
				}
				if (npc.character.getMinMoveLength() != npcCreature.minMoveLength) {
					npc.character
							.setMinMoveLength(npcCreature.minMoveLength);
				}
				if (!npcCreature.p.character.isLoop()) {
					npcCreature.p.character.setLoop(true);
				}
			}
			
			if(npcCreature.p.character.moveOver()){
				if (npc.inNpcAttArea(curPlayer)) {
					npcCreature.p.setDireTo(curPlayer);
				}
			}
			
		}
      
		if (npc.onAttack()) {
			if (npc.inNpcAttArea(curPlayer)) {
				// The hit lands on frame 3. An isHurtTwo npc doubles its attack on a coin toss. An
				// isLvBu npc applies buff type 0 for 1000 instead of dealing damage.
				if (npc.character.frame == 3) {
					if (npcCreature.isHurtTwo) {
						if ((rnd.nextInt() >>> 1) % 2 == 0) {
							playerHurt(npcCreature, curCreature, getHurtNum(
									npcCreature.attack * 2,
									curCreature.defense, 100));
						} else {
							playerHurt(npcCreature, curCreature, getHurtNum(
									npcCreature.attack, curCreature.defense,
									100));
						}
					} else if (npcCreature.isLvBu) {
						sceneRisk.curCreature.addBuff(new ABBuff((byte) 0, 1000));
					} else {
						playerHurt(npcCreature, curCreature, getHurtNum(
								npcCreature.attack, curCreature.defense, 100));
					}

					if (npc.getID() >= 100) {
						MainCanvas.playSound(1);
					}
				}
			}
			if (npc.curActionOver()) {
				npc.character.setState((byte) 0);
			}
		}
		if (npc.onStun()) {
			if (npc.curActionOver()) {
				if (npc.recoverOver()) {
					npc.character.setState((byte) 0);

					// Ids of 100 or more attack again as soon as they recover; random 0 skips the
					// chance roll.
					if (npc.playerID >= 100) {
						npcAttack(npcCreature, 1);
					}
				}
			}
		}
		if (npc.onPoke()) {
			if (npc.curActionOver()) {
				// A poked npc moves into the fall state once recoverOver(4) passes.
				if (npc.recoverOver(4)) {
					npcFall(npcCreature);
				}
			}
		}
		if (npc.onFall()) {
			if (npc.curActionOver()) {
				if (npc.recoverOver()) {
					npc.character.setState((byte) 0);
				}
			}
		}

		if (npc.onFly()) {
			// With isDeadAni 1, a flying npc freezes into state 5 and starts its drop timer once,
			// with its shadow off.
			if (isDeadAni == 1) {
				npc.character.stop();
				if (!npcCreature.isDeadAni) {
					npcCreature.isDeadAni = true;
					npc.character.setHasShadow(false);
					npcCreature.deadAniTime.restart();
				}
				npc.character.setState((byte) 5);
			}

			// A flying npc that lands on a blocked cell breaks any layer-12 element there and
			// stops.
			if (!board.canMovePoints(npc.getX(), npc.getY())) {
				DElement mapElement = board.getElement(npc.getX(), npc.getY());
				if (mapElement != null) {
					if (mapElement.layerType == 12) {
						destoryElement(mapElement, npc.getX(), npc.getY());
					}
				}
				npc.character.stop();
			}

			if (npc.curActionOver()) {
				if (npcCreature.isDead) {
					npc.character.stop();
					npc.character.setState((byte) 5);
				} else {
					if (npc.recoverOver()) {
						npc.character.setState((byte) 0);
					}
				}
				npc.character.stop();
			}
		}
		if (npc.onDead()) {
			// Ids of 100 or more use the drop animation whenever isDeadAni is not 0. Others are
			// removed when their dead action finishes.
			if (npc.playerID >= 100) {
				if (isDeadAni != 0) {
					npcDeadAni(npcCreature);
				} else {
					if (npc.curActionOver()) {
						removeNpc(npcCreature);
					}
				}
			} else {
				if (npc.curActionOver()) {
					removeNpc(npcCreature);
				}
			}
		}
		if (npc.playerID >= 100) {
			creatureBuff(npcCreature);
		}
	}

	/**
	 * Moves the body 3 pixels sideways per call: right for directions 0 and 1, left for 2 and 3.
	 * The vertical step is (10 - 9.8 * delT / 1000) / 2 truncated, so it moves 5 pixels up at delT
	 * 0, 0 pixels at 1000, and -4 at 2000, where it sinks. The body holds still from 2500 and is
	 * removed at 3500.
	 */
	public void npcDeadAni(ABCreature npcCreature) {
		int curPixx, curPixy;
		int x, y;
		long delT;
		Players npc = npcCreature.p;
		curPixx = npc.getPixX();
		curPixy = npc.getPixY();

		delT = npcCreature.deadAniTime.getDeltaTime();

		switch (npc.getDire()) {
		case 0:
		case 1:
			x = 3;
			// The cast to int truncates toward zero, so the step switches from rising to sinking
			// just after delT passes 1000.
			y = (int) ((10 - 9.8 * delT / 1000.0) / 2);
			if (delT >= 3000) {
				isDeadAni = 2;
			}

			if (delT >= 3500) {
				removeNpc(npcCreature);
			} else if (delT >= 2500) {
				npc.character.setPosScrPix(curPixx, curPixy, 0);
			} else {
				npc.character.setPosScrPix(curPixx + x, curPixy - y, 0);
			}
			break;
		case 2:
		case 3:
			x = 3;
			y = (int) ((10 - 9.8 * delT / 1000.0) / 2);
			if (delT >= 3000) {
				isDeadAni = 2;
			}

			if (delT >= 3500) {
				removeNpc(npcCreature);
			} else if (delT >= 2500) {
				npc.character.setPosScrPix(curPixx, curPixy, 0);
			} else {
				npc.character.setPosScrPix(curPixx - x, curPixy - y, 0);
			}
			break;
		}
	}

	/**
	 * Acts only when the player is in the npc's attack area. Ids of 100 or more attack whenever
	 * npcCanAtt allows, while others must also be standing. A random of n gives a one-in-n chance,
	 * and 0 attacks at once. If an attack is not allowed, the npc just turns toward the player.
	 */
	public void npcAttack(ABCreature npc, int random) {
	    if (npc.p.inNpcAttArea(curPlayer)) {
	        boolean isNeedAtt = false;
	        if (npc.p.playerID >= 100) {
	            isNeedAtt = npc.p.npcCanAtt();
	        } else {
	            if (npc.p.onStand()) {
	                if (npc.p.npcCanAtt()) {
	                    isNeedAtt = true;
	                }
	            }
	        }

	        if (isNeedAtt) {
	            if (random != 0) {
	                if (rnd.nextInt(random) == random - 1) {
	                    npc.p.setDireTo(curPlayer);
	                    npc.p.character.setState((byte) 2);
	                    npc.p.attTime.restart();

	                    // An isComeIn npc heals attack / 20 on each attack it starts, so attack
	                    // 200 heals 10.
	                    if (npc.isComeIn) {
	                        sceneRisk.setAddHP(npc, npc.attack / 20);
	                    }
	                }
	            } else {
	                npc.p.setDireTo(curPlayer);
	                npc.p.character.setState((byte) 2);
	                npc.p.attTime.restart();

	                // 立即恢复自己的生命值
	                if (npc.isComeIn) {
	                	Tool.println("npcComeIn");
	                    sceneRisk.setAddHP(npc, npc.attack / 20);
	                }
	            }
	        } else {
	            npc.p.setDireTo(curPlayer);
	        }
	    }
	}

	/**
	 * Keeps the attack state while stepping one cell per finished move in the current facing,
	 * until rushLength runs out.
	 */
	public void npcRush(ABCreature npcCreature) {
		Players npc = npcCreature.p;
		if (!npc.onAttack()) {
			npc.character.setState((byte) 2);
		}

		if (npc.character.moveOver()) {
			if (npcCreature.rushLength > 0) {
				npcMoveOneUnit(npcCreature, npc.getDire(), false);
				npcCreature.rushLength--;
			} else if (npcCreature.rushLength <= 0) {
				npcCancelRush(npcCreature);
			}
		}

		// Landing on the player's cell deals one hit at ratio 300 and sets isBeRushed. This method
		// does not clear isBeRushed, so later rushes skip the hit.
		if (!curCreature.isBeRushed) {
			if (npc.getX() == curPlayer.getX() && npc.getY() == curPlayer.getY()) {
				playerHurt(npcCreature, curCreature, getHurtNum(
						npcCreature.attack, curCreature.defense, 300));
				curCreature.isBeRushed = true;
				npcCancelRush(npcCreature);
			}
		}

	}

	public void npcSetRush(ABCreature npc) {
	}

	public void npcSetRushUnit(ABCreature npc, int rushLength) {
	}

	public void npcCancelRush(ABCreature npc) {
	}

	/**
	 * Walks random-add groups inward from off the board. A captain checks its members in order
	 * and, for the first one that is off the board, steps itself and every member one cell inward
	 * together. A member with a captain steps only itself inward.
	 */
	public void npcMove(ABCreature npcCreature) {
		if (!npcCreature.isRush && !npcCreature.isChase) {
			if (npcCreature.isRandomAdd) {
				if (npcCreature.p.canAction()) {
					if (npcCreature.isCaptain) {
						byte dire = -1;
						for (int i = 0; i < npcCreature.groupMember.size(); i++) {
							ABCreature npc = npcCreature.groupMember
									.elementAt(i);

							if (npc.p.getX() < 0) {
								dire = 3;
							} else if (npc.p.getX() > board.width - 1) {
								dire = 1;
							} else if (npc.p.getY() < 0) {
								dire = 2;
							} else if (npc.p.getY() > board.height - 1) {
								dire = 0;
							}
							if (dire != -1) {
								break;
							}
						}
						if (dire != -1) {
							npcMoveOneUnit(npcCreature, dire, false);
							for (int i = 0; i < npcCreature.groupMember.size(); i++) {
								ABCreature npc = npcCreature.groupMember
										.elementAt(i);
								npcMoveOneUnit(npc, dire, false);
							}
						}
					} else {
						if (npcCreature.hasCaptain) {
							byte dire = -1;
							if (npcCreature.p.getX() < 0) {
								dire = 3;
							} else if (npcCreature.p.getX() > board.width - 1) {
								dire = 1;
							} else if (npcCreature.p.getY() < 0) {
								dire = 2;
							} else if (npcCreature.p.getY() > board.height - 1) {
								dire = 0;
							}
							if (dire != -1) {
								npcMoveOneUnit(npcCreature, dire, false);
							}
						}
					}
				}
			}
		}
	}

	public void npcMoveOneUnit(ABCreature npc, byte dire, boolean isCollision) {
		if (!npc.isDead && !npc.isChase) {
			board.moveCharacter(npc.p.character, dire, isCollision);
		}
	}

	/**
	 * Plans a chase only when the npc is free, idle and not already in attack range of the player.
	 */
	public void npcMoveToPlayer(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (!npcCreature.isChase && !npcCreature.isDead && !npcCreature.isRush
				&& npcCreature.canMove) {
			if (npc.canAction() && npc.character.moveOver()) {
				if (!npc.inNpcAttArea(curPlayer)) {
					setAStarMove(npcCreature, curCreature);
				}
			}
		}
	}

	/**
	 * One call in 50 sends the npc along an A* path to a random escape point of the map, with
	 * negative coordinates raised to 0, and sets isEscape.
	 */
	public void npcEscape(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (!npcCreature.isDead) {
			if (rnd.nextInt(50) == 49) {
				int index = rnd.nextInt(curMap.getMapNpcRanPos().length);
				int x = curMap.getMapNpcRanPos()[index][0];
				int y = curMap.getMapNpcRanPos()[index][1];
				x = x <= 0 ? 0 : x;
				y = y <= 0 ? 0 : y;

				int array[][] = board.road.AstarMove(npc.playerID, npc.getX(),
						npc.getY(), x, y);
				if (array != null) {
					npcAStarMove(npc, array);
					npcCreature.isEscape = true;
				}
			}
		}
	}

	/**
	 * Starts the death flight once, for a dead npc that is not yet flying or dead. Any rush is
	 * cancelled, and buffs are cleared unless the npc isZB.
	 */
	public void npcDead(ABCreature npcCreature) {
		if (npcCreature.p.character != null) {
			if (npcCreature.isDead) {
				if (!npcCreature.p.onFly() && !npcCreature.p.onDead()) {
					if (npcCreature.isRush) {
						npcCancelRush(npcCreature);
					}
					npcFly(npcCreature);

					if (!npcCreature.isZB) {
						npcCreature.clearBuff();
					}
				}
			}
		}
	}

	/**
	 * Type 2 npcs lose a fixed maxHP / 6 of the attacker with no spread or knockback, so an
	 * attacker with maxHP 1200 takes 200 from them. Other npcs start chasing and get a recover
	 * time by danIndex. Ids of 100 or more are stunned; others are stunned, poked or sent flying
	 * for danIndex 0, 1 or 2. Npcs with isCast set ignore every hit.
	 */
	public void npcHurt(ABCreature attCreature, ABCreature npcCreature,
			int hurtNum) {
		if (!npcCreature.isDead && !npcCreature.isCast) {
			if (npcCreature.p.npcType == 2) {
				setSubHP(attCreature, npcCreature, attCreature.maxHP / 6, false);
			} else {
				if (!npcCreature.isRandomAdd) {
					npcCreature.isRandomAdd = true;
				}

				if (npcCreature.p.playerID >= 100) {
					npcCreature.p.recoverTimeNum = Entity.RECOVER_BOSSTIME[curPlayer.danIndex];
					npcCreature.p.character.stop();
					npcStun(npcCreature);
				} else {
					npcCreature.p.recoverTimeNum = Entity.RECOVER_TIME[curPlayer.danIndex];
					npcCreature.p.character.stop();
					if (curPlayer.danIndex == 0) {
						// A danIndex 0 stun is skipped while the npc flies, or while its speed
						// differs from its own moveSpeed.
						if (!npcCreature.p.onFly()
								&& npcCreature.p.character.getMoveSpeed() == npcCreature.moveSpeed) {
							npcStun(npcCreature);
						}
					} else if (curPlayer.danIndex == 1) {
						if (!npcCreature.p.onFly()) {
							npcPoke(npcCreature);
						}
					} else if (curPlayer.danIndex == 2) {
						npcFly(npcCreature);
					}
				}

				setSubHP(attCreature, npcCreature, hurtNum);
				ABEffect ae = new ABEffect(3, "skill/shanghaiguangy");
				ae.build();
				ae.getCharacter().setLoop(false);
				ae.setXY(npcCreature.p.getX(), npcCreature.p.getY());
				ae.setCreature(npcCreature);
				addEffect(ae);
				npcCreature.p.character.setLoop(false);
				npcCreature.p.recoverTime.restart();
			}

			// Only hits by the player raise the combo and maxCombo, and only those hits mark the
			// npc isHurt.
			if (attCreature.p.playerID == 0) {
				curCreature.p.addCombo(1);
				if (!npcCreature.isHurt) {
					npcCreature.isHurt = true;
				}
				if (curCreature.p.getComboNum() > maxCombo) {
					maxCombo = curCreature.p.getComboNum();
				}
			}
		}
	}

	/**
	 * Puts the npc in state 3 and pushes it one move in the player's facing at the player's speed.
	 * The push length is 10, 20 or 50 by danIndex for ids of 100 or more, and 10 for all others.
	 */
	public void npcStun(ABCreature npc) {
		Players npc_p = npc.p;
		npc_p.character.stop();
		npc_p.character.setState((byte) 3);

		npc_p.character.setMoveSpeed(curCreature.moveSpeed);

		if (npc_p.playerID >= 100) {
			if (curPlayer.danIndex == 0) {
				npc_p.character.setMinMoveLength((short) 10);
			} else if (curPlayer.danIndex == 1) {
				npc_p.character.setMinMoveLength((short) 20);
			} else if (curPlayer.danIndex == 2) {
				npc_p.character.setMinMoveLength((short) 50);
			}
		} else {
			npc_p.character.setMinMoveLength((short) 10);
		}

		board.moveCharacter(npc_p.character, curPlayer.getDire());
	}

	/**
	 * Poke state 6, with a push of 20 in the player's facing at the player's speed.
	 */
	public void npcPoke(ABCreature npc) {
		Players npc_p = npc.p;
		npc_p.character.setState((byte) 6);
		npc_p.character.setMoveSpeed(curCreature.moveSpeed);
		npc_p.character.setMinMoveLength((short) 20);
		board
				.moveCharacter(npc_p.character, curPlayer.getDire());
	}

	public void npcFall(ABCreature npc) {
		Players npc_p = npc.p;
		npc_p.character.setState((byte) 7);
	}

	/**
	 * Throws the npc at four times its speed. A falling npc continues from a mirrored frame, a
	 * poked npc keeps its frame, and any other npc starts at frame 0.
	 */
	public void npcFly(ABCreature npc) {
		Players npc_p = npc.p;
		short oldFrame = npc_p.character.frame;
		short newFrame = 0;
		if (npc_p.onFall()) {
			newFrame = (short) (FLY_FRAME - oldFrame);
		} else if (npc_p.onPoke()) {
			newFrame = oldFrame;
		}
		npc_p.character.stop();
		npc_p.character.setState((byte) 4);
		npc_p.character.frame = newFrame;

		npc.p.character.setMoveSpeed((byte) (npc.moveSpeed * 4));
		// The throw goes opposite the npc's facing: 1 is thrown toward 3, 3 toward 1, 0 toward 2,
		// and 2 toward 0. The final move ignores collision.
		int maxLength = npc.minMoveLength * 5;

		// knock the npc back opposite to its facing, shortening the distance until the move fits
		if (npc.p.getDire() == 1) {
			for (int j = 0; j < 5; j++) {
				npc_p.character.setMinMoveLength((short) maxLength);
				if (!board.checkMoveCharacter(npc_p.character, (byte) 3)) {
					break;
				}
				maxLength = sceneRisk.curCreature.minMoveLength * j;
			}
			npc_p.character.setMinMoveLength((short) maxLength);
			board.moveCharacter(npc.p.character, (byte) 3, false);
		} else if (npc.p.getDire() == 3) {
			for (int j = 0; j < 5; j++) {
				npc_p.character.setMinMoveLength((short) maxLength);
				if (!board.checkMoveCharacter(npc_p.character, (byte) 1)) {
					break;
				}

				maxLength = sceneRisk.curCreature.minMoveLength * j;
			}
			npc_p.character.setMinMoveLength((short) maxLength);
			board.moveCharacter(npc.p.character, (byte) 1, false);
		} else if (npc.p.getDire() == 0) {
			for (int j = 0; j < 5; j++) {
				npc_p.character.setMinMoveLength((short) maxLength);
				if (!board.checkMoveCharacter(npc_p.character, (byte) 2)) {
					break;
				}
				maxLength = sceneRisk.curCreature.minMoveLength * j;
			}
			npc_p.character.setMinMoveLength((short) maxLength);
			board.moveCharacter(npc.p.character, (byte) 2, false);
		} else if (npc.p.getDire() == 2) {
			for (int j = 0; j < 5; j++) {
				npc_p.character.setMinMoveLength((short) maxLength);
				if (!board.checkMoveCharacter(npc_p.character, (byte) 0)) {
					break;
				}
				maxLength = sceneRisk.curCreature.minMoveLength * j;
			}
			npc_p.character.setMinMoveLength((short) maxLength);
			board.moveCharacter(npc.p.character, (byte) 0, false);
		}

	}

	/**
	 * Bosses chase like npcs but act only while on screen and when checkBossCanAction allows.
	 * bossActionTime restarts after each action.
	 */
	public void bossAction(ABCreature npcCreature) {
		Players npc = npcCreature.p;

		if (npcCreature.p.canBossAction()) {
			if (npcCreature.isChase) {
				if (npc.character.characterPath.size() == 0
						&& npc.character.path == null
						&& npc.character.moveOver()) {
					npcCreature.isChase = false;
				}
			} else {
				npcMoveToPlayer(npcCreature);
			}
			if (board.checkInScreen(npcCreature.p.getX(), npcCreature.p.getY())) {
				if (npcCreature.checkBossCanAction()) {
					int ranNum = rnd.nextInt(100);
					if (npc.canUseSkill()) {
						// With a skill ready, rolls 0 to 54 cast a skill (55 of 100) and the rest
						// attack at once. Without one, the boss always attacks.
						if (ranNum < 55) {

							npc.character.stop();
							bossSkill(npcCreature);
						} else {
							npc.character.stop();
							npcAttack(npcCreature, 0);
						}
					} else {
						npc.character.stop();
						npcAttack(npcCreature, 0);
					}
					npcCreature.bossActionTime.restart();
				}
			}
		}
	}

	/**
	 * 创建普通技能
	 */
	public ABSkill createSkill(ABCreature npc, Skill skill) {
		// Every boss skill starts at the npc's cell and facing, with fly speed 12 and attack
		// scaled by the skill ratio: attack 300 with ratio 150 gives 450.
		ABSkill abSkill;
		abSkill = new ABSkill(skill);
		abSkill.setCreature(npc);
		abSkill.setDire(npc.p.getDire());
		abSkill.setFlySpeed(12);
		abSkill.setAttack(npc.attack * skill.getSkillRatio() / 100);
		abSkill.setXY(npc.p.getX(), npc.p.getY());
		abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(), skill
				.transDire(npc.p.getDire())));
		return abSkill;
	}

	/**
	 * bossSkill casts only after the npc's skillCD delta reaches this value.
	 */
	public static int SKILL_CDTIME = 3000;
	public static int BOSS_ACTION_TIME = 4300;

	/**
	 * Queues the skill and calls resetSkill on the npc. It shows the title image only when the
	 * name is not empty. Skills with several parts call this once per part.
	 */
	public void buildSkill(ABSkill abSkill, ABCreature npc, Skill skill) {
		addSkill(abSkill);
		npc.p.resetSkill(skill);
		if (!skill.getSkillTitleImg().equals("")) {
			sceneUI.setBossSkillImage(skill.getSkillTitleImg());
		}
	}

	/**
	 * Draws random skills from the npc's list until one passes canUseSkill(skill). bossAction
	 * calls this only when npc.canUseSkill() is true.
	 */
	public void bossSkill(ABCreature npc) {

		Skill skill = null;
		while (true) {
			int index = rnd.nextInt(npc.p.skillVector.size());
			skill = npc.p.skillVector.elementAt(index);
			if (npc.p.canUseSkill(skill)) {
				break;
			}
		}

		// The skill is drawn before the cooldown check, and nothing is cast until the cooldown has
		// passed. A stunned boss returns to state 0 before it casts.
		if (npc.skillCD.getDeltaTime() >= SKILL_CDTIME) {
			npc.skillCD.restart();
			// 终止技能
			if (npc.p.onStun()) {
				npc.p.character.setState((byte) 0);
			}
			ABSkill abSkill;
			switch (skill.getSkillID()) {

			// Strikes the player's current cell.
			case 10:
				abSkill = createSkill(npc, skill);
				abSkill.setState(-1);
				abSkill.setXY(sceneRisk.curCreature.p.getX(),
						sceneRisk.curCreature.p.getY());
				abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill.getY(),
						skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Draws seven distinct values by swapping each pick with the last unused entry. A
			// value v gives column v % 7 - 3, and its row depends on the column's parity.
			case 11: {
				int[] areaArr = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
						15, 17, 19 };
				int[] realArea = new int[7];

				// pick distinct random cells around the player
				for (int i = 0; i < realArea.length; i++) {
					int ran = rnd.nextInt(areaArr.length - i);
					realArea[i] = areaArr[ran];
					areaArr[ran] = areaArr[areaArr.length - 1 - i];

					abSkill = createSkill(npc, skill);
					abSkill.setState(-1);
					// v = 9 gives column 2 - 3 = -1 and even parity, so the row is 9 / 7 * 2 - 1 =
					// 1. v = 10 gives column 0 and odd parity, so the row is 0.
					if (realArea[i] % 7 % 2 == 0) {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 7 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 7 * 2 - 1));
					} else {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 7 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 7 * 2 - 2));
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// isCast makes npcHurt ignore every hit on this boss until playerMusou clears it.
			case 12:
				if (!npc.isCast) {
					npc.isCast = true;
				}
				abSkill = createSkill(npc, skill);
				buildSkill(abSkill, npc, skill);
				break;
			// Flies at speed 50 onto the player's cell.
			case 13:
				abSkill = createSkill(npc, skill);
				abSkill.setFlySpeed(50);
				abSkill.setXY(curCreature.p.getX(), curCreature.p.getY());
				abSkill.setArea(ABSkill.getArea(abSkill.getX(),
						abSkill.getY(), skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Strikes the four cells next to the player.
			case 14: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();

				int[][] lightArea = new int[4][];
				lightArea[0] = new int[] { -1, 0 };
				lightArea[1] = new int[] { 1, 0 };
				lightArea[2] = new int[] { 0, -1 };
				lightArea[3] = new int[] { 0, 1 };

				for (int j = 0; j < lightArea.length; j++) {
					abSkill = createSkill(npc, skill);

					abSkill.setXY(curCreature.p.getX() + lightArea[j][0],
							curCreature.p.getY() + lightArea[j][1]);
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// isRealBack makes findEntity skip damaging this boss.
			case 15:
				if (!npc.isRealBack) {
					npc.isRealBack = true;
				}
				abSkill = createSkill(npc, skill);
				npc.p.character.stop();
				buildSkill(abSkill, npc, skill);
				break;
			// Twelve cells from a 5-wide pattern around the boss.
			case 16: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[] iceArea = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 13 };
				for (int i = 0; i < iceArea.length; i++) {
					abSkill = createSkill(npc, skill);
					// v = 7 gives column 7 % 5 - 2 = 0 and even parity, so the row is 7 / 5 * 2 -
					// 1 = 1.
					if (iceArea[i] % 5 % 2 == 0) {
						abSkill.setXY(npc.p.getX() + (iceArea[i] % 5 - 2),
								npc.p.getY() + (iceArea[i] / 5 * 2 - 1));
					} else {
						abSkill.setXY(npc.p.getX() + (iceArea[i] % 5 - 2),
								npc.p.getY() + (iceArea[i] / 5 * 2 - 2));
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Cast only while the boss is not already isIce.
			case 17:
				if (!npc.isIce) {
					abSkill = createSkill(npc, skill);
					buildSkill(abSkill, npc, skill);
				}
				break;
			// Facing up or down keeps the boss column one row above, with the pixel x pinned.
			// Facing left or right puts the strike two cells to that side, with the pixel y raised
			// by 50.
			case 18:
			case 19:
				npc.isAttback = false;
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				abSkill = createSkill(npc, skill);

				switch (npc.p.getDire()) {
				case 0:
					abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
					abSkill.setMapPixX(npc.p.getPixX());
					break;
				case 1:
					abSkill.setXY(npc.p.getX() - 2, npc.p.getY() - 1);
					abSkill.setMapPixY(npc.p.getPixY() - 50);
					break;
				case 2:
					abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
					abSkill.setMapPixX(npc.p.getPixX());
					break;
				case 3:
					abSkill.setXY(npc.p.getX() + 2, npc.p.getY() - 1);
					abSkill.setMapPixY(npc.p.getPixY() - 50);
					break;
				}
				abSkill.setArea(ABSkill.getArea(abSkill.getX(),
						abSkill.getY(), skill.transDire(npc.p.getDire())));

				buildSkill(abSkill, npc, skill);
				break;
			// A fast strike at speed 50 on the player's cell.
			case 20:
				abSkill = createSkill(npc, skill);

				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				abSkill.setFlySpeed(50);
				abSkill.setXY(sceneRisk.curCreature.p.getX(),
						sceneRisk.curCreature.p.getY());
				abSkill.setArea(ABSkill.getArea(abSkill.getX(),
						abSkill.getY(), skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Ten distinct cells from a 7-wide pattern centred on the player, using the same swap
			// draw.
			case 21: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();

				int[] areaArr = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
						11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 27 };

				int[] realArea = new int[10];

				for (int i = 0; i < realArea.length; i++) {
					// The >>> 1 makes the random value non-negative, so the index stays within the
					// unused part of areaArr.
					int ran = (rnd.nextInt() >>> 1) % (areaArr.length - i);
					realArea[i] = areaArr[ran];
					areaArr[ran] = areaArr[areaArr.length - 1 - i];

					abSkill = createSkill(npc, skill);
					// v = 0 gives column -3 and even parity, so the row is 0 - 3 = -3 and the
					// strike lands at (-3, -3) from the player.
					if (realArea[i] % 7 % 2 == 0) {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 7 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 7 * 2 - 3));
					} else {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 7 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 7 * 2 - 2));
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Three strikes at column 24, one to three rows above the boss, all flying in
			// direction 1 over the skill's raw area.
			case 22:
				for (int i = 0; i < 3; i++) {
					abSkill = createSkill(npc, skill);
					abSkill.setFlySpeed(20);
					abSkill.setXY(24, npc.p.getY() - i - 1);

					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.getSkillArea()));

					if (abSkill.getDire() != 1) {
						abSkill.setDire((byte) 1);
					}

					buildSkill(abSkill, npc, skill);
				}
				break;
			// Five strikes on the boss cell and three cells out along each axis. Every area is
			// taken from the boss cell, not from the strike cell.
			case 23: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[][] landArea = new int[5][];
				landArea[0] = new int[2];
				landArea[1] = new int[] { 0, -3 };
				landArea[2] = new int[] { 0, 3 };
				landArea[3] = new int[] { -3, 0 };
				landArea[4] = new int[] { 3, 0 };
				for (int i = 0; i < landArea.length; i++) {
					abSkill = createSkill(npc, skill);

					abSkill.setXY(npc.p.getX() + landArea[i][0],
							npc.p.getY() + landArea[i][1]);
					abSkill.setArea(ABSkill.getArea(npc.p.getX(), npc.p.getY(),
							skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Seven cells in a fan in front of the boss. The swArea row follows the facing: 0 uses
			// row 0, 1 uses row 3, 2 uses row 2 and 3 uses row 1.
			case 24: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[][][] swArea = new int[4][][];
				swArea[0] = new int[][] { { 0, 0 }, { -1, -1 }, { 1, -1 },
						{ 0, -1 }, { -1, -2 }, { 0, -2 }, { 1, -2 } };

				swArea[1] = new int[][] { { 0, 0 }, { 1, -1 }, { 1, 1 },
						{ 1, 0 }, { 2, -1 }, { 2, 0 }, { 2, 1 } };

				swArea[2] = new int[][] { { 0, 0 }, { -1, 1 }, { 1, 1 },
						{ 0, 1 }, { -1, 2 }, { 0, 2 }, { 1, 2 } };

				swArea[3] = new int[][] { { 0, 0 }, { -1, 1 }, { -1, -1 },
						{ -1, 0 }, { -2, -1 }, { -2, 0 }, { -2, 1 } };

				for (int i = 0; i < 7; i++) {

					abSkill = createSkill(npc, skill);

					switch (npc.p.getDire()) {
					case 0:
						abSkill.setXY(npc.p.getX() + swArea[0][i][0], npc.p
								.getY()
								- 1 + swArea[0][i][1]);
						break;
					case 1:
						abSkill.setXY(npc.p.getX() - 1 + swArea[3][i][0],
								npc.p.getY() - 1 + swArea[3][i][1]);

						break;
					case 2:
						abSkill.setXY(npc.p.getX() + swArea[2][i][0], npc.p
								.getY()
								+ 1 + swArea[2][i][1]);
						break;
					case 3:
						abSkill.setXY(npc.p.getX() + 1 + swArea[1][i][0],
								npc.p.getY() - 1 + swArea[1][i][1]);
						break;
					}

					abSkill.setArea(ABSkill.getArea(abSkill.getX(),
							abSkill.getY(), skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);

				}
				break;
			}
			// isComeIn makes later npcAttack calls heal the boss, and isHurt is reset.
			case 25:
				if (!npc.isComeIn) {
					npc.isComeIn = true;
				}
				npc.isHurt = false;
				abSkill = createSkill(npc, skill);

				buildSkill(abSkill, npc, skill);

				break;
			case 26:
				abSkill = createSkill(npc, skill);

				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				buildSkill(abSkill, npc, skill);
				break;
			// One plain strike, with the createSkill defaults.
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				abSkill = createSkill(npc, skill);
				buildSkill(abSkill, npc, skill);
				break;
			// Placed like 33 and 36, but the area is taken from the boss cell. isAttback is
			// cleared.
			case 32:
				npc.isAttback = false;
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				abSkill = createSkill(npc, skill);
				switch (npc.p.getDire()) {
				case 0:
					abSkill.setXY(npc.p.getX(), npc.p.getY() - 2);
					break;
				case 1:
					abSkill.setXY(npc.p.getX() - 1, npc.p.getY() - 1);
					break;
				case 2:
					abSkill.setXY(npc.p.getX(), npc.p.getY());
					break;
				case 3:
					abSkill.setXY(npc.p.getX() + 1, npc.p.getY() - 1);
					break;
				}
				abSkill.setArea(ABSkill.getArea(npc.p.getX(), npc.p.getY(),
						skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Facing 0 puts the strike two rows up, facing 2 puts it on the boss cell, and facing
			// left or right puts it one cell diagonally up on that side.
			case 33:
			case 36:
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				abSkill = createSkill(npc, skill);
				switch (npc.p.getDire()) {
				case 0:
					abSkill.setXY(npc.p.getX(), npc.p.getY() - 2);
					break;
				case 1:
					abSkill.setXY(npc.p.getX() - 1, npc.p.getY() - 1);
					break;
				case 2:
					abSkill.setXY(npc.p.getX(), npc.p.getY());
					break;
				case 3:
					abSkill.setXY(npc.p.getX() + 1, npc.p.getY() - 1);
					break;
				}
				abSkill.setArea(ABSkill.getArea(abSkill.getX(),
						abSkill.getY(), skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Three strikes in a line ahead at distances 2, 4 and 6, with the pixel coordinate
			// across the line pinned to the boss.
			case 34:
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				for (int i = 0; i < 3; i++) {
					abSkill = createSkill(npc, skill);
					switch (npc.p.getDire()) {
					case 0:
						abSkill.setXY(npc.p.getX(), npc.p.getY()
								- (i * 2 + 2));
						abSkill.setMapPixX(npc.p.getPixX());
						break;
					case 1:
						abSkill.setXY(npc.p.getX() - (i * 2 + 2), npc.p
								.getY());
						abSkill.setMapPixY(npc.p.getPixY());
						break;
					case 2:
						abSkill.setXY(npc.p.getX(), npc.p.getY()
								+ (i * 2 + 2));
						abSkill.setMapPixX(npc.p.getPixX());
						break;
					case 3:
						abSkill.setXY(npc.p.getX() + (i * 2 + 2), npc.p
								.getY());
						abSkill.setMapPixY(npc.p.getPixY());
						break;
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));
					buildSkill(abSkill, npc, skill);
				}
				break;
			// Cast only while npcCall holds fewer than three npcs.
			case 35:
				if (npcCall.size() < 3) {

					if (!npc.isCast) {
						npc.isCast = true;
					}
					npc.p.character.stop();

					abSkill = createSkill(npc, skill);
					buildSkill(abSkill, npc, skill);
				}
				break;
			// Sets isShoot and strikes the player's cell.
			case 37:
				if (!npc.isShoot) {
					npc.isShoot = true;
				}
				npc.p.character.stop();
				abSkill = createSkill(npc, skill);
				abSkill.setXY(sceneRisk.curCreature.p.getX(),
						sceneRisk.curCreature.p.getY());
				abSkill.setArea(ABSkill.getArea(abSkill.getX(),
						abSkill.getY(), skill.transDire(npc.p.getDire())));
				buildSkill(abSkill, npc, skill);
				break;
			// Three strikes on the cell above the boss whatever its facing, 500 apart, with
			// timeIndex 0 to 2.
			case 38:
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				for (int i = 0; i < 3; i++) {
					abSkill = createSkill(npc, skill);
					switch (npc.p.getDire()) {
					case 0:
						abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
						break;
					case 1:
						abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
						break;
					case 2:
						abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
						break;
					case 3:
						abSkill.setXY(npc.p.getX(), npc.p.getY() - 1);
						break;
					}

					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));
					abSkill.setDelayTime(i * 500);
					abSkill.setTimeIndex(i);
					abSkill.setState(-1);

					buildSkill(abSkill, npc, skill);
				}
				break;
			// Three waves, each drawing three cells and placing a five-cell cross on each. That
			// makes 15 skills per wave, with delay h * 2000 and timeIndex h.
			case 39: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[][] tipArea = new int[5][];
				tipArea[0] = new int[2];
				tipArea[1] = new int[] { 0, 1 };
				tipArea[2] = new int[] { 1, 0 };
				tipArea[3] = new int[] { -1, 0 };
				tipArea[4] = new int[] { 0, -1 };

				int[] areaArr = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
						11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 27 };
				int[] realArea = new int[15];

				// three waves, each hitting three random cross-shaped spots
				for (int h = 0; h < 3; h++) {
					for (int i = 0; i < 3; i++) {
						int ran = (rnd.nextInt() >>> 1) % (areaArr.length - i);
						realArea[i] = areaArr[ran];
						areaArr[ran] = areaArr[areaArr.length - 1 - i];
						for (int j = 0; j < 5; j++) {
							abSkill = createSkill(npc, skill);
							if (realArea[i] % 7 % 2 == 0) {
								abSkill.setXY(npc.p.getX() + realArea[i] % 7 - 3
										+ tipArea[j][0], npc.p.getY()
										+ realArea[i] / 7 * 2 - 3
										+ tipArea[j][1]);
							} else {
								abSkill.setXY(npc.p.getX() + realArea[i] % 7 - 3
										+ tipArea[j][0], npc.p.getY()
										+ realArea[i] / 7 * 2 - 2
										+ tipArea[j][1]);
							}
							abSkill.setArea(ABSkill.getArea(abSkill.getX(),
									abSkill.getY(), skill.transDire(npc.p
											.getDire())));
							abSkill.setDelayTime(h * 2000);
							abSkill.setTimeIndex(h);
							buildSkill(abSkill, npc, skill);
						}
					}
				}
				break;
			}
			// One plain strike that also sets isCast.
			case 40:
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				abSkill = createSkill(npc, skill);
				buildSkill(abSkill, npc, skill);
				break;
			// Same layout as 23: the boss cell and three cells out on each axis.
			case 41: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[][] fireArea = new int[5][];
				fireArea[0] = new int[2];
				fireArea[1] = new int[] { 0, -3 };
				fireArea[2] = new int[] { 0, 3 };
				fireArea[3] = new int[] { -3, 0 };
				fireArea[4] = new int[] { 3, 0 };
				for (int i = 0; i < fireArea.length; i++) {
					abSkill = createSkill(npc, skill);

					abSkill.setXY(npc.p.getX() + fireArea[i][0],
							npc.p.getY() + fireArea[i][1]);
					abSkill.setArea(ABSkill.getArea(npc.p.getX(), npc.p.getY(),
							skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Four distinct directions drawn from the eight in windArr, each flying at speed 5.
			case 42: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();

				int[] windArr = { 0, 1, 2, 3, 6, 7, 8, 9 };
				int[] realWind = new int[4];

				for (int i = 0; i < realWind.length; i++) {
					int ran = (rnd.nextInt() >>> 1) % (windArr.length - i);
					realWind[i] = windArr[ran];
					windArr[ran] = windArr[windArr.length - 1 - i];

					abSkill = createSkill(npc, skill);
					abSkill.setFlySpeed(5);

					if (abSkill.getDire() != realWind[i]) {
						abSkill.setDire((byte) realWind[i]);
					}
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Two strikes flanking the boss across its facing, one cell to either side. Cast only
			// while npcCall holds fewer than four.
			case 43:
				if (npcCall.size() < 4) {
					if (!npc.isCast) {
						npc.isCast = true;
					}
					npc.p.character.stop();
					for (int i = 0; i < 2; i++) {
						abSkill = createSkill(npc, skill);
						switch (npc.p.getDire()) {
						case 0:
						case 2:
							abSkill.setXY(npc.p.getX() - 1 + i * 2, npc.p.getY());
							break;
						case 1:
						case 3:
							abSkill.setXY(npc.p.getX(), npc.p.getY() - 1 + i * 2);
							break;
						}
						abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
								.getY(), skill.transDire(npc.p.getDire())));
						buildSkill(abSkill, npc, skill);
					}
				}
				break;
			// Three delayed copies, 1500 apart.
			case 44:
				for (int i = 0; i < 3; i++) {
					abSkill = createSkill(npc, skill);
					abSkill.setDelayTime(i * 1500);
					abSkill.setTimeIndex(i);
					abSkill.setState(-1);

					buildSkill(abSkill, npc, skill);
				}
				break;
			// One slow strike in each of the eight windArr directions.
			case 45: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();

				int[] windArr = { 0, 1, 2, 3, 6, 7, 8, 9 };
				int[] realWind = new int[8];

				for (int i = 0; i < realWind.length; i++) {
					realWind[i] = windArr[i];
					abSkill = createSkill(npc, skill);
					abSkill.setFlySpeed(5);

					if (abSkill.getDire() != realWind[i]) {
						abSkill.setDire((byte) realWind[i]);
					}
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Two strikes start on a random edge of the screen grid, at offset 1 to 9 along it.
			// Each flies in the direction number drawn for its edge.
			case 46: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[] realWind = new int[2];
				for (int i = 0; i < realWind.length; i++) {
					int rndire = rnd.nextInt(4);
					int rndpos = rnd.nextInt(9) + 1;
					Tool.println("rndire = " + rndire + " rndpos = " + rndpos);
					abSkill = createSkill(npc, skill);
					abSkill.setFlySpeed(5);
					// enter from a random screen edge
					switch (rndire) {
					case 0:
						abSkill.setXY(DBoard.screenXPoint + rndpos,
								DBoard.screenYPoint + 10);
						break;
					case 1:
						abSkill.setXY(DBoard.screenXPoint + 10,
								DBoard.screenYPoint + rndpos);
						break;
					case 2:
						abSkill.setXY(DBoard.screenXPoint + rndpos,
								DBoard.screenYPoint + 0);
						break;
					case 3:
						abSkill.setXY(DBoard.screenXPoint + 0,
								DBoard.screenYPoint + rndpos);
						break;
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.getSkillArea()));
					if (abSkill.getDire() != rndire) {
						abSkill.setDire((byte) rndire);
					}
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Five distinct cells drawn from a 5-wide pattern around the player.
			case 47: {
				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				int[] areaArr = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14 };
				int[] realArea = new int[5];
				for (int i = 0; i < realArea.length; i++) {
					int ran = (rnd.nextInt() >>> 1) % (areaArr.length - i);
					realArea[i] = areaArr[ran];
					areaArr[ran] = areaArr[areaArr.length - 1 - i];

					abSkill = createSkill(npc, skill);
					// v = 4 gives column 4 - 3 = 1 and even parity, so the row is 0 - 3 = -3.
					if (realArea[i] % 5 % 2 == 0) {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 5 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 5 * 2 - 3));
					} else {
						abSkill.setXY(sceneRisk.curCreature.p.getX()
								+ (realArea[i] % 5 - 3),
								sceneRisk.curCreature.p.getY()
										+ (realArea[i] / 5 * 2 - 2));
					}
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.transDire(npc.p.getDire())));
					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Strikes all eight cells around the boss.
			case 48: {
				int[][] roomArea = new int[8][];
				roomArea[0] = new int[] { -1, -1 };
				roomArea[1] = new int[] { 0, -1 };
				roomArea[2] = new int[] { 1, -1 };
				roomArea[3] = new int[] { -1, 0 };
				roomArea[4] = new int[] { 1, 0 };
				roomArea[5] = new int[] { -1, 1 };
				roomArea[6] = new int[] { 0, 1 };
				roomArea[7] = new int[] { 1, 1 };

				if (!npc.isCast) {
					npc.isCast = true;
				}
				npc.p.character.stop();
				for (int i = 0; i < roomArea.length; i++) {
					abSkill = createSkill(npc, skill);
					abSkill.setXY(npc.p.getX() + roomArea[i][0],
							npc.p.getY() + roomArea[i][1]);
					abSkill.setArea(ABSkill.getArea(abSkill.getX(),
							abSkill.getY(), skill.transDire(npc.p.getDire())));

					buildSkill(abSkill, npc, skill);
				}
				break;
			}
			// Sets isZhangjiao. Two strikes land at random offsets of 0 to 9 from
			// DBoard.screenXPoint and screenYPoint.
			case 49:
				npc.isZhangjiao = true;
				for (int i = 0; i < 2; i++) {
					int posX = rnd.nextInt(10);
					int posY = rnd.nextInt(10);
					abSkill = createSkill(npc, skill);
					abSkill.setXY(DBoard.screenXPoint + posX,
							DBoard.screenYPoint + posY);
					abSkill.setArea(ABSkill.getArea(abSkill.getX(), abSkill
							.getY(), skill.getSkillArea()));
					buildSkill(abSkill, npc, skill);
				}
				break;
			// One plain strike, with the createSkill defaults.
			case 50:
				abSkill = createSkill(npc, skill);
				buildSkill(abSkill, npc, skill);
				break;
			// One strike in a single random direction out of the eight in orcArr.
			case 51: {
				abSkill = createSkill(npc, skill);
				int[] orcArr = { 0, 1, 2, 3, 6, 7, 8, 9 };
				int orcDire = (rnd.nextInt() >>> 1) % orcArr.length;
				if (abSkill.getDire() != orcArr[orcDire]) {
					abSkill.setDire((byte) orcArr[orcDire]);
				}
				buildSkill(abSkill, npc, skill);
				break;
			}
			}
		}
	}
}

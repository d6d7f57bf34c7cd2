/*
 * Runs and renders every active skill effect in the battle scene. SceneRisk owns the skill list,
 * and this class reads that same Vector. Each tick, run() advances every skill's state machine:
 * skills cast by a creature whose p.getID() is 0 or 99 go to playerSkillLogic, and all others go
 * to enemySkillLogic. run() then purges skills flagged for deletion, freeing their animations,
 * board elements and timers. draw() paints each skill by id and state, and for several flying ids
 * it also flags skills that have left the board. A skill's state number, damage vector, timeIndex
 * and GameTime are shared by the drawing and logic paths, so the state numbers each id uses must
 * match in both.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gamescene.module.ABBuff;
import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABSkill;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds no skills of its own: skillVector is SceneRisk's list, and timeVector holds the GameTime
 * of every skill registered through addSkillTime. init() must run before draw, run or the timer
 * methods, because both vectors are unset until then.
 */
public class SceneSkill {
	// 游戏主
	public SceneRisk sceneRisk;
	// 技能列表
	public Vector<ABSkill> skillVector;
	// 计时器列表
	public Vector<GameTime> timeVector;

	// 构造
	public SceneSkill(SceneRisk sceneRisk) {
		// Only the scene is stored here; the two vectors are bound later in init().
		this.sceneRisk = sceneRisk;

	}

	// 初始化
	public void init() {
		// Shares the scene's Vector instead of copying it. Skills that SceneRisk adds appear in
		// the next draw and run, and removals made in run() are seen by the scene too.
		skillVector = sceneRisk.skillVector;
		// Each init starts a fresh timer list, so timers registered before a re-init are dropped.
		timeVector = new Vector<GameTime>();
	}

	// 释放
	public void free() {

	}

	// 渲染
	public void draw(Graphics g) {
		ABSkill skill;
		// Skills are drawn in list order, so a skill later in the vector paints over earlier ones.
		// drawSkill may flag skills for deletion but never removes them, so the index stays valid
		// during this loop.
		for (int i = 0; i < skillVector.size(); i++) {
			skill = skillVector.elementAt(i);
			drawSkill(g, skill);
		}
	}

	// 初始化状态
	public void initBool(ABCreature creature) {
		// Cancels the caster's cast and clears its transient combat flags. npcAttNum goes back to
		// 25. Called when a flying skill leaves the board, so the caster is not left in a cast,
		// hit or shooting state.
		creature.cancelCast();
		creature.isHurt = false;
		creature.isComeIn = false;
		creature.isGoBack = false;
		creature.isRealBack = false;
		creature.isIce = false;
		creature.isBeSad = false;
		creature.isAttback = false;
		creature.isHurtTwo = false;
		creature.isLvBu = false;
		creature.npcAttNum = 25;
		creature.isShoot = false;
	}

	// 渲染技能
	public void drawSkill(Graphics g, ABSkill skill) {
		// The skill's screen position is its map pixel plus the board's scroll offset. For
		// example, map pixel (300, 200) with screenX -120 and screenY -40 draws at (180, 160).
		int px = skill.getMapPixX() + DBoard.screenX;
		int py = skill.getMapPixY() + DBoard.screenY;

		// Each case keys first on skill id, then on the state number that playerSkillLogic or
		// enemySkillLogic set; states not listed draw nothing. Some cases also change state while
		// drawing: they write animation frames, build animations, or flag the skill for deletion
		// when it leaves the board.
		switch (skill.getId()) {
		case 0:// 横扫千军
			switch (skill.getState()) {

			// State -2 draws at the screen centre and state -1 draws 90 pixels above the current
			// player. Only the instance with timeIndex 0 draws these, so a group of same-id
			// instances shows one shared intro.
			case -2:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(2), Tool.WIDTH / 2, Tool.HEIGHT / 2);

				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				}
				break;

			case 5:
			case 6:
				// States 5 and 6 draw the flying animation at the skill's own moving position.
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			}
			break;
		case 1:// 劈杀
			switch (skill.getState()) {
			case -2:
				// Id 1 draws its intro and strike on every instance, without the timeIndex check
				// that ids 0, 2, 3 and 4 use.
				Tool.drawAni(g, skill.getSkillAni(2), Tool.WIDTH / 2, Tool.HEIGHT / 2);
				break;
			case -1:
				Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				break;
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			}
			break;
		case 2:// 暴雨梨花
			switch (skill.getState()) {
			case -2:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(2), Tool.WIDTH / 2, Tool.HEIGHT / 2);
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				}
				break;
			case 1:
				// Random jitter on each axis is drawn from [-10, tmpLength/4 - 11]. The bound
				// tmpLength/4 is 0 whenever tmpLength is below 4.
				int jitterX = sceneRisk.rnd.nextInt(skill.tmpLength / 4) - 10;
				int jitterY = sceneRisk.rnd.nextInt(skill.tmpLength / 4) - 10;

				// Places the effect on a circle of radius tmpLength around (px, py) at angle
				// tmpAsc degrees. tmpAsc 0 puts it straight below (y + tmpLength), and 90 puts it
				// to the left (x - tmpLength). playerSkillLogic adds 30 to tmpAsc each tick, so
				// one full turn takes 12 ticks.
				Tool.drawAni(g, skill.getSkillAni(1), (int) (px + jitterX - skill.tmpLength * Math.sin(Math.PI * skill.tmpAsc / 180)),
						(int) (py + jitterY + skill.tmpLength * Math.cos(Math.PI * skill.tmpAsc / 180)));
				break;
			}
			break;
		case 3:// 靖城
			switch (skill.getState()) {
			case -2:
				if (skill.getTimeIndex() == 0) {
					// This id keeps its screen-centre intro in animation slot 3, because slots 1
					// and 2 hold the flying and exploding effects of states 1 and 2.
					Tool.drawAni(g, skill.getSkillAni(3), Tool.WIDTH / 2, Tool.HEIGHT / 2);
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				}
				break;
			case 1:
				// States 1 and 2 draw the flying and exploding animations at the map position that
				// playerSkillLogic shifts each tick.
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			case 2:
				Tool.drawAni(g, skill.getSkillAni(2), px, py);
				break;
			}
			break;
		case 4:// 血雨
			switch (skill.getState()) {
			case -2:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(3), Tool.WIDTH / 2, Tool.HEIGHT / 2);
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {
					Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				}
				break;

			// States 0-2 and 5 show animation 1, and states 3-4 show animation 2, following the
			// phases playerSkillLogic steps each instance through.
			case 5:
			case 2:
			case 1:
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;

			case 3:
			case 4:
				Tool.drawAni(g, skill.getSkillAni(2), px, py);
				break;
			}
			break;
		case 5:// 冲锋
		case 6:
		case 7:
		case 8:
			switch (skill.getState()) {
			case -1:
				// Charge ids 5 to 8 share one drawing. The intro plays above the player; while the
				// charge runs, animations 1 and 2 are both drawn at the player's own position.
				Tool.drawAni(g, skill.getSkillAni(0), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY - 90);
				break;

			case 0:
			case 1:
			case 2:
				Tool.drawAni(g, skill.getSkillAni(1), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY);
				Tool.drawAni(g, skill.getSkillAni(2), sceneRisk.curPlayer.getPixX() + DBoard.screenX, sceneRisk.curPlayer.getPixY() + DBoard.screenY);
				break;
			}
			break;

		case 10:// 孙坚炮弹

			// Only the falling states 1, 3 and 5 draw the shell here. The marker and explosions of
			// the even states are placed on the board in enemySkillLogic instead of being drawn by
			// this method.
			switch (skill.getState()) {

			case 1:
			case 3:
			case 5:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;

			case 0:
			case 2:
			case 4:
			case 6:
				break;
			}
			break;
		case 11:// 孙坚领带
			switch (skill.getState()) {

			case 1:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;

			case 0:
				break;
			}
			break;
		case 12:// 袁绍
			switch (skill.getState()) {
			case 0:
				// State 0 shows the casting animation 100 pixels above the caster; other states
				// draw nothing for this id.
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			}
			break;
		case 13:// 孟获技能
			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
			case 2:
			case 3:
				// States 1 to 3 grow a line of tiles through the skill point, along x for
				// directions 0 and 2 and along y for 1 and 3. For state s, i runs from 1-s to s-1
				// and each tile's frame is s-|i|-1. For example, s=3 draws five tiles with frames
				// 0,1,2,1,0. The frame is written into the shared animation before each draw.
				switch (skill.getDire()) {
				case 0:
				case 2:
					for (int i = 1 - skill.getState(); i < skill.getState(); i++) {
						skill.getSkillAni(0).frame = (short) (skill.getState() - Math.abs(i) - 1);
						Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
					}
					break;
				case 1:
				case 3:
					for (int i = 1 - skill.getState(); i < skill.getState(); i++) {
						skill.getSkillAni(0).frame = (short) (skill.getState() - Math.abs(i) - 1);
						Tool.drawAni(g, skill.getSkillAni(0), px, i * DBoard.TILE_HEIGHT + py);
					}
					break;
				}
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				switch (skill.getDire()) {
				case 0:
				case 2:
					for (int i = 1 - skill.getState(); i < skill.getState(); i++) {
						// From state 4 the centre hollows out: only tiles with |i| greater than
						// s-4 are drawn. State 5 draws i = ±2..±4 with frames 2,1,0 on each side,
						// and state 7 draws ±4..±6. The drawn band stays three tiles wide on each
						// side.
						if (i < 4 - skill.getState() || i > skill.getState() - 4) {
							skill.getSkillAni(0).frame = (short) (skill.getState() - Math.abs(i) - 1);
							Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
						}
					}
					break;
				case 1:
				case 3:
					for (int i = 1 - skill.getState(); i < skill.getState(); i++) {
						if (i < 4 - skill.getState() || i > skill.getState() - 4) {
							skill.getSkillAni(0).frame = (short) (skill.getState() - Math.abs(i) - 1);
							Tool.drawAni(g, skill.getSkillAni(0), px, i * DBoard.TILE_HEIGHT + py);
						}
					}
					break;
				}
				break;
			case 8:
				switch (skill.getDire()) {
				case 0:
				case 2:
					// State 8 draws the full line of 15 tiles, i from -7 to 7, with whatever frame
					// the animation currently holds.
					for (int i = -7; i < 8; i++) {
						Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
					}
					break;
				case 1:
				case 3:
					for (int i = -7; i < 8; i++) {
						// Vertical lines alternate right and left by tile parity. (±1 * 25) / 2
						// truncates to ±12, so even rows sit 12 pixels right and odd rows 12
						// pixels left.
						Tool.drawAni(g, skill.getSkillAni(0), ((i % 2 == 0) ? 1 : -1) * 25 / 2 + px, i * DBoard.TILE_HEIGHT + py);
					}
					break;
				}
				break;
			}
			break;
		case 14:// 集体冰冻
			switch (skill.getState()) {
			case 0:
				// Ice cast: animation 1 is drawn above the caster in state 0, then animation 0 at
				// the skill point in state 1.
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;

			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			}
			break;
		case 15:// 卖萌
			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			}
			// The marker over the player is drawn whenever the player's isBeSad flag is set,
			// whatever this skill's state. enemySkillLogic sets and clears that flag.
			if (sceneRisk.curCreature.isBeSad) {

				Tool.drawAni(g, skill.getSkillAni(1), sceneRisk.curCreature.p.getPixX() + DBoard.screenX, sceneRisk.curCreature.p.getPixY() + DBoard.screenY - 60);
			}
			break;
		case 16:// 乱步金針
			switch (skill.getState()) {
			case 0:
				// States 1 to 3 all draw animation 1 at the skill point, after the cast over the
				// caster in state 0.
				Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			case 2:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			case 3:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;
			}
			break;
		case 17:
			switch (skill.getState()) {
			case 0:
				// Id 17 draws only relative to the caster: 100 pixels up in state 0, and 30 up in
				// state 1 while enemySkillLogic keeps isIce set.
				Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 30);
				break;
			}
			break;

		case 18:
		case 19:

			switch (skill.getState()) {
			case 0:
				// State 2 draws the hit animation over the player, not at the skill point.
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			case 2:
				Tool.drawAni(g, skill.getSkillAni(2), sceneRisk.curCreature.p.getPixX() + DBoard.screenX, sceneRisk.curCreature.p.getPixY() + DBoard.screenY - 50);
				break;
			}
			// Leaving the board ends these flying ids from the draw pass. The caster's flags are
			// reset, the skill is flagged, and the next run() removes it. The same check follows
			// ids 33, 36, 38, 42, 45, 46, 50 and 51.
			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}
			break;
		case 20:

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(2), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
			case 2:

				switch (skill.getDire()) {
				case 0:
				case 2:
					// States 1 and 2 grow a line through i = -s..s with frames (s-|i|)*2. For
					// example, s=2 draws five tiles with frames 0,2,4,2,0.
					for (int i = -skill.getState(); i < skill.getState() + 1; i++) {
						skill.getSkillAni(0).frame = (short) ((skill.getState() - Math.abs(i)) * 2);
						Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
					}
					break;
				case 1:
				case 3:
					for (int i = -skill.getState(); i < skill.getState() + 1; i++) {

						skill.getSkillAni(0).frame = (short) ((skill.getState() - Math.abs(i)) * 2);
						Tool.drawAni(g, skill.getSkillAni(0), px, i * DBoard.TILE_HEIGHT + py);

					}
					break;
				}

				break;
			case 3:
			case 4:
			case 5:
			case 6:

				switch (skill.getDire()) {
				case 0:
				case 2:
					for (int i = -skill.getState(); i < skill.getState() + 1; i++) {
						// From state 3 only tiles with |i| greater than s-3 remain. For example,
						// s=4 draws i = ±2..±4 with frames 4,2,0 on each side.
						if (i < 3 - skill.getState() || i > skill.getState() - 3) {
							skill.getSkillAni(0).frame = (short) ((skill.getState() - Math.abs(i)) * 2);
							Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
						}

					}
					break;
				case 1:
				case 3:
					for (int i = -skill.getState(); i < skill.getState() + 1; i++) {

						if (i < 3 - skill.getState() || i > skill.getState() - 3) {
							skill.getSkillAni(0).frame = (short) ((skill.getState() - Math.abs(i)) * 2);
							Tool.drawAni(g, skill.getSkillAni(0), px, i * DBoard.TILE_HEIGHT + py);
						}
					}
					break;
				}

				break;
			case 7:
				switch (skill.getDire()) {
				case 0:
				case 2:
					for (int i = -7; i < 8; i++) {
						Tool.drawAni(g, skill.getSkillAni(0), i * DBoard.TILE_WIDTH + px, py + 10);
					}
					break;
				case 1:
				case 3:
					for (int i = -7; i < 8; i++) {
						Tool.drawAni(g, skill.getSkillAni(0), ((i % 2 == 0) ? 1 : -1) * 25 / 2 + px, i * DBoard.TILE_HEIGHT + py);
					}
					break;
				}
				break;
			case 8:
				switch (skill.getDire()) {
				case 0:
				case 2:
					for (int i = -7; i < 8; i++) {
						// State 8 repeats the full 15-tile line, using animation 1 in place of
						// animation 0.
						Tool.drawAni(g, skill.getSkillAni(1), i * DBoard.TILE_WIDTH + px, py + 10);
					}
					break;
				case 1:
				case 3:
					for (int i = -7; i < 8; i++) {
						Tool.drawAni(g, skill.getSkillAni(1), ((i % 2 == 0) ? 1 : -1) * 25 / 2 + px, i * DBoard.TILE_HEIGHT + py);
					}
					break;
				}
				break;
			}

			break;
		case 21:// 劈天炮火
		case 47:
		case 48:

			switch (skill.getState()) {
			case 0:
				// Ids 21, 47 and 48 draw the cast over the caster in state 0. Their marker,
				// animation 1, is a board element added in enemySkillLogic.
				Tool.drawAni(g, skill.getSkillAni(2), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			}
			break;
		case 23:

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				// Drawing also builds animation 2 while the player stands in the area, so the
				// effect over the player appears only when the player overlaps the skill.
				if (inSkillArea(skill, sceneRisk.curCreature)) {
					skill.build(2);
					Tool.drawAni(g, skill.getSkillAni(2), sceneRisk.curCreature.p.getPixX() + DBoard.screenX, sceneRisk.curCreature.p.getPixY() + DBoard.screenY - 100);
				}
				break;
			}
			break;
		case 24:

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			}
			break;
		case 25:// 箭雨
			// Drawn every frame 130 pixels above the player, not at the skill's own position, in
			// every state.
			Tool.drawAni(g, skill.getSkillAni(0), DBoard.screenX + sceneRisk.curCreature.p.getPixX(), DBoard.screenY + sceneRisk.curCreature.p.getPixY() - 130);
			break;

		case 26:// 闷棍
			Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
			break;

		case 32:

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				switch (skill.getDire()) {
				case 0:
					Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
					break;
				case 1:
					// In state 1 the dash animation is offset by facing: 0 puts it 100 up, 1 puts
					// it 50 left and 50 up, 2 puts it on the caster, and 3 puts it 50 right and 50
					// up.
					Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX - 50, skill.getCreature().p.getPixY() + DBoard.screenY - 50);
					break;
				case 2:
					Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY);
					break;
				case 3:
					Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX + 50, skill.getCreature().p.getPixY() + DBoard.screenY - 50);
					break;
				}

				break;
			}

			break;

		case 33:// 流星箭

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				break;
			case 2:
			case 3:
				switch (skill.getDire()) {
				case 0:
					// States 2 and 3 draw the projectile 50 pixels ahead of the skill point in its
					// facing: 0 up, 1 left, 2 down, 3 right. State 1 draws nothing.
					Tool.drawAni(g, skill.getSkillAni(0), px, py - 50);
					break;
				case 1:
					Tool.drawAni(g, skill.getSkillAni(0), px - 50, py);
					break;
				case 2:
					Tool.drawAni(g, skill.getSkillAni(0), px, py + 50);
					break;
				case 3:
					Tool.drawAni(g, skill.getSkillAni(0), px + 50, py);
					break;
				}
				break;
			}
			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}
			break;

		case 34:

			// Switches on animation 0's direction instead of the skill state. Direction 0 is the
			// charging phase and also shows the cast effect over the caster.
			switch (skill.getSkillAni(0).direCur) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			}
			Tool.drawAni(g, skill.getSkillAni(0), px, py);
			break;

		case 35:// 我要跟我

			Tool.drawAni(g, skill.getSkillAni(0), px, py);

			break;
		case 36:// 金枪鱼

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				break;
			case 2:
			case 3:
				switch (skill.getDire()) {
				case 0:
					Tool.drawAni(g, skill.getSkillAni(0), px, py - 50);
					break;
				case 1:
					Tool.drawAni(g, skill.getSkillAni(0), px - 50, py);
					break;
				case 2:
					Tool.drawAni(g, skill.getSkillAni(0), px, py + 50);
					break;
				case 3:
					Tool.drawAni(g, skill.getSkillAni(0), px + 50, py);
					break;
				}
				break;
			}
			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}
			break;
		case 37:// 释放真功

			// Animation 0 is always drawn over the caster and animation 1 over the player. States
			// 1-3 add the travelling effect, and state 4 adds the effect 50 pixels above the
			// caster.
			Tool.drawAni(g, skill.getSkillAni(0), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
			Tool.drawAni(g, skill.getSkillAni(1), sceneRisk.curCreature.p.getPixX() + DBoard.screenX, sceneRisk.curCreature.p.getPixY() + DBoard.screenY);
			switch (skill.getState()) {
			case 1:
			case 2:
			case 3:
				Tool.drawAni(g, skill.getSkillAni(2), px, py);
				break;
			case 4:
				Tool.drawAni(g, skill.getSkillAni(3), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 50);
				break;
			}
			break;

		case 38:// 倒钩枪

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
			case 2:
				switch (skill.getDire()) {
				case 0:
					Tool.drawAni(g, skill.getSkillAni(0), px, py - 50);
					break;
				case 1:
					Tool.drawAni(g, skill.getSkillAni(0), px - 50, py);
					break;
				case 2:
					Tool.drawAni(g, skill.getSkillAni(0), px, py + 50);
					break;
				case 3:
					Tool.drawAni(g, skill.getSkillAni(0), px + 50, py);
					break;
				}
				break;
			}
			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}

			break;
		case 39:// 终结打击
			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;

			// Any state other than 0 draws animation 1 at the skill point.
			default:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);
				break;

			}
			break;

		case 40:// 仙女之舞
			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			default:

				break;
			}
			break;
		case 41:// 为你营造

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			default:

			}
			// Animation 2 shows on the caster only while the caster stands inside the skill's own
			// area.
			if (inSkillArea(skill, skill.getCreature())) {
				Tool.drawAni(g, skill.getSkillAni(2), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 30);
			}
			break;
		case 42:// 爆裂焰弹
		case 45:
		case 46:

			switch (skill.getState()) {
			case 0:
				Tool.drawAni(g, skill.getSkillAni(1), skill.getCreature().p.getPixX() + DBoard.screenX, skill.getCreature().p.getPixY() + DBoard.screenY - 100);
				break;
			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			}
			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}
			break;
		case 43:// 怪物随即出现
			// The spawn effect is drawn in every state at the skill point.
			Tool.drawAni(g, skill.getSkillAni(0), px, py);
			break;
		case 44:// 炮弹攻击
			switch (skill.getState()) {

			case 1:
			case 3:
			case 5:
				Tool.drawAni(g, skill.getSkillAni(1), px, py);

				break;

			case 0:
			case 2:
			case 4:
			case 6:
				break;
			}
			break;
		case 49:// 引导

			switch (skill.getState()) {
			case 1:
				Tool.drawAni(g, skill.getSkillAni(0), px, py);

				break;

			case 0:
				break;
			}
			break;
		case 50:
		case 51:
			switch (skill.getState()) {
			case 1:
			case 2:
				// States 1 and 2 draw at the skill point; state 0 draws nothing.
				Tool.drawAni(g, skill.getSkillAni(0), px, py);
				break;
			case 0:

				break;
			}

			if (skill.getX() < 0 || skill.getY() < 0 || skill.getX() > sceneRisk.board.width || skill.getY() > sceneRisk.board.height) {
				initBool(skill.getCreature());
				skill.setNeedDel(true);
			}
			break;

		case 996:
		case 997:
		case 998:

			Tool.drawAni(g, skill.getSkillAni(0), px, py);
			// These ids check screen bounds instead of board bounds. For example, a px of -1 or of
			// Tool.WIDTH + 1 flags the skill. They do not reset the caster's flags.
			if (px < 0 || py < 0 || px > Tool.WIDTH || py > Tool.HEIGHT) {
				skill.setNeedDel(true);
			}
			break;
		}

	}

	// 清空技能
	public void clearAllSkill() {
		// Only flags the skills. They can still be drawn until the next run() frees and removes
		// them.
		for (int i = 0; i < skillVector.size(); i++) {
			skillVector.elementAt(i).setNeedDel(true);
		}
	}

	// 技能运行
	public void run() {

		// First pass: steps every skill. A skill whose creature is null is flagged and skipped. A
		// skill whose creature is dead is flagged but still gets this tick's logic step.
		for (int i = 0; i < skillVector.size(); i++) {
			ABSkill skill = skillVector.elementAt(i);
			// The timer is started on every tick, before any logic reads getDeltaTime().
			skill.getSkillTime().start();

			if (skill.getCreature() != null) {
				if (skill.getCreature().isDead) {

					skill.setNeedDel(true);

				}
			} else {
				skill.setNeedDel(true);
				continue;
			}
			// A caster id of 0 or 99 selects the player-side logic; any other id runs the enemy
			// logic.
			switch (skill.getCreature().p.getID()) {
			case 0:
			case 99:
				playerSkillLogic(skill);
				break;

			default:
				enemySkillLogic(skill);
				break;
			}

		}

		// 遍历所有运行结束的技能
		for (int i = 0; i < skillVector.size(); i++) {
			// Second pass, after all logic, so any skill flagged during this tick or by the last
			// draw is purged now. Each of its animation slots is taken off the board; then the
			// skill is freed, dropped from the list and its timer unregistered.
			ABSkill skill = skillVector.elementAt(i);

			if (skill.isNeedDel()) {
				for (int j = 0; j < skill.getSkillAni().length; j++) {
					sceneRisk.board.removeElement(skill.getSkillAni(j));

				}
				skill.free();
				skillVector.removeElement(skill);
				removeSkillTime(skill);
				// removeElement shifts later elements down one place, so the index steps back to
				// test the element that moved into slot i.
				i--;
			}

		}

	}

	// 玩家具有攻击性技能的执行代码
	public void playerSkillLogic(ABSkill skill) {
		// Player skills advance one state step per tick. Several ids run as groups of instances
		// with the same id. Only the instance with timeIndex 0 plays the intro, and when the intro
		// ends it moves every instance of that id on together, restarting their timers.
		switch (skill.getId()) {

		case 0:// 横扫千军
			switch (skill.getState()) {

			case -2:
				if (skill.getTimeIndex() == 0) {
					skill.build(2);
					if (skill.getSkillAni(2).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 0) {
								tmpSkill.freeAni(2);
								// All id-0 instances leave the intro together for state 5. Each
								// then waits its own delayTime before launching.
								tmpSkill.setState(5);
								tmpSkill.getSkillTime().restart();
							}

						}
					}
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {

					skill.build(0);
					if (skill.getSkillAni(0).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 0) {
								tmpSkill.freeAni(0);
								tmpSkill.setState(-2);
								tmpSkill.getSkillTime().restart();
							}

						}
					}
				}
				break;

			case 5:

				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					// Converts the skill direction into the animation's direction code: 0→6, 1→0,
					// 2→2, 3→4, 6→7, 7→1, 8→3, 9→5. Any other value leaves the animation direction
					// unchanged.
					skill.build(1);
					switch (skill.getDire()) {
					case 0:
						skill.getSkillAni(1).setDire((byte) 6);
						break;
					case 1:
						skill.getSkillAni(1).setDire((byte) 0);
						break;
					case 2:
						skill.getSkillAni(1).setDire((byte) 2);
						break;
					case 3:
						skill.getSkillAni(1).setDire((byte) 4);
						break;

					case 6:
						skill.getSkillAni(1).setDire((byte) 7);
						break;
					case 7:
						skill.getSkillAni(1).setDire((byte) 1);
						break;
					case 8:
						skill.getSkillAni(1).setDire((byte) 3);
						break;
					case 9:
						skill.getSkillAni(1).setDire((byte) 5);
						break;

					}

					// After launch the skill flies for 500 ms before its single damage pass.
					skill.setState(6);
					skill.getSkillTime().restart();
					skill.setDelayTime(500);
					MainCanvas.playSound(4);
				}
				break;
			case 6:
				// 技能移动
				skill.skillFly();
				// Once 500 ms have passed, every NPC on screen is hit once, guarded by the damage
				// vector. The delay is raised to 99999 so this branch does not fire again during
				// the flight.
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.setDelayTime(99999);
					for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
						ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
						if (!skill.inDamageVector(npcCreature) && inScreenArea(npcCreature)) {

							sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
							skill.addDamageElement(npcCreature);

						}
					}
				}
				// 如果技能移到屏幕外，删除技能
				boolean needDel = true;
				// The group ends only when no id-0 instance is still on screen; until then every
				// instance keeps flying.
				for (int i = 0; i < skillVector.size(); i++) {
					ABSkill tempSkill = skillVector.elementAt(i);
					if (tempSkill.getId() == 0 && tempSkill.isOutScreen() == false) {
						needDel = false;
						break;
					}

				}
				if (needDel) {
					for (int i = 0; i < skillVector.size(); i++) {
						ABSkill tempSkill = skillVector.elementAt(i);
						if (tempSkill.getId() == 0) {

							skill.setNeedDel(true);
						}

					}
					// Ending the group clears SceneRisk.isMusonOn and calls Tool.resetCrash and
					// MainCanvas.resetDelayTime, the same reset the other grouped player skills
					// use.
					SceneRisk.isMusonOn = false;
					Tool.resetCrash();
					MainCanvas.resetDelayTime();
				}
				break;
			}
			break;
		case 1:// 劈杀
			switch (skill.getState()) {

			case -2:
				// The intro runs animation 0 (state -1), then animation 2 (state -2). After that,
				// animation 1 is built and the strike phase starts in state 0 with its sound.
				skill.build(2);
				if (skill.getSkillAni(2).curActionIsOver()) {
					skill.freeAni(2);
					skill.build(1);
					skill.setState(0);
					MainCanvas.playSound(5);
				}
				break;

			case -1:
				skill.build(0);
				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.freeAni(0);
					skill.setState(-2);
				}
				break;

			case 0:
				// Each on-screen NPC is hit once per cycle of animation 1; the damage vector
				// blocks repeat hits within a cycle.
				for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
					ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
					if (inScreenArea(npcCreature)) {
						if (!skill.inDamageVector(npcCreature)) {
							skill.addDamageElement(npcCreature);
							sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
						}
					}
				}

				// At the end of each cycle the animation is rewound, the damage vector cleared and
				// the cycle counted. After counts 1 and 2 the sound replays; at count 3 the skill
				// ends and the shared flags reset.
				if (skill.getSkillAni(1).curActionIsOver()) {

					skill.getSkillAni(1).setState((byte) 0);
					skill.clearDamageVector();
					skill.setDamageCount(skill.getDamageCount() + 1);
					sceneRisk.findElement(skill.getArea());
					if (skill.getDamageCount() >= 3) {
						SceneRisk.isMusonOn = false;
						Tool.resetCrash();
						skill.setNeedDel(true);
						MainCanvas.resetDelayTime();
					} else {
						MainCanvas.playSound(5);
					}

				}
			}
			break;
		case 2:// 暴雨梨花
			switch (skill.getState()) {

			case -2:
				if (skill.getTimeIndex() == 0) {
					skill.build(2);
					if (skill.getSkillAni(2).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 2) {
								tmpSkill.freeAni(2);
								// All id-2 instances move to state 0 together and restart their
								// timers.
								tmpSkill.setState(0);
								tmpSkill.getSkillTime().restart();
							}

						}
					}
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {

					skill.build(0);
					if (skill.getSkillAni(0).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 2) {
								tmpSkill.freeAni(0);
								tmpSkill.setState(-2);
							}

						}
					}
				}
				break;

			case 0:
				// Each instance launches after its own delay, then ticks every 1000 ms with its
				// damage count reset.
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.build(1);
					skill.getSkillTime().restart();
					skill.setDelayTime(1000);
					skill.setState(1);
					skill.setDamageCount(0);
					MainCanvas.playSound(6);
				}
				break;

			case 1:

				// Advances the orbit angle used by drawSkill by 30 degrees per tick.
				skill.tmpAsc += 30;

				// Only the instance whose timeIndex is the last index of ZY_MUSOU_XY deals damage,
				// so the group hits as one. Every on-screen NPC is hurt once per 1000 ms with no
				// damage vector, so one NPC can take all five hits.
				if (skill.getTimeIndex() == SceneRisk.ZY_MUSOU_XY.length - 1) {
					if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
						skill.getSkillTime().restart();
						skill.setDamageCount(skill.getDamageCount() + 1);
						MainCanvas.playSound(6);
						for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
							ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
							if (inScreenArea(npcCreature)) {

								sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
							}
						}

					}
					// The fifth hit flags every id-2 instance and resets the shared flags.
					if (skill.getDamageCount() == 5) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 2) {
								tmpSkill.setNeedDel(true);
								SceneRisk.isMusonOn = false;
								Tool.resetCrash();
								MainCanvas.resetDelayTime();
							}

						}
					}

				}

			}
			break;
		case 3:// 靖城
			switch (skill.getState()) {

			case -2:
				if (skill.getTimeIndex() == 0) {
					skill.build(3);
					if (skill.getSkillAni(3).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 3) {
								tmpSkill.freeAni(3);
								tmpSkill.setState(0);
								tmpSkill.getSkillTime().restart();
							}

						}
					}
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {

					skill.build(0);
					if (skill.getSkillAni(0).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 3) {
								tmpSkill.freeAni(0);
								tmpSkill.setState(-2);
							}

						}
					}
				}
				break;

			case 0:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.build(1);
					skill.getSkillTime().restart();
					// State 1 lasts 250 ms of outward movement before the explosion.
					skill.setDelayTime(250);
					skill.setState(1);

				}
				break;
			case 1:

				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.freeAni(1);
					skill.build(2);
					skill.setState(2);

				} else {
					// 爆炸冲击
					skill.tmpMapX -= 40;
					// Each tick moves the effect 40 pixels left and 40 down in map pixels. The
					// total distance depends on how many ticks fit in the 250 ms.
					skill.tmpMapY += 40;
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);

				}
				break;
			case 2:
				// 爆炸伤害
				for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
					ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
					// Sound 7 plays for every NPC not yet hit, on screen or not; only on-screen
					// NPCs are damaged and recorded.
					if (!skill.inDamageVector(npcCreature)) {
						if (inScreenArea(npcCreature)) {
							sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
							skill.addDamageElement(npcCreature);
						}
						MainCanvas.playSound(7);
					}

				}

				if (skill.getSkillAni(2).curActionIsOver()) {

					skill.setNeedDel(true);
					// Every instance deletes itself when its explosion ends, but only the instance
					// with timeIndex 15 clears the shared flags.
					if (skill.getTimeIndex() == 15) {
						SceneRisk.isMusonOn = false;
						Tool.resetCrash();
						MainCanvas.resetDelayTime();

					}

				}
				break;
			}
			break;
		case 4:// 血雨
			switch (skill.getState()) {

			case -2:
				if (skill.getTimeIndex() == 0) {
					skill.build(3);
					if (skill.getSkillAni(3).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 4) {
								tmpSkill.freeAni(3);
								tmpSkill.setState(0);
								tmpSkill.getSkillTime().restart();
							}

						}
					}
				}
				break;

			case -1:
				if (skill.getTimeIndex() == 0) {

					skill.build(0);
					if (skill.getSkillAni(0).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							if (tmpSkill.getId() == 4) {
								tmpSkill.freeAni(0);
								tmpSkill.setState(-2);
							}

						}
					}
				}
				break;

			case 0:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.build(1);
					// Both animations are built. Animation 1 is set not to loop, so state 1 can
					// wait for it to finish.
					skill.build(2);
					skill.getSkillAni(1).setLoop(false);
					skill.getSkillTime().restart();
					skill.setDelayTime(100);
					skill.setState(1);

				}
				break;

			case 1:

				// The last instance, by SSX_MUSOU_XY's length, gates the group. Once its delay has
				// passed and animation 1 has finished, every id-4 instance gets a looping
				// animation 1 in direction 1, a fresh damage count, and a random wait of 300, 400
				// or 500 ms, since nextInt(3) gives 0 to 2.
				if (skill.getTimeIndex() == SceneRisk.SSX_MUSOU_XY.length - 1) {
					if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime() && skill.getSkillAni(1).curActionIsOver()) {
						for (int i = 0; i < skillVector.size(); i++) {
							ABSkill tmpSkill = skillVector.elementAt(i);
							switch (tmpSkill.getId()) {
							case 4:
								tmpSkill.getSkillAni(1).setDire((byte) 1);
								tmpSkill.getSkillAni(1).setLoop(true);
								int time = sceneRisk.rnd.nextInt(3) * 100 + 300;

								tmpSkill.setDelayTime(time);
								tmpSkill.getSkillTime().restart();
								tmpSkill.setState(2);
								tmpSkill.setDamageCount(0);
								break;

							}
						}

					}
				}

				break;
			case 2:
				// After the wait, animation 2 restarts from frame 0 in direction 0.
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.getSkillAni(2).setDire((byte) 0);
					skill.getSkillAni(2).frame = 0;
					skill.setState(3);
				}
				break;
			case 3:
				// Animation 2 plays as a chain of directions 0, 1, 2. When direction 0 ends, the
				// last instance hurts every on-screen NPC and counts one strike. When direction 2
				// ends, the instance either waits a new random 300-500 ms and repeats, or, for the
				// last instance after its third strike, starts the group's wind-down.
				if (skill.getSkillAni(2).curActionIsOver()) {
					if (skill.getSkillAni(2).direCur == 0) {
						skill.getSkillAni(2).setDire((byte) 1);
						if (skill.getTimeIndex() == SceneRisk.SSX_MUSOU_XY.length - 1) {
							for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
								ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
								if (inScreenArea(npcCreature)) {

									sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));

								}

							}
							skill.setDamageCount(skill.getDamageCount() + 1);
							MainCanvas.playSound(8);
						}
					} else if (skill.getSkillAni(2).direCur == 1) {
						skill.getSkillAni(2).setDire((byte) 2);
					} else if (skill.getSkillAni(2).direCur == 2) {
						if (skill.getTimeIndex() == SceneRisk.SSX_MUSOU_XY.length - 1 && skill.getDamageCount() == 3) {
							skill.setState(5);
							// Wind-down: the last instance is already in state 5. Instances
							// partway through the chain (state 3) go to state 4 to finish it, and
							// waiting ones (state 2) jump straight to state 5.
							for (int i = 0; i < skillVector.size(); i++) {
								ABSkill tmpSkill = skillVector.elementAt(i);

								switch (tmpSkill.getId()) {
								case 4:
									if (tmpSkill.getState() == 3) {
										tmpSkill.setState(4);
									} else if (tmpSkill.getState() == 2) {
										tmpSkill.setState(5);
									}
									break;

								}

							}

						} else {
							int time = sceneRisk.rnd.nextInt(3) * 100 + 300;

							skill.setDelayTime(time);
							skill.getSkillTime().restart();
							skill.setState(2);

						}
					}
				}
				break;
			case 4:
				// Finishes the current 0, 1, 2 chain without dealing damage, then waits in state
				// 5.
				if (skill.getSkillAni(2).curActionIsOver()) {
					if (skill.getSkillAni(2).direCur == 0) {
						skill.getSkillAni(2).setDire((byte) 1);

					} else if (skill.getSkillAni(2).direCur == 1) {
						skill.getSkillAni(2).setDire((byte) 2);
					} else if (skill.getSkillAni(2).direCur == 2) {

						skill.setState(5);
					}
				}

				break;
			case 5:
				// An instance counts as finished once its animation 1 ends. The group is deleted
				// and the shared flags reset only when every id-4 instance is both in state 5 and
				// finished.
				if (skill.getSkillAni(1).curActionIsOver()) {
					skill.setHasFinish(true);
				}

				boolean allState5 = true;
				for (int i = 0; i < skillVector.size(); i++) {
					ABSkill tmpSkill = skillVector.elementAt(i);

					if (tmpSkill.getId() == 4) {
						if (!(tmpSkill.getState() == 5 && tmpSkill.isHasFinish())) {
							allState5 = false;
							break;
						}
					}

				}
				if (allState5) {

					for (int i = 0; i < skillVector.size(); i++) {
						ABSkill tmpSkill = skillVector.elementAt(i);

						if (tmpSkill.getId() == 4) {

							tmpSkill.setNeedDel(true);
						}
					}
					SceneRisk.isMusonOn = false;
					Tool.resetCrash();
					MainCanvas.resetDelayTime();
				}
				break;
			}
			break;
		case 5:
		case 6:
		case 7:
		case 8:// 冲锋
			switch (skill.getState()) {
			case -1:
				skill.build(0);

				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.freeAni(0);
					skill.build(1);
					skill.build(2);
					// Both charge animations face the player's current direction.
					skill.getSkillAni(1).setDire(sceneRisk.curPlayer.getDire());
					skill.getSkillAni(2).setDire(sceneRisk.curPlayer.getDire());
					skill.setState(0);

				}
				break;
			case 0:

				//强制连续移动
				int frame = 0;
				int minLength = 0;
				// The charge triples the player's speed and probes the step length in multiples of
				// minMoveLength, stopping at the first multiple that checkRushCharacter rejects.
				// With tmpFrame 6 and minMoveLength 8, if multiples 1-3 pass and 4 fails, the
				// player moves 24 pixels and tmpFrame drops by 3 to 3.
				sceneRisk.curCreature.isHorseRush = true;
				sceneRisk.curPlayer.character.setMoveSpeed((byte) (sceneRisk.curCreature.moveSpeed * 3));
				for (int i = 1; i < skill.tmpFrame; i++) {
					sceneRisk.curPlayer.character.setMinMoveLength((short) (sceneRisk.curCreature.minMoveLength * i));
					if (sceneRisk.board.checkRushCharacter(sceneRisk.curPlayer.character, sceneRisk.curPlayer.getDire())) {
						minLength = sceneRisk.curCreature.minMoveLength * i;
						frame = i;
					} else {
						break;
					}
				}


				//至少移动一帧
				if (frame == 0) {
					// Even when the first step is blocked, frame is 1, so tmpFrame keeps shrinking
					// and the charge cannot stall; minLength stays 0 in that case.
					frame = 1;
				}

				//减去当前已经移动的帧数
				skill.tmpFrame -= frame;

				sceneRisk.curPlayer.character.setMinMoveLength((short) minLength);
				sceneRisk.board.moveCharacter(sceneRisk.curPlayer.character, sceneRisk.curPlayer.getDire());
				skill.setState(1);

				break;
			case 1:

				// After each move ends, the area in front of the player is rebuilt. Every NPC in
				// it is hurt, turned to face the player (0↔2, 1↔3) and passed to npcFly.
				if (sceneRisk.curPlayer.character.moveOver()) {
					Tool.setCrash(5, false);
					skill.setXY(sceneRisk.curPlayer.getX(), sceneRisk.curPlayer.getY());
					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(sceneRisk.curPlayer.getDire())));
					for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
						ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
						if (inSkillArea(skill, npcCreature)) {
							sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
							switch (sceneRisk.curPlayer.getDire()) {
							case 0:
								npcCreature.p.setDire((byte) 2);
								break;
							case 1:
								npcCreature.p.setDire((byte) 3);
								break;
							case 2:
								npcCreature.p.setDire((byte) 0);
								break;
							case 3:
								npcCreature.p.setDire((byte) 1);
								break;
							}
							sceneRisk.npcFly(npcCreature);
						}
					}
					sceneRisk.findElement(sceneRisk.curPlayer.getDire());

					// When tmpFrame is 1 or less, the player's normal speed and step length are
					// restored and the skill ends. Otherwise the skill pauses 50 ms in state 2 and
					// moves again from state 0.
					if (skill.tmpFrame <= 1) {
						sceneRisk.curCreature.isHorseRush = false;
						sceneRisk.curPlayer.character.setMoveSpeed(sceneRisk.curCreature.moveSpeed);
						sceneRisk.curPlayer.character.setMinMoveLength(sceneRisk.curCreature.minMoveLength);
						skill.setNeedDel(true);
						Tool.resetCrash();
					} else {
						skill.getSkillTime().restart();
						skill.setDelayTime(50);
						skill.setState(2);
					}

				}

				break;

			case 2:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.setState(0);
				}
				break;

			}
			break;
		case 996:
		case 997:
		case 998:
			// Projectile ids. The first NPC found in the area is hurt and the skill ends at once;
			// the return skips findElement. With no hit, a true result from findElement on the
			// area also ends the skill.
			skill.build(0);
			skill.skillFly();

			for (int k = 0; k < sceneRisk.npcContain.size(); k++) {
				ABCreature npcCreature = sceneRisk.npcContain.elementAt(k);
				if (!skill.inDamageVector(npcCreature)) {

					if (inSkillArea(skill, npcCreature)) {
						sceneRisk.npcHurt(skill.getCreature(), npcCreature, sceneRisk.getHurtNum(skill.getAttack(), npcCreature.defense, 100));
						skill.addDamageElement(npcCreature);
						skill.setNeedDel(true);
						return;
					}
				}
			}
			if (sceneRisk.findElement(skill.getArea())) {
				skill.setNeedDel(true);
			}

			break;
		}
	}

	// 对象具有攻击性技能的执行代码
	public void enemySkillLogic(ABSkill skill) {
		// Most enemy skills follow one pattern. A cast animation runs for a fixed wait; then the
		// effect hurts the current player through playerHurt. The damage vector limits hits to one
		// per target, or one per time bucket where the vector is cleared each time deltaTime/500
		// or deltaTime/1000 changes. Some cases also stop the caster or cancel its cast when they
		// fire.
		switch (skill.getId()) {

		case 10:// /炮弹攻击
			switch (skill.getState()) {
			case -1:
				skill.build(2);
				// State -1 puts the target marker, animation 2, on the board at the skill tile.
				addBoard(skill.getSkillAni(2), skill.getX(), skill.getY());
				skill.setState(0);
				break;
			case 0:
				// The marker stays for 1000 ms before the shell is launched.
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.tmpMapX = skill.getMapPixX();
					skill.tmpMapY = skill.getMapPixY();
					skill.tmpScreenY = DBoard.screenY;
					// The shell starts on the screen's top edge (map y = -screenY), offset right
					// by the fall height times 99/104. Falling 45 down and 42 left per tick then
					// lands close to the target. For example, tmpMapY 200 and screenY -50 give a
					// fall height of 150, a start x offset of 142 and a start y of 50. Four steps
					// reach y 230, and the shell then snaps to the stored target.
					skill.setMapPixX(skill.tmpMapX + (skill.tmpMapY + DBoard.screenY) * 99 / 104);
					skill.setMapPixY(-DBoard.screenY);
					skill.build(1);
					skill.setState(1);
				}
				break;
			case 1:
				// 子弹爆炸动画
				sceneRisk.board.removeElement(skill.getSkillAni(2));
				removeBoard(skill.getSkillAni(2));

				// Once the shell is no longer above its target, it snaps to the stored position,
				// the explosion joins the board and the next state applies damage.
				if (skill.getMapPixY() < skill.tmpMapY) {
					skill.setMapPixX(skill.getMapPixX() - 42);
					skill.setMapPixY(skill.getMapPixY() + 45);
				} else {
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);
					skill.build(0);

					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					skill.setState(2);
					skill.playSound();
				}

				break;
			case 2:
				// 持续受到炸弹剩余伤害
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					// Each explosion hits the player once and adds the skill's buff. Three drops
					// run, in states 1-2, 3-4 and 5-6, and the damage vector is never cleared in
					// between, so the player is hurt by at most one of them.
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), true);
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				// When the explosion ends it leaves the board, and the next shell is aimed at the
				// same tile from the current screen top.
				if (skill.getSkillAni(0).curActionIsOver()) {
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					skill.tmpMapX = skill.getMapPixX();
					skill.tmpMapY = skill.getMapPixY();
					skill.tmpScreenY = DBoard.screenY;
					skill.setMapPixX(skill.tmpMapX + (skill.tmpMapY + DBoard.screenY) * 99 / 104);
					skill.setMapPixY(-DBoard.screenY);
					skill.build(1);
					skill.setState(3);
				}
				break;
			case 3:
				if (skill.getMapPixY() < skill.tmpMapY) {
					skill.setMapPixX(skill.getMapPixX() - 42);
					skill.setMapPixY(skill.getMapPixY() + 45);
				} else {
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);
					skill.build(0);
					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					skill.setState(4);
					skill.playSound();
				}
				break;
			case 4:
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), true);
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					skill.tmpMapX = skill.getMapPixX();
					skill.tmpMapY = skill.getMapPixY();
					skill.tmpScreenY = DBoard.screenY;
					skill.setMapPixX(skill.tmpMapX + (skill.tmpMapY + DBoard.screenY) * 99 / 104);
					skill.setMapPixY(-DBoard.screenY);
					skill.build(1);
					skill.setState(5);
				}
				break;
			case 5:
				if (skill.getMapPixY() < skill.tmpMapY) {
					skill.setMapPixX(skill.getMapPixX() - 42);
					skill.setMapPixY(skill.getMapPixY() + 45);
				} else {
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);
					skill.build(0);
					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					skill.setState(6);
					skill.playSound();
				}
				break;

			case 6:
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), true);
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					// The third explosion ends the skill.
					skill.setNeedDel(true);

				}
				break;
			default:
				break;

			}
			break;
		case 11:// /炮弹攻击
			switch (skill.getState()) {
			case -1:
				skill.build(2);
				sceneRisk.board.addElement(skill.getSkillAni(2), skill.getX(), skill.getY(), 0);
				skill.setState(0);
				break;
			case 0:
				// The marker waits two seconds before launch.
				if (skill.getSkillTime().getDeltaTime() >= 2000) {
					skill.tmpMapX = skill.getMapPixX();
					skill.tmpMapY = skill.getMapPixY();
					skill.tmpScreenY = DBoard.screenY;
					// Id 11 drops from half a screen height above the target (HEIGHT >> 1), offset
					// right by that height times 99/104. It falls 30 down and 28 left per tick and
					// explodes once.
					skill.setMapPixX(skill.tmpMapX + (MainMIDlet.HEIGHT >> 1) * 99 / 104);
					skill.setMapPixY(skill.tmpMapY - (MainMIDlet.HEIGHT >> 1));
					skill.build(1);
					skill.setState(1);
				}
				break;
			case 1:
				// 子弹爆炸动画
				sceneRisk.board.removeElement(skill.getSkillAni(2));

				if (skill.getMapPixY() < skill.tmpMapY) {
					skill.setMapPixX(skill.getMapPixX() - 28);
					skill.setMapPixY(skill.getMapPixY() + 30);
				} else {
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);
					skill.build(0);

					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					skill.setState(2);
					skill.playSound();
				}

				break;
			case 2:
				// 持续受到炸弹剩余伤害
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					skill.setNeedDel(true);

				}
				break;

			default:
				break;

			}
			break;
		case 12:// 强制释放袁紹大招
			switch (skill.getState()) {
			case 0:
				// After 1000 ms the effect is anchored at the caster's tile and facing, and its
				// board element is moved to the caster's pixel position.
				skill.build(1);

				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.build(0);
					skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY());
					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					setBoardPixXY(skill.getSkillAni(0), skill.getCreature().p.getPixX(), skill.getCreature().p.getPixY());
					skill.setState(1);

				}
				break;
			case 1:
				// Damage resets every 500 ms. At deltaTime 1200 the index is 2; moving from bucket
				// 1 to 2 clears the damage vector and replays the sound, so the player can be hurt
				// once per bucket.
				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 500);

				// 进入新的时间段后，重置已伤害列表
				if (skill.getTimeIndex() != timeIndex) {
					skill.getDamageVector().removeAllElements();
					skill.setTimeIndex(timeIndex);
					skill.playSound();
				}
				// 持续伤害玩家
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), true);

				}

				// The effect lasts the skill's cast time, counted on the same timer.
				if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
					skill.getCreature().cancelCast();
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					skill.setNeedDel(true);
				}

				break;
			default:
				break;

			}
			break;

		case 13:// 强制释放孟获技能
			int waveTimeIndex;
			switch (skill.getState()) {
			case 0:
				skill.build(1);
				// After 500 ms the cast is cancelled and the wave starts at state 1.
				if (skill.getSkillTime().getDeltaTime() >= 500) {
					skill.getCreature().cancelCast();
					skill.build(0);
					skill.setState(1);
				}

				break;

			// The default branch steps states 1-6 one per tick, and drawSkill's growing wave
			// follows those states. State 7 switches animation 0 to direction 1 before state 8.
			case 7:

				skill.getSkillAni(0).direCur = 1;
				skill.setState(skill.getState() + 1);
				break;

			case 8:

				switch (skill.getSkillAni(0).direCur) {
				case 1:

					// In state 8 with direction 1, the player is hurt once per 500 ms. After the
					// cast time, the animation is forced to frame speed 1 and direction 2, and the
					// skill ends once that animation reaches frame 3.
					waveTimeIndex = (int) (skill.getSkillTime().getDeltaTime() / 500);

					// 进入新的时间段后，重置已伤害列表
					if (skill.getTimeIndex() != waveTimeIndex) {
						skill.getDamageVector().removeAllElements();
						skill.setTimeIndex(waveTimeIndex);
						skill.playSound();
					}
					// 持续伤害玩家
					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 玩家受到伤害

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);

					}

					if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
						if (skill.getSkillAni(0).frameSpeed != 1) {

							skill.getSkillAni(0).frameSpeed = 1;
						}
						skill.getSkillAni(0).direCur = 2;
					}

					break;
				case 2:
					if (skill.getSkillAni(0).frame >= 3) {
						skill.getCreature().cancelCast();
						skill.setNeedDel(true);
					}
					break;
				}

				break;
			default:
				// Advances one state per tick; for example, state 1 reaches 7 after six ticks.
				skill.setState(skill.getState() + 1);
				break;

			}
			break;
		case 14:// 强制进入集体冰冻
			switch (skill.getState()) {
			case 0:
				// The caster is stopped on every tick of the 2000 ms cast.
				skill.getCreature().p.character.stop();
				skill.build(1);

				if (skill.getSkillTime().getDeltaTime() >= 2000) {
					skill.build(0);
					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.getCreature().cancelCast();
					skill.setNeedDel(true);

				}
				break;
			default:

				break;

			}

			break;
		case 15:// 卖萌
			switch (skill.getState()) {

			case 0:
				skill.build(0);
				// Each hit sets isBeSad and turns the player opposite to the caster's facing (0→2,
				// 1→3, 2→0, 3→1). It then triggers playerAttack and costs the player a fifth of
				// its own attack, not the skill's.
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					if (!sceneRisk.curCreature.isBeSad) {
						sceneRisk.curCreature.isBeSad = true;
					}

					skill.addDamageElement(sceneRisk.curCreature);
					switch (skill.getCreature().p.getDire()) {
					case 0:
						sceneRisk.curCreature.p.setDire((byte) 2);
						break;
					case 1:
						sceneRisk.curCreature.p.setDire((byte) 3);
						break;
					case 2:
						sceneRisk.curCreature.p.setDire((byte) 0);
						break;
					case 3:
						sceneRisk.curCreature.p.setDire((byte) 1);
						break;
					}

					sceneRisk.playerAttack(false, false);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.curCreature.attack / 5, false);

				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:
				// Repeats the hit once per 1000 ms bucket until the cast time. Then it clears the
				// player's isBeSad and the caster's isRealBack.
				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 1000);

				// 进入新的时间段后，重置已伤害列表
				if (skill.getTimeIndex() != timeIndex) {
					skill.getDamageVector().removeAllElements();
					skill.setTimeIndex(timeIndex);
				}
				// 持续伤害玩家
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					skill.build(1);
					if (!sceneRisk.curCreature.isBeSad) {
						sceneRisk.curCreature.isBeSad = true;
					}

					skill.addDamageElement(sceneRisk.curCreature);
					switch (skill.getCreature().p.getDire()) {
					case 0:
						sceneRisk.curCreature.p.setDire((byte) 2);
						break;
					case 1:
						sceneRisk.curCreature.p.setDire((byte) 3);
						break;
					case 2:
						sceneRisk.curCreature.p.setDire((byte) 0);
						break;
					case 3:
						sceneRisk.curCreature.p.setDire((byte) 1);
						break;
					}

					sceneRisk.playerAttack(false, false);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.curCreature.attack / 5, false);

				}

				if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
					skill.getCreature().isRealBack = false;
					sceneRisk.curCreature.isBeSad = false;
					skill.setNeedDel(true);
				}
				break;
			default:
				break;

			}
			break;
		case 16:// 乱步金針
			// The caster is stopped on every tick of this skill.
			skill.getCreature().p.character.stop();

			switch (skill.getState()) {
			case 0:
				skill.build(0);

				if (skill.getSkillTime().getDeltaTime() >= 2000) {
					skill.build(1);
					skill.setState(1);
					skill.playSound();
				}

				break;
			case 1:
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				// Compares the skill tile with the caster's tile. If they are within one tile on
				// both axes, the phase ends when animation 1 finishes, switching it to direction
				// 1. Otherwise tmpFrame counts up to 5 ticks and the skill moves to state 2 with a
				// cleared damage vector.
				if (Math.abs(skill.getX() - skill.getCreature().p.getX()) < 2 && Math.abs(skill.getY() - skill.getCreature().p.getY()) < 2) {
					if (skill.getSkillAni(1).curActionIsOver()) {
						skill.getDamageVector().removeAllElements();
						skill.setState(3);
						skill.getSkillAni(1).setDire((byte) 1);
					}

				} else {
					if (skill.tmpFrame >= 5) {
						skill.getDamageVector().removeAllElements();
						skill.tmpFrame = 5;
						skill.setState(2);
					} else {
						skill.tmpFrame++;
					}
				}
				break;

			case 2:
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				// State 2 reverses that test. Near the caster it moves to state 3 as soon as
				// tmpFrame is 5, which state 1 already set on the way here. Otherwise it waits for
				// animation 1 to finish.
				if (Math.abs(skill.getX() - skill.getCreature().p.getX()) < 2 && Math.abs(skill.getY() - skill.getCreature().p.getY()) < 2) {

					if (skill.tmpFrame >= 5) {
						skill.tmpFrame = 5;
						skill.setState(3);

					} else {
						skill.tmpFrame++;
					}
				} else {

					if (skill.getSkillAni(1).curActionIsOver()) {
						skill.getDamageVector().removeAllElements();
						skill.setState(3);
						skill.getSkillAni(1).setDire((byte) 1);
					}
				}
				break;
			case 3:
				// Until 4000 ms the player keeps being exposed, but the vector is cleared only on
				// phase changes. After that, animation 1 switches to direction 2 and the skill
				// ends when it finishes.
				if (skill.getSkillTime().getDeltaTime() >= 4000) {

					skill.getSkillAni(1).setDire((byte) 2);
					if (skill.getSkillAni(1).curActionIsOver()) {

						skill.getCreature().cancelCast();
						skill.setNeedDel(true);
					}

				} else {

					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 玩家受到伤害

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
						sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

					}
				}
				break;

			}

			break;
		case 17:// 怪物解除冰冻
			switch (skill.getState()) {
			case 0:
				skill.build(0);

				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.build(1);
					skill.setState(1);

					skill.playSound();

				}

				break;

			case 1:
				// State 1 keeps the caster's isIce set; no branch in this method flags the skill
				// for deletion.
				if (!skill.getCreature().isIce) {
					skill.getCreature().isIce = true;
				}

				break;
			default:

				break;

			}

			break;
		case 18:// 来回锤(我要跟你)

			switch (skill.getState()) {

			case 0:
				skill.build(1);
				// After 500 ms of cast the hammer is released.
				if (skill.getSkillTime().getDeltaTime() >= 500) {
					skill.getCreature().cancelCast();
					skill.build(0);
					skill.playSound();

					if (skill.getSkillAni(0).direCur != skill.getDire()) {
						skill.getSkillAni(0).setDire(skill.getDire());
					}
					// The projectile spawns one row above the caster. Facing 1 or 3 also shifts it
					// two tiles sideways and sets its pixel y 50 above the caster. Facing 0 or 2
					// aligns it with the caster's pixel x.
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						skill.setMapPixX(skill.getCreature().p.getPixX());
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX() - 2, skill.getCreature().p.getY() - 1);
						skill.setMapPixY(skill.getCreature().p.getPixY() - 50);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						skill.setMapPixX(skill.getCreature().p.getPixX());
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX() + 2, skill.getCreature().p.getY() - 1);
						skill.setMapPixY(skill.getCreature().p.getPixY() - 50);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					// A hit at spawn goes straight to state 2; otherwise the hammer flies in state
					// 1. inSkillRealArea also counts an area tile one row above the player's tile.
					if (!skill.inDamageVector(sceneRisk.curCreature)) {
						// 玩家受到伤害
						if (inSkillRealArea(skill, sceneRisk.curCreature)) {

							skill.addDamageElement(sceneRisk.curCreature);
							sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
							sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
							sceneRisk.curCreature.p.character.stop();
							// The player is stopped, marked isAttback and given triple speed for
							// the knockback. State 2 clears isAttback when animation 2 ends.
							sceneRisk.curCreature.isAttback = true;
							sceneRisk.curCreature.p.character.setMoveSpeed((byte) (sceneRisk.curCreature.moveSpeed * 3));

							int moveLength = 0;
							int minLength = sceneRisk.curCreature.minMoveLength;

							// 击退：取可移动的最远距离
							for (int i = 1; i <= 3; i++) {
								// The loop does not break, so moveLength is the largest passing
								// multiple. With minMoveLength 8, passes at 1 and 2 and a fail at
								// 3 give 16. A result of 0 means no knockback move.
								sceneRisk.curCreature.p.character.setMinMoveLength((short) (minLength * i));
								if (sceneRisk.board.checkMoveCharacter(sceneRisk.curCreature.p.character, skill.getDire())) {
									moveLength = minLength * i;
								}
							}
							if (moveLength != 0) {

								sceneRisk.curCreature.p.character.setMinMoveLength((short) moveLength);
								sceneRisk.board.moveCharacter(sceneRisk.curCreature.p.character, skill.getDire(), false);
							}
							skill.build(2);
							skill.setState(2);
						} else {
							skill.setState(1);
						}

					} else {
						skill.setState(1);
					}

				}

				break;
			case 1:

				// While flying, the animation keeps the skill's direction, and the first hit
				// applies the same damage, buff and knockback as a hit at spawn.
				skill.skillFly();

				if (skill.getSkillAni(0).direCur != skill.getDire()) {
					skill.getSkillAni(0).setDire(skill.getDire());
				}

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillRealArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
					sceneRisk.curCreature.p.character.stop();
					sceneRisk.curCreature.isAttback = true;
					sceneRisk.curCreature.p.character.setMoveSpeed((byte) (sceneRisk.curCreature.moveSpeed * 3));

					int moveLength = 0;
					int minLength = sceneRisk.curCreature.minMoveLength;

					// 击退：取可移动的最远距离
					for (int i = 1; i <= 3; i++) {
						sceneRisk.curCreature.p.character.setMinMoveLength((short) (minLength * i));
						if (sceneRisk.board.checkMoveCharacter(sceneRisk.curCreature.p.character, skill.getDire())) {
							moveLength = minLength * i;
						}
					}
					if (moveLength != 0) {

						sceneRisk.curCreature.p.character.setMinMoveLength((short) moveLength);
						sceneRisk.board.moveCharacter(sceneRisk.curCreature.p.character, skill.getDire(), false);
					}
					skill.build(2);
					skill.setState(2);
				}
				break;
			case 2:
				if (skill.getSkillAni(2).curActionIsOver()) {
					sceneRisk.curCreature.isAttback = false;
					skill.setNeedDel(true);

				}
				break;
			default:
				break;
			}
			break;

		case 19:// 孟环飞锤

			switch (skill.getState()) {

			case 0:
				// Same launch and flight as id 18, but without knockback or the isAttback flag.
				skill.build(1);
				if (skill.getSkillTime().getDeltaTime() >= 500) {
					skill.getCreature().cancelCast();
					skill.build(0);
					skill.playSound();

					if (skill.getSkillAni(0).direCur != skill.getDire()) {
						skill.getSkillAni(0).setDire(skill.getDire());
					}
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						skill.setMapPixX(skill.getCreature().p.getPixX());
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX() - 2, skill.getCreature().p.getY() - 1);
						skill.setMapPixY(skill.getCreature().p.getPixY() - 50);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						skill.setMapPixX(skill.getCreature().p.getPixX());
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX() + 2, skill.getCreature().p.getY() - 1);
						skill.setMapPixY(skill.getCreature().p.getPixY() - 50);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					if (!skill.inDamageVector(sceneRisk.curCreature)) {
						// 玩家受到伤害
						if (inSkillRealArea(skill, sceneRisk.curCreature)) {

							skill.addDamageElement(sceneRisk.curCreature);
							sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
							sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
							skill.build(2);
							skill.setState(2);
						} else {
							skill.setState(1);
						}

					} else {
						skill.setState(1);
					}

				}

				break;
			case 1:

				skill.skillFly();

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillRealArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
					skill.build(2);
					skill.setState(2);
				}
				break;
			case 2:
				if (skill.getSkillAni(2).curActionIsOver()) {
					skill.setNeedDel(true);

				}
				break;
			default:
				break;
			}
			break;

		case 20:// 水平视线的短剑（水平飞镖）

			switch (skill.getState()) {
			case 0:
				skill.build(2);

				// After 1500 ms the cast is cancelled and the line starts growing from state 1.
				if (skill.getSkillTime().getDeltaTime() >= 1500) {
					skill.getCreature().cancelCast();
					skill.build(0);
					skill.setState(1);
					skill.playSound();
				}

				break;

			// The default branch steps states 1-5 one per tick to grow drawSkill's line. State 6
			// switches animation 0 to direction 1.
			case 6:

				skill.getSkillAni(0).direCur = 1;
				skill.setState(skill.getState() + 1);
				break;
			case 7:
				switch (skill.getSkillAni(0).direCur) {
				case 0:
					skill.getSkillAni(0).direCur = 1;
					break;
				case 1:
					// The damage vector is never cleared here, so the player is hurt at most once
					// for the whole skill. After the cast time, animation 1 is built, and state 8
					// ends the skill at frame 5.
					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 玩家受到伤害

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);
						sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
					}
					if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
						skill.build(1);
						skill.setState(8);

					}

					break;
				}
				break;

			case 8:

				if (skill.getSkillAni(1).frameSpeed != 1) {

					skill.getSkillAni(1).frameSpeed = 1;
				}
				if (skill.getSkillAni(1).frame >= 5) {
					skill.setNeedDel(true);
				}
				break;

			default:
				skill.setState(skill.getState() + 1);
				break;

			}
			break;
		case 48:
			// Id 48 also stops the caster here, then falls through into the handling shared with
			// ids 21 and 47.
			skill.getCreature().p.character.stop();
		case 21:// 劈天炮火
		case 47:
			switch (skill.getState()) {
			case 0:
				skill.getCreature().p.character.stop();
				skill.build(2);
				skill.build(1);
				// The marker, animation 1, is passed to the board on every tick of the 1000 ms
				// wait. It is removed when the strike animation 0 is built.
				sceneRisk.board.addElement(skill.getSkillAni(1), skill.getX(), skill.getY(), 0);
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.getCreature().cancelCast();
					skill.build(0);
					// 子弹爆炸动画
					removeBoard(skill.getSkillAni(1));

					skill.setState(1);
					skill.playSound();
				}

				break;

			case 1:

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

				}
				if (skill.getSkillAni(0).curActionIsOver()) {

					skill.setNeedDel(true);

				}
				break;
			default:

				break;

			}
			break;

		case 22:

			switch (skill.getState()) {
			case 0:
				skill.build(0);
				addBoard(skill.getSkillAni(0), skill.getX(), skill.getY());
				skill.setState(1);
				skill.playSound();
				break;
			case 1:
				skill.skillFly();
				// Keeps the board element at the skill's new pixel position after each flight
				// step.
				setBoardPixXY(skill.getSkillAni(0), skill.getMapPixX(), skill.getMapPixY());
				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 1000);

				// 进入新的时间段后，重置已伤害列表
				if (skill.getTimeIndex() != timeIndex) {
					skill.getDamageVector().removeAllElements();
					skill.setTimeIndex(timeIndex);
				}
				// 持续伤害玩家
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
				}
				// The skill ends once its tile x drops below -30.
				if (skill.getX() < -30) {
					removeBoard(skill.getSkillAni(0));
					skill.setNeedDel(true);
				}
				break;
			default:
				break;
			}
			break;

		case 23:

			switch (skill.getState()) {

			case 0:
				skill.build(1);
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.build(0);
					addBoard(skill.getSkillAni(0), skill.getX(), skill.getY());
					// Sets the scene-wide Tool.crashNum. The direction-1 phase flips its sign
					// every second tick, and Tool.resetCrash clears it at the end.
					Tool.crashNum = 5;

					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:

				switch (skill.getSkillAni(0).direCur) {
				case 0: {

					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);

					}
					if (inSkillArea(skill, sceneRisk.curCreature)) {
						// While the player stands in the area, its speed is cut to 7/10 (for
						// example, 10 becomes 7); outside, the normal speed is restored. VX_MOVE
						// is compared first, so setMoveSpeed runs only when the speed changes.
						if (sceneRisk.curCreature.p.character.VX_MOVE != (sceneRisk.curCreature.moveSpeed * 7 / 10)) {
							sceneRisk.curCreature.p.character.setMoveSpeed((byte) (sceneRisk.curCreature.moveSpeed * 7 / 10));

						}

					} else {
						if (sceneRisk.curCreature.p.character.VX_MOVE != (sceneRisk.curCreature.moveSpeed)) {
							sceneRisk.curCreature.p.character.setMoveSpeed(sceneRisk.curCreature.moveSpeed);

						}

					}
					if (skill.getSkillAni(0).curActionIsOver()) {

						skill.getSkillAni(0).direCur = 1;

					}
				}
					break;
				case 1: {
					// crashCount alternates between 0 and 1, so crashNum changes sign every second
					// tick.
					if (Tool.crashCount == 1) {
						if (Tool.crashNum > 0) {
							Tool.crashNum = -Tool.crashNum;
						} else if (Tool.crashNum < 0) {
							Tool.crashNum = -Tool.crashNum;
						}
						Tool.crashCount = 0;
					} else {
						Tool.crashCount++;
					}
					int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 500);

					// 进入新的时间段后，重置已伤害列表
					if (skill.getTimeIndex() != timeIndex) {
						skill.getDamageVector().removeAllElements();
						skill.setTimeIndex(timeIndex);

					}
					// 持续伤害玩家

					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);

					}
					if (inSkillArea(skill, sceneRisk.curCreature)) {
						if (sceneRisk.curCreature.p.character.VX_MOVE != (sceneRisk.curCreature.moveSpeed * 7 / 10)) {
							sceneRisk.curCreature.p.character.setMoveSpeed((byte) (sceneRisk.curCreature.moveSpeed * 7 / 10));

						}

					} else {
						if (sceneRisk.curCreature.p.character.VX_MOVE != (sceneRisk.curCreature.moveSpeed)) {
							sceneRisk.curCreature.p.character.setMoveSpeed(sceneRisk.curCreature.moveSpeed);

						}

					}
					if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
						skill.getCreature().cancelCast();
						sceneRisk.board.removeElement(skill.getSkillAni(0));
						Tool.resetCrash();
						skill.setNeedDel(true);
					}

					break;
				}
				}
				break;

			default:

				break;

			}
			break;
		case 24:

			switch (skill.getState()) {

			case 0:
				skill.getCreature().p.character.stop();

				// The caster is stopped and turned to the skill's direction on each tick of the
				// cast.
				if (skill.getCreature().p.character.direCur != skill.getDire()) {
					skill.getCreature().p.character.setDire(skill.getDire());
				}
				skill.build(1);
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.build(0);

					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:

				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 1000);

				// 进入新的时间段后，重置已伤害列表
				if (skill.getTimeIndex() != timeIndex) {
					skill.getDamageVector().removeAllElements();
					skill.setTimeIndex(timeIndex);
				}
				// 持续伤害玩家
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
					skill.getCreature().cancelCast();

					skill.setNeedDel(true);
				}
				break;
			default:
				break;

			}
			break;
		case 25:// 箭雨
			// Every tick rebuilds the animation, plays the sound and adds a new buff to the
			// player. At the cast time, the caster's isComeIn is cleared and the skill ends.
			skill.build(0);
			skill.playSound();
			sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
				skill.getCreature().isComeIn = false;
				skill.setNeedDel(true);
			}

			break;

		case 26:// 闷棍
			skill.build(0);
			skill.playSound();

			// After 200 ms the buff goes on the caster itself, and the cast is cancelled.
			if (skill.getSkillTime().getDeltaTime() >= 200) {
				skill.getCreature().cancelCast();
				skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				skill.setNeedDel(true);
			}

			break;
		case 27:// 眩晕

			// Ids 27 to 31 apply the skill's buff to the caster and end in the same tick.
			skill.playSound();
			skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			skill.setNeedDel(true);

			break;

		case 28:// 冰冻

			skill.playSound();
			skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			skill.setNeedDel(true);

			break;

		case 29:// 隐身

			skill.playSound();
			skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			skill.setNeedDel(true);

			break;
		case 30:// 伤害翻倍
			skill.playSound();
			skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			skill.setNeedDel(true);

			break;
		case 31:// 无敌
			skill.playSound();
			skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

			skill.setNeedDel(true);

			break;
		case 32:// 云飞刀

			switch (skill.getState()) {
			case 0:
				skill.build(1);
				// After 1500 ms the caster dashes along the skill direction.
				if (skill.getSkillTime().getDeltaTime() >= 1500) {
					skill.playSound();
					skill.getCreature().p.character.stop();
					skill.getCreature().isAttback = true;
					// The dash uses five times the normal speed and the largest passing multiple
					// of minMoveLength from 1 to 7, probed the same way as id 18's knockback.
					skill.getCreature().p.character.setMoveSpeed((byte) (skill.getCreature().moveSpeed * 5));

					int moveLength = 0;
					int minLength = skill.getCreature().minMoveLength;

					for (int i = 1; i <= 7; i++) {
						skill.getCreature().p.character.setMinMoveLength((short) (minLength * i));
						if (sceneRisk.board.checkMoveCharacter(skill.getCreature().p.character, skill.getDire())) {
							moveLength = minLength * i;
						}
					}
					if (moveLength != 0) {

						skill.getCreature().p.character.setMinMoveLength((short) moveLength);
						sceneRisk.board.moveCharacter(skill.getCreature().p.character, skill.getDire(), false);
					}
					
					// The skill tile is placed by facing: 0 puts it two rows up, 1 one tile left
					// and one up, 2 on the caster, and 3 one right and one up. The area, though,
					// is built from the caster's own tile.
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 2);
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX() - 1, skill.getCreature().p.getY() - 1);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY());
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX() + 1, skill.getCreature().p.getY() - 1);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getCreature().p.getX(), skill.getCreature().p.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					
					skill.build(0);
					skill.getSkillAni(0).setDire(skill.getCreature().p.getDire());
					skill.setState(1);

				}

				break;
			case 1:

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					// A hit also damages the caster through npcHurt, using half the attack against
					// the player's defense, before the player takes full damage.
					sceneRisk.npcHurt(skill.getCreature(), skill.getCreature(), sceneRisk.getHurtNum(skill.getAttack() / 2, sceneRisk.curCreature.defense, 100));

					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}

				skill.getSkillAni(0).setDire(skill.getCreature().p.getDire());

				// tmpFrame counts completed cycles of animation 0. After the third, the dash ends
				// and isAttback is cleared.
				if (skill.tmpFrame > 2) {
					skill.tmpFrame = 0;
					skill.getCreature().isAttback = false;
					skill.getCreature().cancelCast();
					skill.setNeedDel(true);
				} else {
					if (skill.getSkillAni(0).curActionIsOver()) {

						skill.tmpFrame++;
					}
				}

				break;
			default:
				break;
			}
			break;

		case 33:// 流星箭(草草）

			switch (skill.getState()) {
			case 0:
				skill.build(1);
				skill.getCreature().p.character.stop();
				// The caster stands still for 1000 ms, then the arrow is aimed along the caster's
				// facing.
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.playSound();
					skill.build(0);
					skill.getCreature().cancelCast();
					skill.getSkillAni(0).setDire(skill.getDire());
					if (skill.getSkillAni(0).direCur != skill.getCreature().p.getDire()) {
						skill.getSkillAni(0).setDire(skill.getCreature().p.getDire());
					}
					// Every facing spawns the arrow one row above the caster.
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					skill.setState(2);

				}

				break;

			case 1:

				break;
			case 2:

				skill.skillFly();
				// The arrow flies until its first hit on the player, then waits in state 3 for the
				// animation to end. Leaving the board is handled in drawSkill.
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					Tool.println("inSkillArea");
					// 玩家受到伤害
					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

					skill.setState(3);

				}

				break;
			case 3:
				if (skill.getSkillAni(0).curActionIsOver()) {

					skill.setNeedDel(true);

				}
				break;
			default:
				break;
			}
			break;

		case 34:// 终极细菌

			skill.build(1);
			skill.build(0);
			// Phases follow animation 0's direction. In direction 0 the caster stands still until
			// the cast time passes. Direction 1 then hurts the player once and ends the skill when
			// the animation finishes.
			switch (skill.getSkillAni(0).direCur) {
			case 0:
				skill.getCreature().p.character.stop();

				if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
					skill.getSkillAni(0).setDire((byte) 1);
					skill.playSound();
				}

				break;

			case 1:
				if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

					}
					if (skill.getSkillAni(0).curActionIsOver()) {

						skill.getCreature().cancelCast();
						skill.setNeedDel(true);
					}
				}

				break;
			default:
				break;
			}

			break;

		case 35:// 我要跟我

			switch (skill.getState()) {

			case 0:

				skill.build(0);
				int num = 0;
				int count = 0;
				// Tries random tiles next to the caster. Any int % 2 is -1, 0 or 1, so each axis
				// moves by at most one tile. The loop stops on the first tile the board accepts or
				// after 20 misses; a miss leaves state 0, so the search repeats next tick.
				while (num != 1) {
					int x = skill.getCreature().p.getX() + sceneRisk.rnd.nextInt() % 2;
					int y = skill.getCreature().p.getY() + sceneRisk.rnd.nextInt() % 2;
					skill.setXY(x, y);
					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getArea()));
					Tool.println("x = " + x + "   y = " + y);
					if (sceneRisk.board.canAddPoints(x, y)) {
						Tool.println("canAddPoints");
						num++;
						count = 0;
						skill.setState(1);
						skill.playSound();
					} else {
						Tool.println("can'tAddPoints");
						if (++count == 20) {
							break;
						}
					}
				}

				break;

			case 1:
				// After animation 0 completes four times (tmpFrame goes 0 to 3, then above 3), a
				// copy of the caster is added on the chosen tile.
				if (skill.tmpFrame > 3) {
					skill.getCreature().cancelCast();
					sceneRisk.addCopyCreature(skill.getCreature(), skill.getX(), skill.getY(), 10, -1, -1);
					skill.setNeedDel(true);
				} else {
					if (skill.getSkillAni(0).curActionIsOver()) {
						skill.tmpFrame++;
					}
				}
				break;
			default:
				break;

			}
			break;
		case 36:// 送金枪鱼
			switch (skill.getState()) {
			case 0:
				skill.build(1);
				skill.getCreature().p.character.stop();

				// Same launch as id 33, but the hit also adds the skill's buff.
				if (skill.getSkillTime().getDeltaTime() >= 1000) {
					skill.build(0);
					skill.getCreature().cancelCast();
					if (skill.getSkillAni(0).direCur != skill.getCreature().p.getDire()) {
						skill.getSkillAni(0).setDire(skill.getCreature().p.getDire());
					}
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					skill.setState(2);

				}

				break;

			case 1:

				break;
			case 2:

				skill.skillFly();
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					Tool.println("inSkillArea");
					// 玩家受到伤害
					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
					skill.setState(3);

				}

				break;
			case 3:
				if (skill.getSkillAni(0).curActionIsOver()) {

					skill.setNeedDel(true);

				}
				break;
			default:
				break;
			}
			break;

		case 37:// 释放真功

			// Being hurt cancels the skill, but the rest of this tick still runs.
			if (skill.getCreature().isHurt) {

				skill.getCreature().isShoot = false;
				skill.setNeedDel(true);
				skill.getCreature().isHurt = false;
			}

			skill.build(0);
			skill.build(1);
			skill.getCreature().p.character.stop();
			switch (skill.getState()) {
			case 0:
				skill.playSound();
				// Each cycle hurts the player by half the attack, then starts an effect at the
				// player that travels in five steps to 50 pixels above the caster.
				sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, skill.getAttack() / 2, false);
				skill.build(2);
				skill.setXY(sceneRisk.curCreature.p.getX(), sceneRisk.curCreature.p.getY() - 1);
				skill.setState(2);
				skill.tmpMapX = skill.getMapPixX();
				skill.tmpMapY = skill.getMapPixY();
				// Per-step speeds: the y speed is the y gap divided by 5, and the x speed keeps
				// the same ratio. For example, a y gap of -100 and an x gap of 60 give a y speed
				// of -20 and an x speed of 20*60/100 = 12, so five steps close both gaps. A y gap
				// under 5 pixels gives a y speed of 0, and the x speed becomes the x gap divided
				// by 5.
				skill.setFlySpeed((skill.getCreature().p.getPixY() - 50 - skill.tmpMapY) / 5);
				if (skill.getFlySpeed() == 0) {
					skill.flySpeed0 = (skill.getCreature().p.getPixX() - skill.tmpMapX) / 5;
				} else {
					if ((skill.getCreature().p.getPixX() - skill.tmpMapX) == 0) {
						skill.flySpeed0 = 0;
					} else {
						skill.flySpeed0 = Math.abs(skill.getFlySpeed()) * (skill.getCreature().p.getPixX() - skill.tmpMapX) / Math.abs((skill.getCreature().p.getPixY() - 50 - skill.tmpMapY));
					}
				}
				break;
			case 2:

				// Five travel steps, then animation 3 plays; when it finishes, the caster is
				// healed by half the attack.
				if (skill.tmpFrame >= 5) {
					skill.tmpFrame = 0;
					skill.build(3);
					skill.setState(4);
				} else {
					skill.tmpFrame++;
					skill.setMapPixX(skill.getMapPixX() + skill.flySpeed0);
					skill.setMapPixY(skill.getMapPixY() + skill.getFlySpeed());
				}

				break;

			case 4:

				if (skill.getSkillAni(3).curActionIsOver()) {
					sceneRisk.setAddHP(skill.getCreature(), skill.getAttack() / 2);
					skill.setState(5);
				}

				break;
			case 5:
				// Restarts from state 0 whenever deltaTime/3000 differs from the stored timeIndex,
				// then stores the new index.
				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 3000);

				// 进入新的时间段后，重新释放
				if (skill.getTimeIndex() != timeIndex) {
					skill.setState(0);
					skill.setTimeIndex(timeIndex);

				}
				break;
			default:
				break;

			}
			break;

		case 38:// 倒钩枪（隆中对）
			skill.getCreature().p.character.stop();
			switch (skill.getState()) {
			case -1:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					skill.build(1);
					skill.setState(0);
					skill.playSound();
				}
				break;
			case 0:
				// State 0 fires 400 ms after the delay that ended state -1.
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime() + 400) {
					skill.getCreature().cancelCast();
					skill.build(0);

					if (skill.getSkillAni(0).direCur != skill.getCreature().p.getDire()) {
						skill.getSkillAni(0).setDire(skill.getCreature().p.getDire());
					}
					switch (skill.getCreature().p.getDire()) {
					case 0:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 1:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 2:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					case 3:
						skill.setXY(skill.getCreature().p.getX(), skill.getCreature().p.getY() - 1);
						break;
					}

					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					if (!skill.inDamageVector(sceneRisk.curCreature)) {
						if (inSkillArea(skill, sceneRisk.curCreature)) {
							// A hit only records the player and moves to state 2; the damage is
							// dealt when animation 0 ends.
							skill.addDamageElement(sceneRisk.curCreature);
							skill.setState(2);
						} else {
							skill.setState(1);
						}

					} else {
						skill.setState(1);
					}

				}

				break;
			case 1:

				skill.skillFly();

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					skill.setState(2);

				}
				break;
			case 2:
				if (skill.getSkillAni(0).curActionIsOver()) {
					// skillLoop picks the damage. 0 adds 50 to the attack, 1 adds 10, and 2 uses
					// the attack as is; 1 and 2 also pass true to playerHurt. Other values deal no
					// damage but still end the skill.
					switch (skill.skillLoop) {
					case 0:
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack() + 50, sceneRisk.curCreature.defense, 100));

						break;
					case 1:
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack() + 10, sceneRisk.curCreature.defense, 100), true);

						break;
					case 2:
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), true);

						break;

					}

					skill.setNeedDel(true);

				}
				break;
			default:
				break;

			}
			break;

		case 39:// 终结打击（水晶晶哥）
			skill.getCreature().p.character.stop();
			switch (skill.getState()) {
			case 0:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					// The group splits by the parity of the Manhattan distance to the caster. For
					// example, caster (5,5) and skill (6,5) give 1, which is odd, so that skill
					// shows nothing in state 0 and strikes 15 ticks after the even ones.
					if ((Math.abs(skill.getX() - skill.getCreature().p.getX()) + Math.abs(skill.getY() - skill.getCreature().p.getY())) % 2 == 0) {
						skill.build(0);
					}

					if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime() + 500) {
						skill.setState(1);
						skill.playSound();
					}

				}
				break;

			case 1:
				if ((Math.abs(skill.getX() - skill.getCreature().p.getX()) + Math.abs(skill.getY() - skill.getCreature().p.getY())) % 2 == 0) {
					skill.build(1);

					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 玩家受到伤害

						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
						sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

					}
					if (skill.getSkillAni(1).curActionIsOver()) {

						skill.setNeedDel(true);

					}

				} else {

					// Odd skills count 15 ticks in state 1, then build animation 1 and strike in
					// state 2, where they also cancel the caster's cast.
					if (skill.tmpFrame >= 15) {
						skill.tmpFrame = 15;
						skill.build(1);
						skill.setState(2);

					} else {
						skill.tmpFrame++;
					}

				}
				break;

			case 2:
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					sceneRisk.curCreature.addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));

				}
				if (skill.getSkillAni(1).curActionIsOver()) {
					skill.getCreature().cancelCast();
					skill.setNeedDel(true);

				}
				break;
			default:
				break;
			}
			break;

		case 40:// 仙女之舞
			switch (skill.getState()) {
			case 0:
				skill.build(1);

				// After 500 ms the aura joins the board and the skill's buff goes on the caster.
				if (skill.getSkillTime().getDeltaTime() >= 500) {
					skill.build(0);

					addBoard(skill.getSkillAni(0), skill.getX(), skill.getY());

					skill.getCreature().cancelCast();
					skill.getCreature().addBuff(new ABBuff(skill.getSkill().getSkillBuffType(), skill.getSkill().getSkillBuffTime()));
					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:

				// The aura follows the caster by resetting its screen pixel position each tick,
				// until 10500 ms on the skill timer.
				skill.getSkillAni(0).setPosScrPix(skill.getCreature().p.getPixX(), skill.getCreature().p.getPixY(), 0);
				if (skill.getSkillTime().getDeltaTime() >= 10500) {
					sceneRisk.board.removeElement(skill.getSkillAni(0));

					skill.setNeedDel(true);
				}

				break;

			}
			break;

		case 41:// 为你营造
			switch (skill.getState()) {

			case 0:
				skill.build(1);
				if (skill.getSkillTime().getDeltaTime() >= 500) {
					skill.build(0);
					skill.build(2);
					skill.getCreature().cancelCast();
					addBoard(skill.getSkillAni(0), skill.getX(), skill.getY());
					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:
				switch (skill.getSkillAni(0).direCur) {
				case 0:

					// Direction 0 is the opening pass. The player is hurt once, and the caster is
					// healed once by 1% of maxHP (850 gives 8). The caster moves at double speed
					// while standing in the area.
					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 造成仇敌伤害
						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);

					}

					if (!skill.inDamageVector(skill.getCreature()) && inSkillArea(skill, skill.getCreature())) {

						skill.addDamageElement(skill.getCreature());
						sceneRisk.setAddHP(skill.getCreature(), skill.getCreature().maxHP / 100);
					}

					if (inSkillArea(skill, skill.getCreature())) {
						// 在技能作用范围内加快移动速度
						if (skill.getCreature().p.character.VX_MOVE != (skill.getCreature().moveSpeed * 2)) {
							skill.getCreature().p.character.setMoveSpeed((byte) (skill.getCreature().moveSpeed * 2));

						}

					} else {
						if (skill.getCreature().p.character.VX_MOVE != (skill.getCreature().moveSpeed)) {
							skill.getCreature().p.character.setMoveSpeed(skill.getCreature().moveSpeed);

						}

					}
					if (skill.getSkillAni(0).curActionIsOver()) {

						skill.getSkillAni(0).direCur = 1;

					}

					break;
				case 1:
					// Direction 1 repeats the same effects once per 1000 ms bucket. At the end,
					// the caster's moveSpeed is set to 5 and the area leaves the board.
					int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 1000);

					// 进入新的时间段后，重置已伤害列表
					if (skill.getTimeIndex() != timeIndex) {
						skill.getDamageVector().removeAllElements();
						skill.setTimeIndex(timeIndex);
					}
					// 持续伤害玩家
					if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
						// 造成仇敌伤害
						skill.addDamageElement(sceneRisk.curCreature);
						sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100), false);

					}

					if (!skill.inDamageVector(skill.getCreature()) && inSkillArea(skill, skill.getCreature())) {

						skill.addDamageElement(skill.getCreature());
						sceneRisk.setAddHP(skill.getCreature(), skill.getCreature().maxHP / 100);
					}

					if (inSkillArea(skill, skill.getCreature())) {
						// 在技能作用范围内加快移动速度
						if (skill.getCreature().p.character.VX_MOVE != (skill.getCreature().moveSpeed * 2)) {
							skill.getCreature().p.character.setMoveSpeed((byte) (skill.getCreature().moveSpeed * 2));

						}

					} else {
						if (skill.getCreature().p.character.VX_MOVE != (skill.getCreature().moveSpeed)) {
							skill.getCreature().p.character.setMoveSpeed(skill.getCreature().moveSpeed);

						}

					}

					if (skill.getSkillTime().getDeltaTime() >= skill.getSkill().getSkillCastTime()) {
						skill.getCreature().moveSpeed = 5;
						sceneRisk.board.removeElement(skill.getSkillAni(0));
						skill.setNeedDel(true);
					}

					break;
				}
				break;
			default:
				break;
			}
			break;

		case 42:// 爆裂焰弹
		case 45:
		case 46:

			switch (skill.getState()) {
			case 0:
				skill.build(1);
				// Two seconds of cast, then the projectile flies.
				if (skill.getSkillTime().getDeltaTime() >= 2000) {
					skill.getCreature().cancelCast();
					skill.build(0);
					skill.setState(1);
					skill.playSound();
				}
				break;

			case 1:

				// Flies and hurts the player once per 1000 ms bucket. These ids end only through
				// the off-board check in drawSkill.
				skill.skillFly();
				int timeIndex = (int) (skill.getSkillTime().getDeltaTime() / 1000);

				// 进入新的时间段后，重置已伤害列表
				if (skill.getTimeIndex() != timeIndex) {
					skill.getDamageVector().removeAllElements();
					skill.setTimeIndex(timeIndex);
				}
				// 持续伤害玩家
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

				}

				break;
			default:

				break;

			}

			break;
		case 43:// 怪物随即出现
			switch (skill.getState()) {

			case 0:

				skill.build(0);

				int num = 0;
				int count = 0;
				// The first candidate tile is the skill's own first area tile; later candidates
				// are random tiles next to the caster, with up to 20 misses per tick.
				int x = skill.getArea()[num][0];
				int y = skill.getArea()[num][1];
				while (num != 1) {
					skill.setXY(x, y);
					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getArea()));
					Tool.println("x = " + x + "   y = " + y);
					if (sceneRisk.board.canAddPoints(x, y)) {

						num++;
						count = 0;
						skill.setState(1);

						skill.playSound();
					} else {

						x = skill.getCreature().p.getX() + sceneRisk.rnd.nextInt() % 2;
						y = skill.getCreature().p.getY() + sceneRisk.rnd.nextInt() % 2;

						if (++count == 20) {
							break;
						}
					}
				}

				break;

			case 1:
				// After animation 0 completes three times, a random NPC is added at the chosen
				// tile.
				if (skill.tmpFrame > 2) {
					skill.getCreature().cancelCast();

					sceneRisk.addRandomNPC((byte) -1, skill.getX(), skill.getY());

					skill.setNeedDel(true);
				} else {
					if (skill.getSkillAni(0).curActionIsOver()) {
						skill.tmpFrame++;
					}
				}
				break;
			default:
				break;

			}
			break;
		case 44:// 炮弹攻击
			switch (skill.getState()) {
			case -1:
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime()) {
					// After the delay, the strike locks onto the player's tile at that moment and
					// places the marker there. The shell then drops the same way as id 10, with
					// only one explosion.
					skill.setXY(sceneRisk.curCreature.p.getX(), sceneRisk.curCreature.p.getY());
					skill.setArea(ABSkill.getArea(skill.getX(), skill.getY(), skill.getSkill().transDire(skill.getCreature().p.getDire())));
					skill.build(2);

					addBoard(skill.getSkillAni(2), skill.getX(), skill.getY());
					skill.setState(0);

				}
				break;

			case 0:
				// The shell launches 1000 ms after the target was locked.
				if (skill.getSkillTime().getDeltaTime() >= skill.getDelayTime() + 1000) {
					skill.tmpMapX = skill.getMapPixX();
					skill.tmpMapY = skill.getMapPixY();
					skill.tmpScreenY = DBoard.screenY;
					skill.setMapPixX(skill.tmpMapX + (skill.tmpMapY + DBoard.screenY) * 99 / 104);
					skill.setMapPixY(-DBoard.screenY);
					skill.build(1);
					skill.setState(1);
				}
				break;
			case 1:
				// 子弹爆炸动画
				sceneRisk.board.removeElement(skill.getSkillAni(2));
				removeBoard(skill.getSkillAni(2));

				if (skill.getMapPixY() < skill.tmpMapY) {
					skill.setMapPixX(skill.getMapPixX() - 42);
					skill.setMapPixY(skill.getMapPixY() + 45);
				} else {
					skill.setMapPixX(skill.tmpMapX);
					skill.setMapPixY(skill.tmpMapY);
					skill.build(0);

					sceneRisk.board.addElement(skill.getSkillAni(0), skill.getX(), skill.getY(), 0);
					skill.setState(2);
					skill.playSound();
				}

				break;
			case 2:
				// 持续受到炸弹剩余伤害
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

				}
				if (skill.getSkillAni(0).curActionIsOver()) {
					skill.getCreature().cancelCast();
					sceneRisk.board.removeElement(skill.getSkillAni(0));
					skill.setNeedDel(true);

				}
				break;
			default:
				break;

			}
			break;

		case 49:// 引导

			switch (skill.getState()) {
			case 0:
				skill.build(1);
				// Same timing pattern as ids 21 and 47 but with a 2000 ms wait, and it neither
				// stops the caster nor cancels its cast.
				sceneRisk.board.addElement(skill.getSkillAni(1), skill.getX(), skill.getY(), 0);
				if (skill.getSkillTime().getDeltaTime() >= 2000) {
					skill.build(0);
					// 子弹爆炸动画
					removeBoard(skill.getSkillAni(1));

					skill.setState(1);
					skill.playSound();
				}

				break;

			case 1:

				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));

				}
				if (skill.getSkillAni(0).curActionIsOver()) {

					skill.setNeedDel(true);

				}
				break;
			default:

				break;

			}
			break;

		case 50:
		case 51:
			switch (skill.getState()) {
			case 0:
				skill.build(0);

				// The animation takes the skill direction, minus 2 when the animation's current
				// direction is above 3. setDire is called only when the direction changes.
				if (skill.getSkillAni(0).direCur > 3) {
					if (skill.getSkillAni(0).direCur != (skill.getDire() - 2)) {
						skill.getSkillAni(0).setDire((byte) (skill.getDire() - 2));
					}

				} else {
					if (skill.getSkillAni(0).direCur != (skill.getDire())) {
						skill.getSkillAni(0).setDire(skill.getDire());
					}

				}

				skill.setState(1);
				skill.playSound();
				break;
			case 1:

				skill.skillFly();

				// A flying projectile that stops at its first hit on the player, also counting an
				// area tile one row above the player. The skill ends when the animation finishes;
				// leaving the board is handled in drawSkill.
				if (!skill.inDamageVector(sceneRisk.curCreature) && inSkillRealArea(skill, sceneRisk.curCreature)) {
					// 玩家受到伤害

					skill.addDamageElement(sceneRisk.curCreature);
					sceneRisk.playerHurt(skill.getCreature(), sceneRisk.curCreature, sceneRisk.getHurtNum(skill.getAttack(), sceneRisk.curCreature.defense, 100));
					skill.setState(2);

				}
				break;
			case 2:
				if (skill.getSkillAni(0).curActionIsOver()) {

					skill.setNeedDel(true);
				}
				break;

			}

			break;
		}
	}

	// 注册一个动画
	public void addBoard(DCharacter character, int x, int y) {
		// A thin wrapper over board.addElement, passing 0 as the last argument, the same value the
		// direct calls in this class use.
		sceneRisk.board.addElement(character, x, y, 0);

	}

	// 销毁一个动画
	public void removeBoard(DCharacter character) {
		// Removes the element from the board; the skill's own animation slot is left untouched.
		sceneRisk.board.removeElement(character);
	}

	// 重置一个动画屏幕绝对位置
	public void setBoardPixXY(DCharacter character, int scrPixx, int scrPixy) {
		// Sets an absolute screen pixel position; the third argument is 0, as in every call here.
		character.setPosScrPix(scrPixx, scrPixy, 0);
	}

	// 在技能区域内
	public boolean inSkillArea(ABSkill skill, ABCreature creature) {
		// A linear scan of the area rows, each holding a tile x at [0] and a tile y at [1]. An
		// empty area returns false. For example, area {{3,4},{4,4}} contains a creature at (4,4)
		// but not one at (4,5).
		boolean inArea = true;
		byte[][] area = skill.getArea();
		for (int i = 0; i < area.length; i++) {
			if (creature.p.getX() == area[i][0] && creature.p.getY() == area[i][1]) {
				return inArea;
			}
		}
		inArea = false;
		return inArea;
	}

	//在技能区域内（含目标上方一格）
	public boolean inSkillRealArea(ABSkill skill, ABCreature creature) {
		boolean inArea = true;
		byte[][] area = skill.getArea();
		for (int i = 0; i < area.length; i++) {
			// Also matches when an area tile is one row above the creature; for example, area tile
			// (4,4) catches a creature at (4,5).
			if (creature.p.getX() == area[i][0] && creature.p.getY() == area[i][1] || creature.p.getX() == area[i][0] && (creature.p.getY() - 1) == area[i][1]) {
				return inArea;
			}
		}
		inArea = false;
		return inArea;
	}

	
	//在屏幕区域内
	public boolean inScreenArea(ABCreature creature) {
		// Uses the creature's tile coordinates, not its pixel position.
		return sceneRisk.board.checkInScreen(creature.p.getX(), creature.p.getY());

	}

	// 添加计时器
	public void addSkillTime(ABSkill skill) {
		// Only registered timers are paused and resumed; run() unregisters a skill's timer when
		// the skill is purged.
		timeVector.addElement(skill.getSkillTime());

	}

	// 移除计时器
	public void removeSkillTime(ABSkill skill) {
		timeVector.removeElement(skill.getSkillTime());
	}

	// 暂停所有计时器
	public void skillTimeStop() {
		// Pairs with skillTimeResume, so all registered skill timers stop and resume together.
		for (int i = 0; i < timeVector.size(); i++) {
			GameTime gameTime = timeVector.elementAt(i);
			gameTime.stop();

		}

	}

	// 恢复所有计时器
	public void skillTimeResume() {
		for (int i = 0; i < timeVector.size(); i++) {
			GameTime gameTime = timeVector.elementAt(i);

			gameTime.resume();

		}

	}

}

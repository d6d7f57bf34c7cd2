/*
 * Keeps one fighter's battle state around a Players object and links the two both ways through
 * p.creature. Buffs sit in buffVector, at most one per type. buffCheck drops the buffs whose time
 * has run, and buffEnd puts back what each type changed, using the values saved in orgAtt, orgDef,
 * orgAttTimeNum and moveSpeed. timeStop and timeResume act on every timer the creature and its
 * Players hold, including buff timers and skill cooldowns, so a pause freezes all of them
 * together.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.module.player.Players;
import android.sgws.hw.module.player.Skill;
import android.sgws.hw.tools.GameTime;

import java.util.Vector;

/**
 * 战斗单位: a Players with its battle values, buffs, AI flags and timers.
 */
public class ABCreature {

	/**
	 * The constructor sets p.creature to this, so a Players points to the creature built for it
	 * most recently.
	 */
	public Players p;

	public int curHP, maxHP;
	public int curMP, maxMP;
	public int attack, defense;
	/** 未加buff的攻防 */
	public int orgAtt, orgDef;
	/** 未加buff的攻击间隔 */
	private int orgAttTimeNum;

	/**
	 * buffEnd writes this value back to the character when buff types 7 and 10 end, so it serves
	 * as the unbuffed speed.
	 */
	public byte moveSpeed = 5;
	/** 一格 */
	public short minMoveLength = 50;
	public int npcAttNum = 25;
	public int rushLength;

	public ABCreature captain;
	/**
	 * Only setCaptain sets this to true.
	 */
	public boolean hasCaptain;
	public Vector<ABCreature> groupMember = new Vector<ABCreature>();
	/**
	 * addBuff keeps at most one entry per buff type.
	 */
	public Vector<ABBuff> buffVector = new Vector<ABBuff>();

	public GameTime skillCD;
	public GameTime bossActionTime;
	public GameTime deadAniTime;

	public boolean isDead, isCast, isShoot, isChase, isRush, canMove = true;
	public boolean isRandomAdd, isCaptain, isAvatar, isBoss, isRemove, isHurt;
	public boolean isComeIn, isGoBack, isRealBack, isIce, isBeSad, isAttback;
	public boolean isHurtTwo, isLvBu, isMove, isHorseRush, isBeRushed, isDeadAni;
	public boolean isEscape, isZhangjiao;
	/** 杂兵 */
	public boolean isZB;

	public ABCreature(Players p) {
		this.p = p;
		p.creature = this;
		// Saved once here, and buffEnd type 4 restores p.attTimeNum to exactly this value.
		orgAttTimeNum = p.attTimeNum;
		// These run from creation, like a Skill's cooldown timer; an NPC's attTime is started nowhere else.
		if (p.attTime != null) {
			p.attTime.start();
		}
		skillCD = new GameTime("skillCD");
		skillCD.start();
		bossActionTime = new GameTime("bossAction");
		bossActionTime.start();
		// Unlike skillCD and bossActionTime, this timer is created but not started.
		deadAniTime = new GameTime("deadAni");
	}

	public ABCreature(Players p, boolean isZB) {
		this(p);
		// Set after this(p), so the one-argument constructor leaves isZB false.
		this.isZB = isZB;
	}

	public void setCaptain(ABCreature c) {
		captain = c;
		hasCaptain = true;
	}

	/**
	 * Changes only the drawn character's values; curHP and maxHP stay as they are.
	 */
	public void setDrawHP(int cur, int max) {
		p.character.setCurHP(cur);
		p.character.setMaxHP(max);
	}

	/** 同类buff只刷新时间 */
	public void addBuff(ABBuff buff) {
		// When a buff of the same type is found, it is replaced in place, so its duration restarts
		// from the new buff's timer. No stat is reapplied or restored here.
		for (int i = 0; i < buffVector.size(); i++) {
			if (buffVector.elementAt(i).getBuffType() == buff.getBuffType()) {
				buffVector.setElementAt(buff, i);
				return;
			}
		}
		buffVector.addElement(buff);
	}

	/**
	 * Drops ended buffs and puts back what they changed; creatureBuff then reapplies the rest.
	 */
	public void buffCheck() {
		for (int i = 0; i < buffVector.size(); i++) {
			ABBuff buff = buffVector.elementAt(i);
			if (buff.isOver()) {
				// The i-- makes the element that shifts into slot i get checked too. Example: with
				// [A over, B over], A is removed at 0, i becomes -1, the loop raises it to 0, and
				// B is checked.
				buffVector.removeElementAt(i);
				i--;
				buffEnd(buff.getBuffType());
			}
		}
	}

	public void clearBuff() {
		// Each buff's changes are undone before the vector is emptied, and then the player's buff
		// status is reset.
		for (int i = 0; i < buffVector.size(); i++) {
			buffEnd(buffVector.elementAt(i).getBuffType());
		}
		buffVector.removeAllElements();
		p.buffStatusReset();
	}

	private void buffEnd(byte type) {
		// Types not listed here, such as 5 or 8, change nothing when they end.
		switch (type) {
		case 4:
			p.attTimeNum = orgAttTimeNum;
			break;
		case 6:
			defense = orgDef;
			break;
		case 7:
			defense = orgDef;
			p.character.setMoveSpeed(moveSpeed);
			break;
		case 9:
			attack = orgAtt;
			break;
		case 10:
			p.character.setMoveSpeed(moveSpeed);
			break;
		case 11:
			isGoBack = false;
			break;
		case 12:
			isHurtTwo = false;
			break;
		case 13:
			isLvBu = false;
			defense = orgDef;
			break;
		}
	}

	public void cancelCast() {
		isCast = false;
	}

	public boolean checkBossCanAction() {
		// True once the time since bossActionTime was started or resumed reaches
		// ABScene.BOSS_ACTION_TIME.
		return bossActionTime.getDeltaTime() >= ABScene.BOSS_ACTION_TIME;
	}

	public boolean isFullHP() {
		// Uses >= so HP above the maximum also counts as full.
		return curHP >= maxHP;
	}

	/** 暂停自身及p的所有计时器 */
	public void timeStop() {
		for (GameTime t : timers()) {
			t.stop();
		}
	}

	public void timeResume() {
		for (GameTime t : timers()) {
			t.resume();
		}
	}

	/**
	 * The list is rebuilt on each call from the current buffs and skills.
	 */
	private Vector<GameTime> timers() {
		Vector<GameTime> v = new Vector<GameTime>();
		// Players timers may be null (the constructor checks attTime for null), so the null ones
		// are skipped below.
		GameTime[] times = { skillCD, bossActionTime, deadAniTime, p.attTime, p.recoverTime, p.danTime, p.comboTime, p.danStunTime };
		for (int i = 0; i < times.length; i++) {
			if (times[i] != null) {
				v.addElement(times[i]);
			}
		}
		for (int i = 0; i < buffVector.size(); i++) {
			v.addElement(buffVector.elementAt(i).getTime());
		}
		for (int i = 0; i < p.skillVector.size(); i++) {
			Skill skill = p.skillVector.elementAt(i);
			if (skill.getSkillCDTime() != null) {
				v.addElement(skill.getSkillCDTime());
			}
		}
		return v;
	}
}

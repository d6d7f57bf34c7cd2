/*
 * Wraps a DPlayers animated character as one game unit: an NPC, built with a nonzero id, or a unit
 * with id 0 built from a dan style. Each constructor creates its own set of GameTime timers. State
 * queries read the character's current animation state, and grid coordinates come from its pixel
 * position divided by 50, so after free() nulls the character those queries give false or -1.
 * Attack checks combine the three-step dan index with per-style rectangles, straight lines of
 * judgeSize cells, a Manhattan sight range and NPC cell offsets. Each cooldown or interval
 * compares a timer's elapsed time with a limit, and restarting the timer begins a new wait.
 */
package android.sgws.hw.module.player;

import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.DElement;
import android.sgws.hw.scene.DPlayers;
import android.sgws.hw.scene.DPoint;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Enumeration;

public class Players extends Entity{
	public Players(int id,String res,byte type,Role p){
		// An id of 0 only logs a message, so no character or timers are created on this path.
		if(id==0)
			Tool.println("NPC id 不能为0！");
		else{
			playerID=id;
			role=p;
			charRes=res;
			npcType=type;
			
			// The NPC attack interval starts at 1000 and is tested against attTime in npcCanAtt().
			attTimeNum=1000;
			drawHP=true;
			character=new DPlayers(this,ResManager.getDAnimat(charRes,1));
			character.init();
			canAttArea=NpcData.NPC_ATTACK_AREA[0];
			attTime=new GameTime(res+"_att");
			recoverTime=new GameTime(res+"_recover");
		}
	}
	/**
	 * Sets playerID to 0, and creates the dan, combo, recover and dan-stun timers instead of the
	 * NPC attack timer.
	 */
	public Players(String res,int danStyle,Role p){
		playerID=0;
		charRes=res;
		this.danStyle=danStyle;
		role=p;
		character=new DPlayers(this,ResManager.getDAnimat(charRes,2));
		character.init();
		danTime=new GameTime(res+"_dan");
		comboTime=new GameTime(res+"_combo");
		recoverTime=new GameTime(res+"_recover");
		danStunTime=new GameTime(res+"_danstun");
	}

	/** 设置骑乘动画 */
	public void setHorseRes(String res){
		DCharacter horse=new DCharacter(ResManager.getDAnimat(res,2));
		character.setHorse(horse);		
	}
	
	/** 设置光环动画 */
	public void setLightRes(String res){
		DCharacter light=new DCharacter(ResManager.getDAnimat(res,2));
		character.setLight(light);
	}
	
	public void setHasShadow(boolean shadow){
		character.setHasShadow(shadow);
	}
	
	/**
	 * After this, the on*() checks return false and the coordinate getters return -1 until a new
	 * character is set.
	 */
	public void free(){
		if(character!=null){
			character.free();
			ResManager.delAnimat(character.name,false);
			character=null;
		}
	}
	
	/** 增加一招技能 */
	public void addSkill(int sid){
		Skill skill=new Skill(sid);
		this.skillVector.addElement(skill);
	}

	/** 根据ID获得技能 */
	public Skill getSkillByID(int sid)
	{
		// Returns the first skill whose ID matches, or null if none matches, so duplicate IDs
		// shadow later entries.
		for(Enumeration<Skill> e=skillVector.elements();e.hasMoreElements();)
		{
			Skill skill=e.nextElement();
			if(skill.getSkillID()==sid)
				return skill;
		}
		return null;
	}

	/** 根据type获得技能 */
	public Skill getSkillByType(byte type)
	{
		for(Enumeration<Skill> e=skillVector.elements();e.hasMoreElements();)
		{
			Skill skill=e.nextElement();
			if(skill.getSkillType()==type)
				return skill;
		}
		return null;
	}

	/** 检查对应的技能冷却时间是否已结束 */
	public boolean canUseSkill(Skill skill)
	{
		// A skill is ready once its timer's elapsed time reaches its CD; resetSkill restarts that
		// timer.
		return skill.getSkillCDTime().getDeltaTime()>=skill.getSkillCD();
	}

	/** 检查是否有技能冷却时间已结束 */
	public boolean canUseSkill()
	{
		for(Enumeration<Skill> e=creature.p.skillVector.elements();e.hasMoreElements();)
		{
			Skill skill=e.nextElement();
			//对应的冷却时间已结束
			if(canUseSkill(skill))
				return true;
		}
		return false;
	}

	/** 重置冷却时间 */
	public void resetSkill(Skill skill)
	{
		skill.getSkillCDTime().restart();
	}

	/** buff状态复位 */
	public void buffStatusReset(){
		for(int i=0;i<buffStatus.length;i++){
			buffStatus[i]=false;
		}
	}
	
	public boolean canAction()
	{
		// buffStatus entries 0 and 2 block actions, as do the fly, dead, stun, poke, fall and fire
		// states.
		return 
		!buffStatus[0]&&
		!buffStatus[2]&&
		!onFly()&&!onDead()&&!onStun()&&!onPoke()&&!onFall()&&!onAttack();
	}
	public boolean canBossAction()
	{
		return
		!onFly()&&!onDead()&&!onAttack();
	}
	
	public void danAttack(){
		// Cycles the dan index 0, 1, 2, 0, and each step restarts the timer that danCheck uses to
		// drop back to 0.
		danIndex++;
		if(danIndex>2) danIndex=0;
		danTime.restart();
	}
	
	public void danCheck(){
		if(danTime.getDeltaTime()>DAN_TIME){
			if(danIndex!=0){
				danIndex=0;
			}
		}
	}

	/** 连击是否超时 */
	public boolean comboOver(){
		return comboTime.getDeltaTime()>=COMBO_TIME;
	}
	public boolean danStunCheck(){
		return danStunTime.getDeltaTime()>=DAN_STUN_TIME;
	}
	public boolean needDanStun(){
		return needDanStun;
	}
	public void addCombo(int combo){
		// The combo count only grows here, while each hit restarts the window that comboOver
		// measures.
		comboNum+=combo;
		comboTime.restart();
	}
	public int getComboNum(){
		return comboNum;
	}
	
	public boolean canAttack(){
		return character!=null&&character.moveOver()
		&&canAction()&&character.stateCur!=DElement.STATE_FIRE&&
		character.stateCur!=DElement.STATE_FIRE2&&character.stateCur!=DElement.STATE_FIRE3;
	}
	public boolean onStand(){
		return character!=null&&character.stateCur==DElement.STATE_STAND;
	}
	public boolean onWalk(){
		return character!=null&&character.stateCur==DElement.STATE_WALK;
	}
	public boolean onAttack(){
		return character!=null&&
		(character.stateCur==DElement.STATE_FIRE||
		character.stateCur==DElement.STATE_FIRE2||
		character.stateCur==DElement.STATE_FIRE3);
	}
	public boolean onFly(){
		return character!=null&&character.stateCur==DElement.STATE_FLY;
	}
	public boolean onStun(){
		return character!=null&&character.stateCur==DElement.STATE_STUN;
	}
	public boolean onDead(){
		return character!=null&&character.stateCur==DElement.STATE_DIE;
	}
	public boolean onPoke(){
		return character!=null&&character.stateCur==DElement.STATE_POKE;
	}
	public boolean onFall(){
		return character!=null&&character.stateCur==DElement.STATE_FALL;
	}
	
	public boolean curActionOver(){
		return character.curActionIsOver();
	}
	
	
	/** 设置ID */
	public void setID(int id)
	{
		this.playerID=id;
	}
	/** 获得ID */
	public int getID()
	{
		return this.playerID;
	}

	public int getX(){
		// Converts pixels to 50-pixel cells; for example, a pixel x of 175 gives cell 3.
		return character==null?-1:character.scrPixcurx/50;
	}
	public int getY(){
		return character==null?-1:character.scrPixcury/50;
	}
	public int getPixX(){
		return character==null?-1:character.scrPixcurx;
	}
	public int getPixY(){
		return character==null?-1:character.scrPixcury;
	}

	/** 获得方向 */
	public byte getDire(){
		return character==null?(byte)-1:character.direCur;
	}
	
	public void setDire(byte dire){
		if(character!=null){
			character.direCur=dire;
		}
	}

	public DPoint getXYPoint()
	{
		return new DPoint(getX(),getY());
	}

	/** 
	 * 获得招式的攻击范围(相对于自身的像素)
	 * 数组下标,0=X,1=Y,2=W,3=H,以矩形形式返回.
	 * */
	public int[] getAttackArea(byte dire)
	{
		return transAttack(danStyle,dire,danIndex);
	}
	
	public boolean inAttackArea(Players p,byte dire){
		int[] attArea=getAttackArea(dire);
		// The target must lie within W and H of the offset point on either side; for example, self
		// at (100,200) with area {0,-50,75,25} and target at (160,170) gives 60<=75 and 20<=25, a
		// hit.
		int px=Math.abs(p.getPixX()-(getPixX()+attArea[0]));
		int py=Math.abs(p.getPixY()-(getPixY()+attArea[1]));
		return px<=attArea[2]&&py<=attArea[3];
	}
	
	public boolean canMusou(){
		return canMusou;
	}
	public void setCanMusou(boolean b){
		this.canMusou=b;
	}
	
	/** 目标是否在朝向的直线攻击范围内 */
	public boolean inAttackLine(Players p,byte dire){
		// The target must share the row or column and be at most judgeSize cells ahead; for
		// example, facing up from (4,6) with judgeSize[1]=2 reaches (4,4) but not (4,3).
		switch(dire){
			case DElement.DIRE_UP:
				if(p.getX()==getX()){
					if(p.getY()<=getY()&&
							p.getY()>=getY()-judgeSize[1]){
						return true;
					}
				}
			break;
			case DElement.DIRE_LEFT:
				if(p.getY()==getY()){
					if(p.getX()<=getX()&&
							p.getX()>=getX()-judgeSize[0]){
						return true;
					}
				}
			break;
			case DElement.DIRE_DOWN:
				if(p.getX()==getX()){
					if(p.getY()>=getY()&&
							p.getY()<=getY()+judgeSize[1]){
						return true;
					}
				}
			break;
			case DElement.DIRE_RIGHT:
				if(p.getY()==getY()){
					if(p.getX()>=getX()&&
							p.getX()<=getX()+judgeSize[0]){
						return true;
					}
				}
			break;
		}
		return false;
	}
	
	public void setEyeShot(byte eye){
		eyeShot=eye;
	}
	public byte getEyeShot(){
		return eyeShot;
	}

	/** NPC是否在视线之内 */
	public boolean inEyeShot(Players p){
		// A sight of -1 means unlimited; otherwise distance is |dx|+|dy|, so (2,3) to (5,4) is 4
		// and is seen with a sight of 4.
		if(getEyeShot()!=-1){
			int px=Math.abs(getX()-p.getX());
			int py=Math.abs(getY()-p.getY());
			return px+py<=getEyeShot();
		}
		return true;
	}
	public byte[][] getCanAttArea(){
		return canAttArea;
	}
	/** 目标是否在NPC可攻击的格子内 */
	public boolean inNpcAttArea(Players p){
		// Each row of canAttArea is an x,y cell offset from this unit, and a hit needs the target
		// to stand on one of those cells exactly.
		for(int i=0;i<getCanAttArea().length;i++){
			int cx=getX()+getCanAttArea()[i][0];
			int cy=getY()+getCanAttArea()[i][1];
			if(cx==p.getX()&&cy==p.getY())	return true;
		}
		return false;
	}
	/** 无双回复是否结束 */
	public boolean recoverOver(){
		return recoverOver(1);
	}
	/** 无双回复是否结束 */
	public boolean recoverOver(int divisor){
		// Larger divisor values shorten the wait, for example 2 halves recoverTimeNum. A divisor of
		// 0 throws.
		return recoverTime.getDeltaTime()>=recoverTimeNum/divisor;
	}

	/** NPC自动设置朝向目标 */
	public void setDireTo(Players p){
		// A horizontal offset wins: any dx below or above 0 turns the unit left or right, and only
		// when dx is 0 does dy choose down, or up when dy<=0, including the same cell.
		if(p.npcType!=NPC_MACHINE){
			int dx=p.getX()-getX();
			int dy=p.getY()-getY();
			if(dx<0){
				if(getDire()!=DElement.DIRE_LEFT)
					setDire(DElement.DIRE_LEFT);
			}
			else if(dx==0){
				if(dy>0){
					if(getDire()!=DElement.DIRE_DOWN)
						setDire(DElement.DIRE_DOWN);
				}else{
					if(getDire()!=DElement.DIRE_UP)
						setDire(DElement.DIRE_UP);
				}
			}else{
				if(getDire()!=DElement.DIRE_RIGHT)
					setDire(DElement.DIRE_RIGHT);
			}
		}
	}
	
	/** NPC攻击间隔是否结束 */
	public boolean npcCanAtt(){
		// Ready once attTime's elapsed time reaches attTimeNum.
		return attTime.getDeltaTime()>=attTimeNum;
	}
	
}

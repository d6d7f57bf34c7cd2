/*
 * Describes one skill's fixed settings and keeps a shared table of skill animation resources. The
 * constructor finds the given ID in SkillData.SKILL_ID and copies the values at that same index
 * from the parallel SkillData arrays, then starts a cooldown timer for the instance. The static
 * skillResVector is built by initAllSkillRes from SkillResData and searched by getSkillRes, so
 * initAllSkillRes must run before any getSkillRes call, and freeAllSkillRes ends that use until
 * the next init. transDire turns the stored attack area into a copy rotated for the casting
 * direction and leaves the stored area unchanged.
 */
package android.sgws.hw.module.player;

import android.sgws.hw.scene.DElement;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Skill
{
	/**
	 * Skill categories held in skillType; the constructor copies the value from
	 * SkillData.SKILL_TYPE without checking it against this list.
	 */
	static final public byte TYPE_MUSOU=0;											//统帅技能
	static final public byte TYPE_HORSE=1;											//马技能
	static final public byte TYPE_ADDHP=2;											//恢复技能
	static final public byte TYPE_OTHER=3;											//其他技能
	static final public byte TYPE_ENEMY=4;											//怪自带技能
	
	/**
	 * Casting modes held in skillCastType.
	 */
	static final public byte CASTTYPE_QUICK=0;										//瞬发
	static final public byte CASTTYPE_LEAD=1;										//吟唱
	
	/**
	 * Buff kinds held in skillBuffType; the codes are not contiguous (3, 5 and 8 have no constant
	 * here), so don't use them as array indexes.
	 */
	static final public byte BUFFTYPE_DIZZY=0;										//昏迷
	static final public byte BUFFTYPE_TAUNT=1;										//嘲讽
	static final public byte BUFFTYPE_TIE=2;										//拘束
	static final public byte BUFFTYPE_ATTSPEED=4;									//攻速
	static final public byte BUFFTYPE_DEFUP=6;									//防御力
	static final public byte BUFFTYPE_MOVESPEED=7;									//移动速度
	static final public byte BUFFTYPE_ATTUP=9;										//攻击力提升
	static final public byte BUFFTYPE_FROZEN=10;									//冰冻
	static final public byte BUFFTYPE_GOBACK=11;									//拉怪
	static final public byte BUFFTYPE_HURTTOW=12;									//秒杀
	static final public byte BUFFTYPE_LVBU=13;										//吕布
	
	/**
	 * Skill IDs; a Skill gets its settings only when its ID occurs in SkillData.SKILL_ID.
	 */
	static final public int ID_GYMUSOU=0;
	static final public int ID_ZFMUSOU=1;
	static final public int ID_ZYMUSOU=2;
	static final public int ID_HZMUSOU=3;
	static final public int ID_SSXMUSOU=4;
	static final public int ID_CT=5;
	static final public int ID_BH=6;
	static final public int ID_HQL=7;												//火球雨
	static final public int ID_SS=8;
	static final public int ID_XM=9;												//心眠
	static final public int ID_FIRE_BALL=10;										//火球
	static final public int ID_FIRE_FLAMES=11;										//火焰
	static final public int ID_FIRE_RING=12;										//火圈
	static final public int ID_FIRE_SEA=13;
	static final public int ID_LIGHTING_S=14;										//雷纵
	static final public int ID_IRON_ARMOR=15;										//铁甲
	static final public int ID_ICE_AREA=16;											//冰区
	static final public int ID_ICE_DEF=17;											//冰盾
	static final public int ID_ICE_ATTACK=18;										//攻击型冰
	static final public int ID_ICE_ARROW=19;										//冰箭术
	static final public int ID_ICE_WALL=20;
	static final public int ID_ICE_HILL=21;
	static final public int ID_WATER_FLOOD=22;										//水淹七军
	static final public int ID_LAND_QUAKE=23;										//震地
	static final public int ID_SWORD_RAIN=24;										//剑雨
	static final public int ID_MARK_WARNING=25;
	static final public int ID_RE_FLEX=26;											//金钟罩
	static final public int ID_INC_DEF=27;
	static final public int ID_INC_SPEED=28;
	static final public int ID_INC_AS=29;
	static final public int ID_STATE_SPECIAL=30;									//状态絷缚
	static final public int ID_HURT_TWO=31;											//掩杀
	static final public int ID_HIT_LINE=32;											//猛虎下山型
	static final public int ID_HURT_LINE=33;	
	static final public int ID_HURT_AREA=34;
	static final public int ID_AVA_TAR=35;
	static final public int ID_HURT_NEAR=36;
	static final public int ID_COME_IN=37;											//蓄力瞬移
	static final public int ID_SWORD_MOON=38;										//月刃
	static final public int ID_LAND_TIP=39;											//地裂
	static final public int ID_DIZZY_SPECIAL=40;
	static final public int ID_FIRE_LAND=41;
	static final public int ID_FIRE_BOMB=42;
	static final public int ID_CALL_TWO=43;
	static final public int ID_FIRE_BIG=44;
	static final public int ID_WIND_BIG=45;
	static final public int ID_WIND_FOUR=46;
	static final public int ID_LIGHT_HILL=47;
	static final public int ID_ICE_ROOM=48;
	static final public int ID_LIGHT_RANDOM=49;
	static final public int ID_ARROW_CAR=50;
	static final public int ID_ORC_CAR=51;
	
	
	/**
	 * A separate ID range counting down from 999, well clear of the 0 to 51 block above.
	 */
	static final public int ID_ADDHP=999;
	static final public int ID_ARROWLEFT=998;
	static final public int ID_ARROWMIDDLE=997;
	static final public int ID_ARROWRIGHT=996;
	
	/**
	 * Shared by all instances; null until initAllSkillRes runs and null again after
	 * freeAllSkillRes.
	 */
	static public Vector<SkillRes> skillResVector;
	
	private byte skillType;															//技能类型
	private int skillID;															//技能ID
	private int skillCD;															//技能CD
	private byte skillCastType;														//施法类型
	private byte skillBuffType;														//减益类型
	private int skillBuffTime;														//减益效果时间,毫秒
	private int skillCastTime;														//吟唱时间，毫秒
	/**
	 * Named from the skill name and ID and started in the constructor; stays null when the ID is
	 * not found.
	 */
	private GameTime skillCDTime;													//技能CD计时
	private int[] skillResID;														//技能资源ID
	/**
	 * Rows of x and y offsets, of which transDire reads only columns 0 and 1; holds the SkillData
	 * row itself, not a copy.
	 */
	private byte[][] skillArea;														//技能作用范围
	public Image skillIm;															//技能动画图片
	private String skillName=null;													//技能名称
	private int skillRatio;															//技能攻击系数百分比
	private String skillTitleImg;													//技能栏目标题图片
	private int skillSound;
	
	/**
	 * An unknown ID only prints a message: every other field keeps its default of 0 or null, so
	 * getSkillCDTime and getSkillArea return null and transDire must not be called on such a
	 * skill.
	 */
	public Skill(int id)
	{
		setSkillID(id);
		// Index into the parallel SkillData arrays; -1 means not found, and if an ID were listed
		// twice the first match would win.
		int n = -1;
		for(int i=0;i<SkillData.SKILL_ID.length;i++)
		{
			if(SkillData.SKILL_ID[i]==id)
			{
				n=i;
				break;
			}
		}
		if(n==-1)
		{
			Tool.println("无此技能！id = "+id);
		}
		else
		{
			setSkillType(SkillData.SKILL_TYPE[n]);
			setSkillResID(SkillData.SKILL_RESID[n]);
			setSkillTitleImg(SkillData.SKILL_TITLEIMG[n]);
			setSkillSound(SkillData.SKILL_SOUND[n]);
			setSkillCastTime(SkillData.SKILL_CASTTIME[n]);
			setSkillCastType(SkillData.SKILL_CASTTYPE[n]);
			setSkillBuffType(SkillData.SKILL_BUFFTYPE[n]);
			setSkillBuffTime(SkillData.SKILL_BUFFTIME[n]);
			setSkillCD(SkillData.SKILL_CD[n]);
			setSkillRatio(SkillData.SKILL_RATIO[n]);
			setSkillArea(SkillData.SKILL_AREA[n]);
			setSkillName(SkillData.SKILL_NAME[n]);
			// The cooldown timer is started at construction, before any cast.
			skillCDTime = new GameTime("Skill_"+getSkillName()+"_"+getSkillID());
			skillCDTime.start();		
		}
	}
	
	/** 
	 * 方法功能:初始化所有的技能动画资源
	 * 返回类型:void
	 */
	static public void initAllSkillRes()
	{
		// Each call builds a new list and drops any earlier one, with one SkillRes per
		// SkillResData row in table order.
		skillResVector = new Vector<SkillRes>();		
		for(int i=0;i<SkillResData.SKILL_RES_DATA.length;i++)
		{
			SkillRes sr = new SkillRes(SkillResData.SKILL_RES_DATA[i]);
			skillResVector.addElement(sr);
		}
	}

	/** 
	 * 方法功能:清空skillResVector
	 * 返回类型:void
	 */
	static public void freeAllSkillRes()
	{
		// Throws NullPointerException if the list was never built or was already freed, because it
		// is dereferenced before being set to null.
		skillResVector.removeAllElements();
		skillResVector = null;
	}
	
	/** 
	 * 方法功能:根据技能资源id，获取相应的资源字符串
	 * 返回类型:String，找不到时为null
	 */
	static public String getSkillRes(int id)
	{
		String res = null; 
		
		// Linear scan where the first entry with a matching ID wins and an unknown ID gives null;
		// for example id 10 returns the path from the row whose first column is "10".
		for(int i=0;i<skillResVector.size();i++)
		{
			SkillRes sr = skillResVector.elementAt(i);
			if(sr.getResID()==id)
			{
				res = sr.getResStr();
				break;
			}
		}
		
		return res;
	}
	
	/** 
	 * 方法功能:根据技能释放的方向，确定技能攻击范围
	 * 返回类型:byte[][]
	 */
	public byte[][] transDire(byte dire)
	{
		// Copies the area so the rotations below never change the SkillData row that skillArea
		// refers to, which every Skill with the same ID shares.
		byte area[][] = new byte[getSkillArea().length][2];
		
		for(int i=0;i<getSkillArea().length;i++)
		{
			area[i][0] = getSkillArea()[i][0];
			area[i][1] = getSkillArea()[i][1];
		}		
		
		// Up and the four diagonals keep the stored layout, while left, down and right transform
		// each offset pair; any other value prints a message and returns the unrotated copy.
		switch(dire)
		{
			//范围不变
			case DElement.DIRE_UP:
			case DElement.DIRE_LU:
			case DElement.DIRE_LD:
			case DElement.DIRE_RD:
			case DElement.DIRE_RU:
				break;
			// (x, y) becomes (y, -x); for example (1, 2) turns into (2, -1).
			case DElement.DIRE_LEFT:
				for(int i=0;i<area.length;i++)
				{					
					byte x = area[i][0];
					byte y = area[i][1];
					area[i][0] = y;
					area[i][1] = (byte)(x*-1);
				}
				break;
			// Mirrors across the x axis, so (x, y) becomes (x, -y); for example (1, 2) turns into
			// (1, -2).
			case DElement.DIRE_DOWN:
				for(int i=0;i<area.length;i++)
				{					
					byte x = area[i][0];
					byte y = area[i][1];						
					area[i][0] = x;
					area[i][1] = (byte)(y*-1);
				}				
				break;
			// (x, y) becomes (-y, x), the opposite turn to left; for example (1, 2) turns into
			// (-2, 1).
			case DElement.DIRE_RIGHT:
				for(int i=0;i<area.length;i++)
				{					
					byte x = area[i][0];
					byte y = area[i][1];
					area[i][0] = (byte)(y*-1);
					area[i][1] = x;
				}	
				break;
			default:
				Tool.println("方向错误！dire = "+dire);
			break;
		}
		return area;
	}

	public int getSkillID() {
		return skillID;
	}

	public void setSkillID(int skillID) {
		this.skillID = skillID;
	}

	public byte getSkillType() {
		return skillType;
	}

	public void setSkillType(byte skillType) {
		this.skillType = skillType;
	}

	public int getSkillCD() {
		return skillCD;
	}

	public void setSkillCD(int skillCD) {
		this.skillCD = skillCD;
	}

	public int[] getSkillResID() {
		return skillResID;
	}

	public void setSkillResID(int[] skillResID) {
		this.skillResID = skillResID;
	}

	public String getSkillName() {
		return skillName;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}

	/**
	 * Returns the stored array itself, so writing into it changes every Skill built from the same
	 * SkillData row; transDire gives a per-cast copy instead.
	 */
	public byte[][] getSkillArea() {
		return skillArea;
	}

	public void setSkillArea(byte[][] skillArea) {
		this.skillArea = skillArea;
	}

	public int getSkillRatio() {
		return skillRatio;
	}

	public void setSkillRatio(int skillRatio) {
		this.skillRatio = skillRatio;
	}

	public byte getSkillCastType() {
		return skillCastType;
	}

	public void setSkillCastType(byte skillCastType) {
		this.skillCastType = skillCastType;
	}

	public byte getSkillBuffType() {
		return skillBuffType;
	}

	public void setSkillBuffType(byte skillBuffType) {
		this.skillBuffType = skillBuffType;
	}

	public int getSkillBuffTime() {
		return skillBuffTime;
	}

	public void setSkillBuffTime(int skillBuffTime) {
		this.skillBuffTime = skillBuffTime;
	}

	public int getSkillCastTime() {
		return skillCastTime;
	}

	public void setSkillCastTime(int skillCastTime) {
		this.skillCastTime = skillCastTime;
	}

	/**
	 * Null for a Skill whose ID was not found in SkillData.
	 */
	public GameTime getSkillCDTime() {
		return skillCDTime;
	}

	public void setSkillCDTime(GameTime skillCDTime) {
		this.skillCDTime = skillCDTime;
	}

	public String getSkillTitleImg() {
		return skillTitleImg;
	}

	public void setSkillTitleImg(String skillTitleImg) {
		this.skillTitleImg = skillTitleImg;
	}

	public int getSkillSound() {
		return skillSound;
	}

	public void setSkillSound(int skillSound) {
		this.skillSound = skillSound;
	}
}

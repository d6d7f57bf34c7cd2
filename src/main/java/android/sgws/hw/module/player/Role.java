package android.sgws.hw.module.player;

/** 武将属性 */
public class Role
{
	/**
	 * Per-hero stats and state for one hero.
	 */
	public String name;//武将名
	public int id;//武将ID
	/**
	 * Any nonzero value counts as bought.
	 */
	public int isBuy;//购买标志位(0:没购买.非零:购买)
	/**
	 * This holds one resource for each of the three stages.
	 */
	public String res[]=new String[3];//保存资源
	//3个阶段的资源
	public int rolelevel;//武将等级
	public int weaponlevel;//兵器等级
	/**
	 * The value indexes the six columns of ROLE_WENAME and ROLE_ATT.
	 */
	public int weaponstage;//兵器阶段（一阶段）（0~5）最大为5（六阶段）
	public int attack;
	public int defense;
	public int hp;
	public int mp;
	public int[] hpStage;//武将三阶段的体力值
	public int[] attStage;
	public int[] defStage;
	public int isHurt;
	public String[] fiveAtt;
	public boolean isFive;
	
	//君主
	public static final int PLAYER_GY=0;
	public static final int PLAYER_ZF=1;
	public static final int PLAYER_ZY=2;
	public static final int PLAYER_HZ=3;
	public static final int PLAYER_SSX=4;
	
	//NPC
	public static final int NPC_XDZ=12;//小黄盖
	/**
	 * NPC ids share one int space with the hero ids, so new ids must not repeat the values already
	 * used here.
	 */
	public static final int NPC_ZB=11;//周泰
	public static final int NPC_ZL=995;//张辽
	public final static int NPC_MBZ=13;//蛮兵

	public final static int NPC_ZH=997;//典韦
	public static final int NPC_JX=109;//甘宁
	public static final int NPC_DZ=202;//鲁肃
	public static final int NPC_LB=204;//吕蒙
	public static final int NPC_YSHAO=210;//袁绍
	
	public static final int NPC_XH=996;//许褚

	public static final int NPC_LJ=999;//吕布
	public static final int NPC_WC=208;//文醜
	public static final int NPC_SQ=209;//颜良
	public static final int NPC_ZJ=203;//周瑜
	public static final int NPC_YJ=998;//赵云
	public static final int NPC_LIUBEI=1001;//刘备
	
	public final static int NPC_CR=108;//尺刃兵
	public final static int NPC_YSHU=201;//袁术兵
	public final static int NPC_SMY	=123;//南蛮王
	public final static int NPC_SMZ=206;//南蛮兵
	public final static int NPC_SMS=205;//南蛮兽
	public final static int NPC_YL=207;//袁隆
	public final static int NPC_XC=114;
	public final static int NPC_GJ=110;
	public final static int NPC_CA=112;
	public final static int NPC_XHY=106;//徐荣
	
	public final static int NPC_DW=121;//董卓巡逻
	public final static int NPC_WS	=120;//文丑巡逻
	public final static int NPC_WP=122;//黄巾骑兵
	public final static int NPC_CZ=111;//冲阵兵
	public final static int NPC_CP=113;//重盾兵
	
	
	public final static int NPC_LD=118;//梨弟兵
	
	public final static int NPC_XHS=107;//箭兵
	public final static int NPC_XHC=116;//弓兵
	public final static int NPC_PD=115;//盾兵
	
	public final static int NPC_XUNYU=119;//荀彧兵
	public final static int NPC_XUNYOU=117;//荀攸兵
	public final static int NPC_CC=1000;//城池
	
	
	
	
	
	
	
	
}

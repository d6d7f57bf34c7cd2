package android.sgws.hw.module.player;

/** 武将列表 */
public class RoleData
{
	//武将各属性
	public static final int ROLE_ID[]={0,1,2,3,4};//武将ID
	public static final String ROLE_NAME[]={"关羽","张飞","赵云","黄忠","孙尚香"};//武将名
	public static final String ROLE_RES[]={"role/gy0","role/zf0","role/zy0","role/hz0","role/ssx0"};//武将资源
	public static final String ROLE_WENAME[][]={//武器名
		{"青龙偃月刀","精青龙偃月刀","真青龙偃月刀","绝青龙偃月刀","极青龙偃月刀","无双青龙偃月刀"},
		{"丈八蛇矛","精丈八蛇矛","真丈八蛇矛","绝丈八蛇矛","极丈八蛇矛","无双丈八蛇矛"},
		{"豪龙胆","精豪龙胆","真豪龙胆","绝豪龙胆","极豪龙胆","无双豪龙胆"},
		{"麒麟弓","精麒麟弓","真麒麟弓","绝麒麟弓","极麒麟弓","无双麒麟弓"},
		{"乾坤圈","精乾坤圈","真乾坤圈","绝乾坤圈","极乾坤圈","无双乾坤圈"},
	};
	//拥有多种形态的数据
	public static final int ROLE_ATT[][]={{340,680,1360,2720,5440,10880},{350,700,1400,2800,5600,11200},{330,660,1320,2640,5280,10560},{250,500,1000,2000,4000,8000},{370,740,1480,2960,5920,11840}};//各阶段攻击力
	public static final int ROLE_DEF[]={220,210,210,210,240};//防御力
	public static final int ROLE_HP[]={3150,3200,3000,3150,3500};//体力
	
	//未多形态的数据
	public static final int ROLE_FOOD[]={0,20,20,20,20};//携带粮草
	/**
	 * Heroes 0 and 1 start bought.
	 */
	public static final int ROLE_BUY[]={1,1,0,0,0};//0表示没购买,非零表示已购买
	
	/**
	 * Rows are indexed by [hero][danIndex 0 to 2], and each row is {X, Y, W, H} in pixels relative
	 * to the hero. A negative Y shifts the box upward, and W and H are half-extents used by
	 * inAttackArea.
	 */
	public static final int[][][] ATTACK_STYLE={//招式各攻击范围（相对自身的值）
		{
			//关羽
			{0,-50,75,25},//普通攻击
			{0,-25,75,50},//一旋风
			{0,-25,125,50},//二龙卷

		},
		{
			//张飞
			{0,-50,75,25},//普通攻击
			{0,-50,125,25},//震地扫
			{0,-50,75,75},//怪力挥

		},
		{
			//赵云
			{0,-100,25,75},//普通攻击
			{0,-50,50,75},//枪狂舞
			{0,-50,75,75},//一突刺

		},
		{
			//黄忠
			{0,-75,75,50},//普通攻击
			{0,-75,125,50},//组射击
			{0,-100,125,75},//乱射击

		},
		{
			//孙尚香
			{0,-50,75,25},//普通攻击
			{0,-25,75,50},//一旋风
			{0,-25,125,50},//二龙卷

		}
	};
	
}

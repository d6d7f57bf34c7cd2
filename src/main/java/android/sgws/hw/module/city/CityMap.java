/*
 * Describes one battle map and numbers the known maps. The byte TYPE constants classify a map as
 * offense, defense or closed wild. The int ID constants fall into bands: 0 to 22 for city offense
 * maps, 30 to 51 for the matching defense maps, 60 to 73 for separately named maps, and 90 to 99
 * for shared maps. An instance carries one map's id, name, resource path, type and position
 * tables, all set and read through plain accessors.
 */
package android.sgws.hw.module.city;

/**
 * 战斗地图
 */
public class CityMap {
	/**
	 * These constants are bytes, so they can be stored in mapType without a cast.
	 */
	public static final byte TYPE_OFFENSE=0;//进攻地图
	public static final byte TYPE_DEFENSE=1;//防御地图
	public static final byte TYPE_WILD=2;	//闭合野外地图

	/**
	 * Offense ids follow the order of CityData.CITY_ID from its second entry onward, so a city's
	 * offense id is its CITY_ID index minus one; for example, luoyang at index 13 gets
	 * ID_LUOYANGOFF 12, the first number in its CITY_MAP row.
	 */
	public static final int ID_YONGANOFF=0;          //永安攻城地图
	public static final int ID_JIANGLINGOFF=1;       //江陵攻城地图
	public static final int ID_CHANGSHAOFF=2;        //长沙攻城地图
	public static final int ID_LINGLINGOFF=3;        //零陵攻城地图
	public static final int ID_GUIYANGOFF=4;         //桂阳攻城地图
	public static final int ID_CHAISANGOFF=5;        //柴桑攻城地图
	public static final int ID_JIANYEOFF=6;          //建邺攻城地图
	public static final int ID_LONGXIOFF=7;          //陇西攻城地图
	public static final int ID_HANZHONGOFF=8;        //汉中攻城地图
	public static final int ID_TIANSHUIOFF=9;        //天水攻城地图
	public static final int ID_WUWEIOFF=10;          //武威攻城地图
	public static final int ID_CHANGANOFF=11;        //长安攻城地图
	public static final int ID_LUOYANGOFF=12;        //洛阳攻城地图
	public static final int ID_XIANGYANGOFF=13;      //襄阳攻城地图
	public static final int ID_XINYEOFF=14;          //新野攻城地图
	public static final int ID_XIAPIOFF=15;          //下邳攻城地图
	public static final int ID_XUCHANGOFF=16;        //许昌攻城地图
	public static final int ID_PUYANGOFF=17;         //濮阳攻城地图
	public static final int ID_PINGYUANOFF=18;       //平原攻城地图
	public static final int ID_JINYANGOFF=19;	     //晋阳攻城地图
	public static final int ID_BEIHAIOFF=20;	     //北海攻城地图
	public static final int ID_BEIPINGOFF=21;	     //北平攻城地图
	/**
	 * The last city takes id 22 and has no defense constant, which matches the -1 in its
	 * CityData.CITY_MAP row.
	 */
	public static final int ID_CJDY=22;	             //曹军大营
	
	/**
	 * Each defense id is its offense id plus 30; for example, ID_XIAPIOFF 15 pairs with
	 * ID_XIAPIDEF 45, and CityData.CITY_MAP stores exactly these two numbers for that city.
	 */
	public static final int ID_YONGANDEF=30;
	public static final int ID_JIANGLINGDEF=31;
	public static final int ID_CHANGSHADEF=32;
	public static final int ID_LINGLINGDEF=33;
	public static final int ID_GUIYANGDEF=34;
	public static final int ID_CHAISANGDEF=35;
	public static final int ID_JIANYEDEF=36;
	public static final int ID_LONGXIDEF=37;
	public static final int ID_HANZHONGDEF=38;
	public static final int ID_TIANSHUIDEF=39;
	public static final int ID_WUWEIDEF=40;
	public static final int ID_CHANGANDEF=41;
	public static final int ID_LUOYANGDEF=42;
	public static final int ID_XIANGYANGDEF=43;
	public static final int ID_XINYEDEF=44;
	public static final int ID_XIAPIDEF=45;
	public static final int ID_XUCHANGDEF=46;
	public static final int ID_PUYANGDEF=47;
	public static final int ID_PINGYUANDEF=48;
	public static final int ID_JINYANGDEF=49;
	public static final int ID_BEIHAIDEF=50;
	public static final int ID_BEIPINGDEF=51;
	
	/**
	 * Ids 60 to 73 form a separate band that is not tied to the offense and defense pairing above.
	 */
	public static final int ID_SZQS=60;
	public static final int ID_XDL=61;			   //险地岭
	public static final int ID_MWJS=62;
	public static final int ID_XTZ=63;
	public static final int ID_ZZCD=64;
	public static final int ID_SLLY=65;			   //神龙露月
	public static final int ID_HSLY=66;
	public static final int ID_HBSX=67;			   //怀壁誓心
	public static final int ID_GDZZ=68;			   //官渡之战
	public static final int ID_HJZZ=69;
	public static final int ID_SMJF=70;
	public static final int ID_CBZZ=71;			   //赤壁之战
	public static final int ID_ZSYL=72;			   //指树伊路
	public static final int ID_XSJX=73;			   //鑫盛兼祥
	
	/**
	 * Ids 90 to 94 and 95 to 99 are the two shared groups, named for defense and wild use
	 * respectively.
	 */
	public static final int ID_COMMONDEF1=90;
	public static final int ID_COMMONDEF2=91;
	public static final int ID_COMMONDEF3=92;
	public static final int ID_COMMONDEF4=93;
	public static final int ID_COMMONDEF5=94;
	public static final int ID_COMMONWILD1=95;
	public static final int ID_COMMONWILD2=96;
	public static final int ID_COMMONWILD3=97;
	public static final int ID_COMMONWILD4=98;
	public static final int ID_COMMONWILD5=99;
	
	private int mapID;//地图ID
	private String mapName;//地图名字
	private String mapRes;//地图资源路径
	/**
	 * Holds one of the TYPE_OFFENSE, TYPE_DEFENSE or TYPE_WILD values.
	 */
	private byte mapType;//地图类型
	private int[][] mapNpcRanPos;//随机武将位置
	private int[][] mapNpcPos;//固定武将位置
	/**
	 * The birth position is a single flat array, while the NPC, boss and arrow positions are
	 * arrays of arrays and can hold several entries.
	 */
	private int[] mapBirthPos;//我军出生位置
	private int[][] mapBossPos;//敌人出生位置
	private int[][] mapArrowPos;//我军是否可穿越位置
	private int[] mapCityPos;//关口返回位置
	
	public int getMapID() {
		return mapID;
	}
	public void setMapID(int mapID) {
		this.mapID = mapID;
	}
	public String getMapName() {
		return mapName;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public String getMapRes() {
		return mapRes;
	}
	public void setMapRes(String mapRes) {
		this.mapRes = mapRes;
	}
	public byte getMapType() {
		return mapType;
	}
	public void setMapType(byte mapType) {
		this.mapType = mapType;
	}
	public int[][] getMapNpcRanPos() {
		return mapNpcRanPos;
	}
	public void setMapNpcRanPos(int[][] mapNpcRanPos) {
		this.mapNpcRanPos = mapNpcRanPos;
	}
	public int[][] getMapNpcPos() {
		return mapNpcPos;
	}
	public void setMapNpcPos(int[][] mapNpcPos) {
		this.mapNpcPos = mapNpcPos;
	}
	public int[] getMapBirthPos() {
		return mapBirthPos;
	}
	public void setMapBirthPos(int[] mapBirthPos) {
		this.mapBirthPos = mapBirthPos;
	}
	public int[][] getMapBossPos() {
		return mapBossPos;
	}
	public void setMapBossPos(int[][] mapBossPos) {
		this.mapBossPos = mapBossPos;
	}
	public int[][] getMapArrowPos() {
		return mapArrowPos;
	}
	public void setMapArrowPos(int[][] mapArrowPos) {
		this.mapArrowPos = mapArrowPos;
	}
	public int[] getMapCityPos() {
		return mapCityPos;
	}
	public void setMapCityPos(int[] mapCityPos) {
		this.mapCityPos = mapCityPos;
	}
}

package android.sgws.hw.module.city;

/**
 * 城市数据
 */
public class CityData {

	/**
	 * All CITY_ arrays are parallel and indexed alike: row i of every table describes CITY_ID[i].
	 * Adding, removing or reordering a city means editing every table in the same way.
	 */
	public static final String[] CITY_ID=new String[]{"chengdu","yongan","jiangling","changsha","lingling","guiyang","chaisang","jianye","longxi","hanzhong","tianshui","wuwei","changan","luoyang","xiangyang","xinye","xiapi","xuchang","puyang","pingyuan","jinyang","beihai","beiping","caojundaying"};
	public static final String[] CITY_NAME=new String[]{"成都","永安","江陵","长沙","零陵","桂阳","柴桑","建邺","陇西","汉中","天水","武威","长安","洛阳","襄阳","新野","下邳","许昌","濮阳","平原","晋阳","北海","北平","曹军大营"};
	/**
	 * Each row is {attack map ID, defence map ID} from CityMap. Row 0 reuses map 0, also the
	 * ID_YONGANOFF attack map, and ID 1 sits in both row 0 and row 2. The last row has -1 for "no
	 * defence map".
	 */
	public static final int[][] CITY_MAP=new int[][]{
		{0,1},//成都
		{0,30},//永安
		{1,31},//江陵
		{2,32},//长沙
		{3,33},//零陵
		{4,34},//桂阳
		{5,35},//柴桑
		{6,36},//建邺
		{7,37},//陇西
		{8,38},//汉中
		{9,39},//天水
		{10,40},//武威
		{11,41},//长安
		{12,42},//洛阳
		{13,43},//襄阳
		{14,44},//新野
		{15,45},//下邳
		{16,46},//许昌
		{17,47},//濮阳
		{18,48},//平原
		{19,49},//晋阳
		{20,50},//北海
		{21,51},//北平
		{22,-1},//曹军大营
	};
	/**
	 * Only index 0 starts as 0 (own city); all other cities start as 1.
	 */
	public static final byte[] CITY_OWNER=new byte[]{0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
	public static final int[] CITY_STAGE=new int[]{0,1,1,2,2,2,3,3,2,1,2,2,4,4,4,4,3,5,5,5,5,5,6,6};
	public static final int[][] CITY_XY=new int[][]{
		{187,633},//成都
		{563,633},//永安
		{747,545},//江陵
		{940,545},//长沙
		{1126,545},//零陵
		{1126,450},//桂阳
		{940,450},//柴桑
		{747,450},//建邺
		{187,545},//陇西
		{563,545},//汉中
		{376,545},//天水
		{187,450},//武威
		{376,450},//长安
		{376,360},//洛阳
		{563,450},//襄阳
		{563,360},//新野
		{747,360},//下邳
		{940,360},//许昌
		{940,261},//濮阳
		{747,171},//平原
		{563,261},//晋阳
		{940,171},//北海
		{747,78},//北平
		{1126,78},//曹军大营
		};
	
	/**
	 * Holds city ID strings, not indices, so each name must also appear in CITY_ID.
	 */
	public static final String[][] CITY_NEARID=new String[][]{
		{"yongan"},//成都
		{"chengdu","hanzhong","jiangling"},//永安
		{"yongan","changsha"},//江陵
		{"jiangling","lingling","chaisang"},//长沙
		{"changsha","guiyang"},//零陵
		{"lingling","chaisang"},//桂阳
		{"changsha","guiyang","jianye"},//柴桑
		{"chaisang","xiapi"},//建邺
		{"wuwei","tianshui"},//陇西
		{"tianshui","yongan"},//汉中
		{"longxi","hanzhong"},//天水
		{"longxi","changan"},//武威
		{"wuwei","luoyang","xiangyang"},//长安
		{"changan","xinye"},//洛阳
		{"changan","xinye"},//襄阳
		{"xiangyang","luoyang","xiapi"},//新野
		{"xuchang","xinye","jianye"},//下邳
		{"puyang","xiapi"},//许昌
		{"jinyang","pingyuan","beihai","xuchang"},//濮阳
		{"jinyang","beiping","beihai","puyang"},//平原
		{"pingyuan","puyang"},//晋阳
		{"pingyuan","puyang"},//北海
		{"pingyuan","caojundaying"},//北平
		{"beiping"},//曹军大营
	};
	/**
	 * Row i must match CITY_NEARID[i] element by element; for example, 濮阳 has four neighbours and
	 * four distances {4,4,2,2}.
	 */
	public static final int[][] CITY_LENGTH=new int[][]{//两个表需同时修改
		{2},//成都
		{2,2,2},//永安
		{2,2},//江陵
		{2,2,1},//长沙
		{2,2},//零陵
		{2,2},//桂阳
		{2,2,1},//柴桑
		{1,1},//建邺
		{2,2},//陇西
		{2,2},//汉中
		{2,2},//天水
		{2,2},//武威
		{2,2,2},//长安
		{2,2},//洛阳
		{2,2},//襄阳
		{2,2,2},//新野
		{2,2,1},//下邳
		{2,2},//许昌
		{4,4,2,2},//濮阳
		{4,2,2,4},//平原
		{4,4},//晋阳
		{2,2},//北海
		{1,1},//北平
		{1},//曹军大营
	};
	/**
	 * Every row has four slots and an empty string marks a slot with no target. Entries are IDs
	 * from CITY_ID, and a slot can name a city not listed in CITY_NEARID for that row.
	 */
	public static final String[][] CITY_MOVEID=new String[][]{
		{"longxi","","","yongan"},//成都
		{"hanzhong","","",""},//永安
		{"jianye","hanzhong","","changsha"},//江陵
		{"chaisang","jiangling","","lingling"},//长沙
		{"guiyang","changsha","",""},//零陵
		{"caojundaying","chaisang","lingling",""},//桂阳
		{"xuchang","jianye","changsha","guiyang"},//柴桑
		{"xiapi","xiangyang","jiangling","chaisang"},//建邺
		{"wuwei","","","tianshui"},//陇西
		{"xiangyang","tianshui","yongan","jiangling"},//汉中
		{"changan","longxi","","hanzhong"},//天水
		{"","","longxi","changan"},//武威
		{"luoyang","wuwei","tianshui","xiangyang"},//长安
		{"","","changan","xinye"},//洛阳
		{"xinye","changan","hanzhong","jianye"},//襄阳
		{"jinyang","luoyang","xiangyang","xiapi"},//新野
		{"pingyuan","xinye","jianye","xuchang"},//下邳
		{"puyang","xiapi","chaisang",""},//许昌
		{"beihai","jinyang","xuchang",""},//濮阳
		{"beiping","","xiapi","beihai"},//平原
		{"","","xinye","puyang"},//晋阳
		{"","pingyuan","puyang",""},//北海
		{"","","pingyuan","caojundaying"},//北平
		{"","beiping","guiyang",""},//曹军大营
	};
	/**
	 * Role IDs held by each city at start; only the first city holds several (0 to 4).
	 */
	public static final int[][] CITY_ROLDID=new int[][]{
		{0,1,2,3,4},//成都
		{999},//永安
		{108},//江陵
		{111},//长沙
		{113},//零陵
		{112},//桂阳
		{114},//柴桑
		{115},//建邺
		{998},//陇西
		{107},//汉中
		{997},//天水
		{109},//武威
		{110},//长安
		{118},//洛阳
		{117},//襄阳
		{116},//新野
		{995},//下邳
		{119},//许昌
		{120},//濮阳
		{996},//平原
		{121},//晋阳
		{122},//北海
		{123},//北平
		{1000},//曹军大营
	};
}

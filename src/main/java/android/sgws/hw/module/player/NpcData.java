/*
 * Static tables for NPC fighters, where one row index addresses the same fighter in every
 * per-fighter array. The indexed arrays are the IDs, names, three resource paths, HP, attack and
 * defence with six columns per row, a flag array, name image keys and the cities each one attacks.
 * Each of these arrays holds 39 rows, indices 0 through 38. The tables must therefore be edited
 * together to keep the rows aligned. NPC_ATTACK_AREA is not per fighter: it holds two classes of
 * eight neighbouring (dx, dy) offsets, and both classes list the same cells.
 */
package android.sgws.hw.module.player;

/**
 * 怪物对应的数据
 *
 */
public class NpcData {
  
  // 怪物ID
  public static final int[] NPC_ID = {
    /*0~2*/ 11, 12, 13, 
    /*3*/1000,
    /*4~8*/ 999, 998, 997, 996, 995,
    /*9~11*/ 106, 107, 108,
    /*12~16*/ 109, 110, 111, 112, 113,
    /*17~18*/ 114, 115,
    /*19~21*/ 116, 117, 118, 
    /*22~25*/ 119, 120, 121, 122,
    /*26*/ 123,
    /*27~30*/ 201, 202, 203, 204,
    /*31~32*/ 205, 206,
    /*33*/ 207,
    /*34~35*/ 208, 209,
    /*36*/ 210,
    /*37~38*/ 1001, 1002
  };
  
  /**
   * Aligned by index with NPC_ID and NPC_RES. For example, index 3 pairs ID 1000 with the resource
   * row {"role/caocao01", "role/caocao02", "role/xm05"}, and index 4 pairs ID 999 with
   * {"role/dao01", "role/texiao", "role/bh03"}. The trailing comma in this initializer, and in the
   * others, adds no element, so the length stays 39.
   */
  public static final String[] NPC_NAME = {
    /* 0~2 */   "杂兵", "队长", "门兵长", 
    /* 3 */  "曹操", 
    /* 4~8 */  "乐进", "于禁", "张郃", "徐晃", "张辽", 
    /* 9~11 */  "夏侯渊", "夏侯尚", "曹仁", 
    /* 12~16 */  "贾诩", "郭嘉", "曹植", "曹昂", "曹丕", 
    /* 17~18 */  "许褚", "庞德", 
    /* 19~21 */  "夏侯惇", "荀攸", "李典", 
    /* 22~25 */  "荀彧", "王双", "典韦", "文聘", 
    /* 26 */  "司马懿", 
    /* 27~30 */  "袁术", "董卓", "张角", "吕布", 
    /* 31~32 */  "司马师", "司马昭", 
    /* 33 */  "颜良", 
    /* 34~35 */  "文丑", "孙权", 
    /* 36 */  "袁绍", 
    /* 37~38 */  "刘备", "诸葛亮", 
  };
  
  // 怪物资源路径
  public static final String[][] NPC_RES = {
    {"role/xbl", "role/qiangbinglan", ""},
    {"role/nbz", "", ""},
    {"role/nbz", "", ""},
    {"role/caocao01", "role/caocao02", "role/xm05"},
    {"role/dao01", "role/texiao", "role/bh03"},
    {"role/dao01", "role/texiao", "role/bh03"},
    {"role/qiang01", "role/qiangtexiao", "role/bh03"},
    {"role/dao01", "role/texiao", "role/bh03"},
    {"role/dao01", "role/texiao", "role/bh03"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/qiang01", "role/qiangtexiao", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/jian01", "role/jian02", "role/ma01"},
    {"role/jian01", "role/jian02", "role/ma01"},
    {"role/jian01", "role/jian02", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/dao01", "role/texiao", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/dao01", "role/texiao", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/dongzhu01", "role/dongzhu02", "role/ql04"},
    {"role/shanzi01", "role/shanzitexiao", "role/bh03"},
    {"role/lvbu01", "role/lvbu02", "role/ct02"},
    {"role/jian01", "role/jian02", "role/ma01"},
    {"role/jian01", "role/jian02", "role/ma01"},
    {"role/dao01", "role/texiao", "role/ma01"},
    {"role/chui01", "role/chui02", "role/ma01"},
    {"role/dao01", "role/texiao", "role/ql04"},
    {"role/shanzi01", "role/shanzitexiao", "role/ma01"},
    {"role/liubei", "", "role/ma01"},
    {"role/zhugeliang", "", "role/ma01"},
  };
  
  /**
   * 记录各个武将的生命值
   */
  public static final int[][] NPC_HP = {
    //杂兵等级
    { 350, 597, 1227, 2625, 5601, 12063 },
    {398, 689, 1469, 2938, 6331, 14007 },
    {413, 734, 1586, 3231, 6647, 15628 },
    {0, 0, 2729, 6300, 0, 37117 },
    
    { 612, 1499, 2833, 7001, 16965, 32478 },
    {612, 1412, 2884, 6775, 16451, 30931 },
    {612, 1499, 2833, 7001, 16965, 27838 },
    {612, 1412, 2884, 6775, 16451, 22094 },
    {612, 1499, 2546, 7001, 16965, 20879 },
    {847, 0, 0, 0, 0, 0 },
    {752, 0, 0, 0, 0, 0 },
    {656, 0, 0, 0, 0, 0 },
    {0, 1772, 0, 0, 0, 0 },
    {0, 0, 0, 7181, 0, 0 },
    {0, 1371, 0, 0, 0, 0 },
    {0, 1635, 0, 0, 0, 0 },
    {0, 1810, 0, 0, 0, 0 },
    {0, 0, 2644, 0, 0, 0 },
    {0, 0, 2993, 0, 0, 0 },
    {0, 0, 0, 6974, 0, 0 },
    {0, 0, 0, 8012, 0, 0 },
    {0, 0, 0, 6686, 0, 0 },
    {0, 0, 0, 0, 15511, 0 },
    {0, 0, 0, 0, 15742, 0 },
    {0, 0, 0, 0, 15511, 0 },
    {0, 0, 0, 0, 15234, 0 },
    {0, 0, 0, 0, 0, 36293 },
    {0, 0, 3629, 0, 0, 0 },
    {0, 1916, 0, 7540, 0, 0 },
    {0, 0, 0, 0, 22561, 0 },
    {0, 0, 3585, 0, 0, 0 },
    {0, 0, 0, 0, 0, 30095 },
    {0, 0, 0, 0, 0, 30095 },
    {0, 0, 0, 0, 18035, 0 },
    {0, 0, 0, 0, 13107, 0 },
    {0, 0, 0, 7135, 0, 0 },
    {0, 0, 0, 0, 15924, 0 },
    {0, 0, 0, 0, 0, 0 },
    {0, 0, 0, 0, 0, 0 },
  };
  /**
   * 记录各个武将的攻击力
   */
  public static final int[][] NPC_ATT = {
    //杂兵等级
    { 1000, 1440, 1960, 2560, 3240, 4000 },
    { 2000, 2880, 3920, 5120, 6480, 8000 },
    { 1000, 1440, 1960, 2560, 3240, 4000 },
    { 0, 0, 3015, 8533, 0, 13333 },
    
    { 1200, 1662, 2760, 3538, 5700, 6160 },
    { 1200, 1662, 2760, 3538, 5700, 6160 },
    { 1200, 2215, 3015, 3938, 6480, 6860 },
    { 1200, 1662, 2760, 3538, 5700, 6160 },
    { 1200, 2215, 3015, 3938, 6480, 6860 },
    { 1500, 0, 0, 0, 0, 0 },
    { 800, 0, 0, 0, 0, 0 },
    { 1200, 0, 0, 0, 0, 0 },
    { 0, 1662, 0, 0, 0, 0 },
    { 0, 0, 0, 3852, 0, 0 },
    { 0, 2233, 0, 0, 0, 0 },
    { 0, 2150, 0, 0, 0, 0 },
    { 0, 2415, 0, 0, 0, 0 },
    { 0, 0, 3015, 0, 0, 0 },
    { 0, 0, 1960, 0, 0, 0 },
    { 0, 0, 0, 3730, 0, 0 },
    { 0, 0, 0, 4100, 0, 0 },
    { 0, 0, 0, 3950, 0, 0 },
 
    { 0, 0, 0, 0, 6450, 0 },
    { 0, 0, 0, 0, 4700, 0 },
    { 0, 0, 0, 0, 5400, 0 },
    { 0, 0, 0, 0, 7020, 0 },
    { 0, 0, 0, 0, 0, 8775 },
    { 0, 0, 3015, 0, 0, 0 },
    { 0, 2400, 0, 5120, 0, 0 },
    { 0, 0, 0, 0, 7800, 0 },
    { 0, 0, 3615, 0, 0, 0 },
    { 0, 0, 0, 0, 0, 6375 },
    { 0, 0, 0, 0, 0, 6800 },
    { 0, 0, 0, 0, 5150, 0 },
    { 0, 0, 0, 0, 3800, 0 },
    { 0, 0, 0, 4750, 0, 0 },
    { 0, 0, 0, 0, 7000, 0 },
    { 0, 0, 0, 0, 0, 0 },
    { 0, 0, 0, 0, 0, 0 },
  };
  
  /**
   * 记录各个武将的防御力
   */
  public static final int[][] NPC_DEF = {
    //杂兵等级
    { 100, 120, 140, 160, 180, 200 },
    { 120, 160, 180, 220, 245, 265 },
    { 160, 180, 200, 240, 280, 285 },
    { 0, 0, 310, 385, 0, 500 },
   
    { 210, 245, 280, 300, 320, 400 },
    { 210, 260, 275, 310, 330, 420 },
    { 210, 245, 280, 300, 320, 400 },
    { 210, 260, 275, 310, 330, 420 },
    { 210, 245, 280, 300, 320, 400 },
    { 210, 0, 0, 0, 0, 0 },
    { 210, 0, 0, 0, 0, 0 },
    { 280, 0, 0, 0, 0, 0 },
    { 0, 228, 0, 0, 0, 0 },
    { 0, 0, 0, 270, 0, 0 },
    { 0, 225, 0, 0, 0, 0 },
    { 0, 238, 0, 0, 0, 0 },
    { 0, 215, 0, 0, 0, 0 },
    { 0, 0, 250, 0, 0, 0 },
    { 0, 0, 265, 0, 0, 0 },
    { 0, 0, 0, 278, 0, 0 },
    { 0, 0, 0, 242, 0, 0 },
    { 0, 0, 0, 290, 0, 0 },
  
    { 0, 0, 0, 0, 300, 0 },
    { 0, 0, 0, 0, 335, 0 },
    { 0, 0, 0, 0, 350, 0 },
    { 0, 0, 0, 0, 280, 0 },
    { 0, 0, 0, 0, 0, 450 },
    { 0, 0, 255, 0, 0, 0 },
    { 0, 230, 0, 330, 0, 0 },
    { 0, 0, 0, 0, 275, 0 },
    { 0, 0, 295, 0, 0, 0 },
    { 0, 0, 0, 0, 0, 370 },
    { 0, 0, 0, 0, 0, 370 },
    { 0, 0, 0, 0, 215, 0 },
    { 0, 0, 0, 0, 355, 0 },
    { 0, 0, 0, 317, 0, 0 },
    { 0, 0, 0, 0, 375, 0 },
    { 0, 0, 0, 0, 0, 0 },
    { 0, 0, 0, 0, 0, 0 },
  };   
  
  /**
   * True only at indices 4 through 8. Those rows carry IDs 999 down to 995, and they are also the
   * only rows whose NPC_ATTCITY entry is non-empty, with four or five city keys each. The array
   * has 39 entries like the other per-fighter tables, so an index valid for NPC_ID is valid here.
   */
  public static final boolean[] NPC_FIVE = {
    false,false,false,false,true,true,true,true,true,false,
    false,false,false,false,false,false,false,false,false,false,
    false,false,false,false,false,false,false,false,false,false,
    false,false,false,false,false,false,false,false,false
  };
  
  /**
   * 武将姓名图片资源
   */
  public static final String[] NPC_NAME_RES = {
    /* 0~2 */   "", "", "", 
    /* 3 */  "ui_z62", 
    /* 4~8 */  "ui_z63", "ui_z64", "ui_z65", "ui_z66", "ui_z67", 
    /*  9~11 */  "ui_z68", "ui_z69", "ui_z70",
    /*  12~16 */  "ui_z71", "ui_z72", "ui_z73", "ui_z74", "ui_z75", 
    /*  17~18 */  "ui_z76", "ui_z77", 
    /* 19~21 */  "ui_z78", "ui_z79", "ui_z80",
    /* 22~25 */  "ui_z81", "ui_z82", "ui_z83", "ui_z84", 
    /* 26 */  "ui_z85", 
    /* 27~30 */  "ui_z53", "ui_z54", "ui_z55", "ui_z56", 
    /* 31~32 */  "ui_z57", "ui_z58", 
    /* 33 */  "ui_z59", 
    /* 34~35 */  "ui_z60", "ui_z61", 
    /* 36 */  "ui_z86", 
    /* 37~38 */  "", "",   
  };
  
  /**
   * 怪物攻击区域
   */
  public static final byte[][][] NPC_ATTACK_AREA = {
    //第0类，可攻击8个方向
    {
      {0, -1}, {-1, 0}, {1, 0}, {0, 1},
      {-1, -1}, {-1, 1}, {1, -1}, {1, 1}
    },
    //第1类，可攻击8个方向
    {
       {0, -1}, {-1, 0}, {1, 0}, {0, 1},
      {-1, -1}, {-1, 1}, {1, -1}, {1, 1}
    },
  };
  
  /**
   * 各怪物攻击的主城，没有则为空数组
   */
  public static final String[][] NPC_ATTCITY = {
    /* 0~2 */   new String[]{}, new String[]{}, new String[]{}, 
    /* 3 */  new String[]{},
    /* 4 */  new String[]{"yongan","lingling","jianye","beihai"} , 
    /* 5 */ new String[]{"jiangling","longxi","wuwei","xinye","puyang"} , 
    /* 6 */ new String[]{"tianshui","luoyang","xuchang","beiping"} , 
    /* 7 */ new String[]{"guiyang","chaisang","xiangyang","pingyuan"} , 
    /* 8 */ new String[]{"hanzhong","changsha","xiapi","changan","jinyang"} , 
    /* 9~11 */ new String[]{}, new String[]{}, new String[]{},
    /* 12~16 */ new String[]{}, new String[]{}, new String[]{}, new String[]{}, new String[]{},
    /* 17~18 */ new String[]{}, new String[]{},
    /* 19~21 */ new String[]{}, new String[]{}, new String[]{},
    /* 22~25 */ new String[]{}, new String[]{}, new String[]{}, new String[]{},
    /* 26 */  new String[]{}, 
    /* 27~30 */ new String[]{}, new String[]{}, new String[]{}, new String[]{},
    /* 31~32 */ new String[]{}, new String[]{},
    /* 33 */  new String[]{}, 
    /* 34~35 */ new String[]{}, new String[]{},
    /* 36 */  new String[]{}, 
    /* 37~38 */ new String[]{}, new String[]{},
  };
}

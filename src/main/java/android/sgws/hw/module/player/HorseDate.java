package android.sgws.hw.module.player;

/**
 *存放战马数据
 */
public class HorseDate {
    /** 战马ID，0代表没有马*/
    public static final int[] HORSE_ID = {0,1,2,3,4}; 

    /**
     * 马的名称
     */
    public static final String[] HORSE_NAME = new String[]{
      "黄鬃马",
      "赤兔",
      "白虎",
      "火麒麟",
      "神兽"
    };
    /**
     * 马的属性
     */
    public static final int[][] HORSE_ATTRIB = new int[][]{
      {0,0,0},
      {10,10,10},
      {10,10,10},
      {10,10,10},
      {20,20,20}
    };
    /**
     * 坐骑资源路径
     */
    public static final String[] HORSE_RES = new String[]{
        "role/ma01",
        "role/ct02",
        "role/bh03",
        "role/ql04",
        "role/xm05",
    };
    /**
     * 战马描述
     */
    public static final String[] HORSE_DES = new String[]{
      "随处可见的普通战马。",
      "“人中有吕布，马中有赤兔”吕布、关羽的坐骑。提升武将整体属性10%。",
      "通体白色黑纹猛虎，生性凶猛无比，被人称凶神。提升武将整体属性10%。",
      "浑身充满火焰，极度凶残，故称号火麒麟。提升武将整体属性10%。",
      "传说中的神兽，拥有神奇的力量，使人精神振奋，武力卓然。提升武将整体属性20%。"
    };

}

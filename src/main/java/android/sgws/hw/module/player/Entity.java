/*
 * Holds one fighter's combat state: its role, scene character, player id, NPC type, skills, buff
 * flags, attack range and the GameTime fields for attack interval, hit recovery, dan stun, dan and
 * combo counting, alongside fixed durations and catapult limits. The only method, transAttack,
 * copies one attack row from RoleData.ATTACK_STYLE into a new array and rotates it for a facing
 * direction.
 */
package android.sgws.hw.module.player;

import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.scene.DElement;
import android.sgws.hw.scene.DPlayers;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

/**
 * 实体
 */
public class Entity {
  
  public static final byte CATAPULT_ATT = 100; 
  public static final byte CATAPULT_MINLENGTH = 6;
  public static final byte CATAPULT_MAXLENGTH = 10;
  public static final byte CATAPULT_MAXDX = 5;
  public static final int DAN_STUN_TIME=600;
  public static final int DAN_TIME = 3000;
  public static final int COMBO_TIME = 3000;
  public static final int PLAYER_ARROW=99;
  public static final int PLAYER_SELF = 0;
    
  public Role role;
  public DPlayers character;
  public int playerID;
  public String charRes;
  //NPC的类型
  public static final byte NPC_BIGBOSS = 0;
  public static final byte NPC_SMALLBOSS = 1;
  public static final byte NPC_MACHINE = 2;
  public static final byte NPC_CITYGUARD = 3;
  public static final byte NPC_FIELDGUARD = 4;
  //刀兵
  public static final byte NPC_KNIFE = 5;
  //枪兵
  public static final byte NPC_SPEAR = 6;
  /**
   * Equals the count of the NPC_ type codes above, which run from 0 through 6, so it can size
   * arrays indexed by npcType.
   */
  public static final byte NPC_TYPELENGTH = 7;
  public byte npcType;
  /**
   * NPC的相关资源
   */
  public static final String[] NPC_RES = {
    "", "", "", "", "", "/xbl", "/qiangbinglan"
  };
  /**
   * NPC弓兵的攻击资源路径
   */
  public static final String NPC_ARROW_RES = "/gongbing";
    
  public Vector<Skill> skillVector=new Vector<Skill>();
    
  /**
   * 攻击间隔时间
   */
  public GameTime attTime;
  public int attTimeNum;
  /**
   * 受击硬直时间,按连击段数
   */
  public static final int[] RECOVER_TIME = {600, 800, 1000};
  /**
   * Each boss value is exactly half the matching RECOVER_TIME entry (300 vs 600, 400 vs 800, 500
   * vs 1000).
   */
  public static final int[] RECOVER_BOSSTIME = {300, 400, 500};
  public GameTime recoverTime;
  public int recoverTimeNum;

  /**
   * 当前buff状态
   */
  public boolean[] buffStatus = new boolean[14];
    
  public boolean canMusou=false;
  /**
   * 是否堕剑硬直
   */
  public boolean needDanStun;
  /**
   * 是否显示HP
   */
  public boolean drawHP;
  /**
   * 视野
   */
  public byte eyeShot;
  /**
   * 堕剑style
   */
  public int danStyle;
  /**
   * 堕剑次数
   */
  public int danIndex;
  /**
   * 连击次数
   */
  public int comboNum;
    
  /**
   * 可攻击区域
   */
  public byte[][] canAttArea;
  /**
   * 堕剑硬直时间
   */
  public GameTime danStunTime;
  /**
   * 堕剑计时时间
   */
  public GameTime danTime;
  /**
   * 连击计时时间
   */
  public GameTime comboTime;
  /**
   * 标记是否是被攻击时的后退
   */
  public boolean isDamange;
    
  public static byte[] judgeSize = {2, 2};
    
  public ABCreature creature;

  /**
   * 获取攻击区域，并根据方向旋转
   */
  public int[] transAttack(int attackStyle, byte dire, int attTypeIndex) {
    // The result always has four slots. A table row longer than four throws
    // ArrayIndexOutOfBoundsException in this loop. A shorter row leaves the remaining slots at 0.
    int[] area = new int[4];
    for (int i = 0; i < RoleData.ATTACK_STYLE[attackStyle][attTypeIndex].length; i++) {
      area[i] = RoleData.ATTACK_STYLE[attackStyle][attTypeIndex][i];
    }
    // The originals are read into locals first because the left and right cases overwrite area[1]
    // and area[2] before they are done reading the old x, y and end values.
    int x = area[0];
    int y = area[1];
    int plast = area[2];
    int pnext = area[3];
    // Direction 0 keeps the table row unchanged; 1 maps (x, y) to (y, -x), 2 negates y only, 3 maps
    // to (-y, x). Example: (1, 2, a, b) under direction 1 becomes (2, -1, b, a). Only 1 and 3 swap
    // the end values.
    switch (dire) {
      case DElement.DIRE_UP:
        break;
      case DElement.DIRE_LEFT:
        area[1] = x * (-1);
        area[0] = y;
        area[2] = pnext;
        area[3] = plast;
        break;
      case DElement.DIRE_DOWN:
        area[0] = x;
        area[1] = y * (-1);
        break;
      case DElement.DIRE_RIGHT:
        area[0] = y * (-1);
        area[1] = x;
        area[2] = pnext;
        area[3] = plast;
        break;
      // An unknown direction is only logged; the copied row is still returned unrotated.
      default:
        Tool.println("动作错误！" + "dire = " + dire);
    }
    // A fresh array is built on each call, so callers may change it without touching
    // RoleData.ATTACK_STYLE.
    return area;
  }
}

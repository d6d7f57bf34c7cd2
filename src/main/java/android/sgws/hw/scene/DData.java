/*
 * Holds one map decoration: the map cell it sits on and a type byte, stored as given.
 */
package android.sgws.hw.scene;

public class DData {
	
	  
	  public DData(int mapIdx, int mapIdy, byte type){
	  	 this.mapIdx = mapIdx;
	     this.mapIdy = mapIdy;
	     this.type   = type;
	  }
	  
	  // 地图装饰资源
	  public  int  mapIdx;   // 地图装饰的位置Idx
	  public  int  mapIdy;   // 地图装饰的位置Idy
	  public  byte type;     // 地图装饰的类型, 即地图装饰配置在哪张src.bit上

}

/*
 * Holds one city's state on the strategy map: its id and name, its owner, its neighbours and their
 * distances, its movement targets, the role ids inside it, its battle map ids and its screen
 * position. Plain getters and setters expose each field, and isMine and isEnemy both read the
 * owner byte.
 */
package android.sgws.hw.module.city;

import android.sgws.hw.module.player.Role;

import java.util.Vector;

/**
 * 城市数据
 */
public class City {

	private String cityID;//城市ID
	private String cityName;//城市名
	private int cityIndex;//城市ID下标
	private String[] cityNearID;//城市周边城市ID
	private String[] cityMoveID;//关口移动路径ID
	/**
	 * Any value other than 0 or 1 makes both isMine and isEnemy return false.
	 */
	private byte cityOwner;//城市占有，0表示自己的城池，1表示电脑的城池
	private int[] cityRoleID;//城市内的武将ID列表
	/**
	 * An entry can be -1, as in the last city's row of CityData.CITY_MAP.
	 */
	private int[] cityMap;//城市地图ID列表，此城市内的地图与出城关口的地图
	private int[] cityXY;//城市在地图中的坐标
	/**
	 * Read in step with cityNearID: element i is the distance for neighbour i, and the CityData
	 * tables give both arrays the same length for each city.
	 */
	private int[] cityNearLength;	//城市周边城市到该城市的距离
	private int cityStage;//城市所在阶段，用于显示连城线
	private int cityScore;  //城池得分
	
	/**
	 * Neither vector is created here, so both stay null until other code assigns them.
	 */
	public Vector<City> cityNearVector;		//城池周边城市列表
	public Vector<Role> cityRoleVector;     //城池内部武将列表
	
	/**
	 * 是否是自己的城
	 * @return
	 */
	public boolean isMine(){
		return this.getCityOwner()==0;
	}
	/**
	 * 是否是敌人的城
	 * @return
	 */
	
	public boolean isEnemy(){
		return this.getCityOwner()==1;
	}
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	
	public int getCityIndex() {
		return cityIndex;
	}
	public void setCityIndex(int cityIndex) {
		this.cityIndex = cityIndex;
	}
	
	public String[] getCityNearID() {
		return cityNearID;
	}
	public void setCityNearID(String[] cityNearID) {
		this.cityNearID = cityNearID;
	}
	public byte getCityOwner() {
		return cityOwner;
	}
	public void setCityOwner(byte cityOwner) {
		this.cityOwner = cityOwner;
	}
	/**
	 * The getter and setter are spelled Rold, but they read and write cityRoleID.
	 */
	public int[] getCityRoldID() {
		return cityRoleID;
	}
	public void setCityRoldID(int[] cityRoldID) {
		this.cityRoleID = cityRoldID;
	}
	public int[] getCityMap() {
		return cityMap;
	}
	public void setCityMap(int[] cityMap) {
		this.cityMap = cityMap;
	}
	public int[] getCityXY() {
		return cityXY;
	}
	public void setCityXY(int[] cityXY) {
		this.cityXY = cityXY;
	}
	public String[] getCityMoveID() {
		return cityMoveID;
	}
	public void setCityMoveID(String[] cityMoveID) {
		this.cityMoveID = cityMoveID;
	}
	public int getCityStage() {
		return cityStage;
	}
	public void setCityStage(int cityStage) {
		this.cityStage = cityStage;
	}
	public int[] getCityNearLength() {
		return cityNearLength;
	}
	public void setCityNearLength(int[] cityNearLength) {
		this.cityNearLength = cityNearLength;
	}
	public int getCityScore() {
		return cityScore;
	}
	public void setCityScore(int cityScore) {
		this.cityScore = cityScore;
	}
}

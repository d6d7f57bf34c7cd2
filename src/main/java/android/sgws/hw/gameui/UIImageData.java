/*
 * Maps numeric UI image ids to resource paths and wraps one such entry so its picture can be
 * loaded when needed and released again. UIIMAGE_RES supplies the id and path pairs as text. A
 * UIImageData is built from an id and a path, build() loads the PNG once through Tool.createImage,
 * and free() drops the reference so that a later build() loads the file again.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Image;

/**
 * 游戏UI界面数据
 * @typeName UIImageData
 */
class UIImageData {

	/**
	 * Each row is {id as text, path with no leading slash and no extension}. The ids have gaps (17
	 * to 21 are absent, and 1522 follows 152), so a row's position cannot be used as its id and a
	 * lookup has to match on the first column.
	 */
	public static final String[][] UIIMAGE_RES={
		//常用图片资源
		{"1","ui/ui_x01"},
		{"2","ui/ui_x02"},
		{"3","ui/ui_x03"},
		{"4","ui/ui_x04"},
		{"5","ui/ui_x05"},
		{"6","ui/ui_x06"},
		{"7","ui/ui_x07"},
		{"8","ui/ui_x08"},
		{"9","ui/ui_x09"},
		{"10","ui/ui_x10"},
		{"11","ui/ui_x11"},
		{"12","ui/ui_x12"},
		{"13","ui/ui_x13"},
		{"14","ui/ui_x14"},
		{"15","ui/ui_x15"},
		{"16","ui/ui_x16"},
		{"22","ui/ui_x22"},
		{"24","ui/ui_x24"},
		{"25","ui/ui_x25"},
		{"99","ui/zgl"},
		//战斗界面图片资源
		{"101","ui/ui_z01"},
		{"102","ui/ui_z02"},
		{"103","ui/ui_z03"},
		{"104","ui/ui_z04"},
		{"105","ui/ui_z05"},
		{"106","ui/ui_z06"},
		{"107","ui/ui_z07"},
		{"108","ui/ui_z08"},
		{"109","ui/ui_z09"},
		{"110","ui/ui_z10"},
		{"111","ui/ui_z11"},
		{"112","ui/ui_z12"},
		{"113","ui/ui_z13"},
		{"114","ui/ui_z14"},
		{"115","ui/ui_z15"},
		{"116","ui/ui_z16"},
		{"117","ui/ui_z17"},
		{"118","ui/ui_z18"},
		{"119","ui/ui_z19"},
		{"120","ui/ui_z20"},
		{"121","ui/ui_z21"},
		{"122","ui/ui_z22"},
		{"123","ui/ui_z23"},
		{"124","ui/ui_z24"},
		{"125","ui/ui_z25"},
		{"126","ui/ui_z26"},
		{"127","ui/ui_z27"},
		{"128","ui/ui_z28"},
		{"129","ui/ui_z29"},
		{"131","ui/ui_z31"},
		{"132","ui/ui_z32"},
		{"133","ui/ui_z33"},
		{"134","ui/ui_z34"},
		{"135","ui/ui_z35"},
		{"136","ui/ui_z36"},
		{"137","ui/ui_z37"},
		{"138","ui/ui_z38"},
		{"139","ui/ui_z39"},
		{"146","ui/ui_z46"},
		{"147","ui/ui_z47"},
		{"148","ui/ui_z48"},
		{"152","ui/ui_z52"},
		{"1522","ui/ui_z522"},
		//抽到武将
		{"201","ui/cdw_1"},
		{"202","ui/cdw_2"},
		{"203","ui/cdw_3"},
		{"204","ui/cdw_4"},
		{"205","ui/cdw_5"},
		{"208","ui/cdw_8"},
		{"209","ui/cdw_9"},
		{"210","ui/cdw_10"},
		
		/**设置界面**/
		{"301","ui/shezhi_1"},{"302","ui/shezhi_2"},{"303","ui/shezhi_3"},
		{"304","ui/shezhi_4"},{"305","ui/shezhi_5"},{"306","ui/shezhi_6"},
	};
	
	private int id;//图片ID
	private String res;//图片路径
	private Image img;//图片
	/**
	 * Neither build() nor free() changes this flag, so it changes only through setLoad.
	 */
	private boolean load;//是否加载
	
	/**
	 * 构造方法
	 * @param id	图片ID
	 * @param res	图片路径
	 */
	public UIImageData(int id,String res){
		this.setId(id);
		this.setRes(res);
	}
	
	/**
	 * 构建图片
	 */
	public void build(){
		// An image that is already present is kept, so repeated calls load the file only once
		// until free() clears the reference.
		if(this.getImg()!=null){
			return;
		}
		// With no path there is nothing to load, and img stays null.
		if(this.getRes()==null){
			return;
		}
		// The path is made absolute and given the .png extension; for example, res "ui/ui_x01"
		// becomes "/ui/ui_x01.png".
		this.setImg(Tool.createImage("/"+this.getRes()+".png"));
	}
	
	/**
	 * 销毁图片，此处先销毁图片，最终由垃圾回收器处理图片占用的内存
	 */
	public void free(){
		// Only the reference is cleared; id and res are kept, so build() can load the same image
		// again.
		this.img=null;
	}
	
	/** *********************************GETTER/SETTER********************************* */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public Image getImg() {
		return img;
	}
	public void setImg(Image img) {
		this.img = img;
	}
	public boolean isLoad() {
		return load;
	}
	public void setLoad(boolean load) {
		this.load = load;
	}
	/** *********************************GETTER/SETTER********************************* */
}

/*
 * Wraps one animated focus marker. The animation ui/ui_x19 is loaded through ResManager on
 * construction, and draw plays it 23 px left of and 25 px above the given point, ignoring index
 * and flag.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;

public class BtnFocus {
	private DCharacter character;
	
	/**
	 * ===================构造函数=================== 初始化
	 */
	public BtnFocus() {
		init();
	}
	
	public void init() {
		loadRes();
	}
	
	public void loadRes() {
		character=new DCharacter(ResManager.getDAnimat("ui/ui_x19", 5));
		character.setDire((byte) 1);
	}

	public void free() {
		free(false);
	}
	
	/**
	 * Releases the animation once and nulls it, so repeated calls do nothing.
	 */
	public void free(boolean isAll) {
		if (character != null) {
			ResManager.delAnimat(character.name, isAll);
			character=null;
		}
	}
	
	/**
	 * ===================绘制=================== 图像绘制
	 */
	public void draw(Graphics g,int index, int x, int y, int flag) {
		Tool.drawAni(g, character, x-23, y-25);
	}
}

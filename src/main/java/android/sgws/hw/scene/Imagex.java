/*
 * Pairs a loaded image with its name and a holder count that starts at one.
 */
package android.sgws.hw.scene;

import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Image;

//记录图片加载数量 
public class Imagex {

	public String name;
	public Image im;
	public int number;
	

	public Imagex(String name) {
		this.name = name;
		this.im = Tool.createImage(name);
		number = 1;
	}

}

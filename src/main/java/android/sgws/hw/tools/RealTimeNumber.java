/*
 * Keeps one lazily loaded image per path, each with an in-use flag. Callers clear flags with
 * resetUse, mark the slots they need with setUse, then call reloadImage. That loads missing marked
 * images through Tool.createImage and drops unmarked ones. freeImage drops every image but leaves
 * the flags.
 */
package android.sgws.hw.tools;

import javax.microedition.lcdui.Image;

public class RealTimeNumber {

	private Image image[];
	private String imgRes[];
	private boolean isUse[];
	/**
	 * Image and flag arrays match the length of the path array, which is kept by reference.
	 */
	public RealTimeNumber(String imgRes[]) {
		this.setImgStr(imgRes);
		image = new Image[this.getImgStr().length];
		isUse = new boolean[this.getImgStr().length];
	}
	public void resetUse()
	{
		for(int index = 0; index < isUse.length; index ++)
		{
			this.setUse(index, false);
		}		
	}
	public void reloadImage()
	{
		for(int index = 0; index < isUse.length; index ++)
		{
			if(this.getUse(index))
			{
				if(this.getImage(index) == null)
				{
					// Loads only when the slot is empty, so an image that stays marked is reused
					// across reloads.
					this.setImage(index,  Tool.createImage(this.getImgStr(index)));
				}
			}
			else
			{
				if(this.getImage(index) != null)
				{
					this.setImage(index,  null);
				}
			}
		}		
	}
	public void freeImage() {
		for(int i = 0; i < this.image.length; i ++)
		{
			this.setImage(i, null);
		}
	}
	public String[] getImgStr() {
		return imgRes;
	}
	public String getImgStr(int index) {
		return imgRes[index];
	}
	public void setImgStr(String imgRes[]) {
		this.imgRes = imgRes;
	}
	public Image getImage(int index) {
		return image[index];
	}
	public void setImage(int index, Image image) {
		this.image[index] = image;
	}
	public void setUse(int index, boolean isUse) {
		this.isUse[index] = isUse;
	}
	public boolean getUse(int index) {
		return isUse[index];
	}	
}

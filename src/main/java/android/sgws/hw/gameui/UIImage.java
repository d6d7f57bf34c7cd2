/*
 * Keeps a static registry of UI images, one UIImageData per row of UIImageData.UIIMAGE_RES, looked
 * up by the numeric ids declared here. Loading has two phases: loadImg marks an entry, then
 * loadAllImage builds every marked entry and frees every unmarked one. resetAllImage clears the
 * marks, and freeAllImage combines the two to release everything. initUIImage must run before any
 * lookup, since on an empty registry every getter returns null or -1.
 */
package android.sgws.hw.gameui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class UIImage {
	public static final int IMG_UI_X01 =1;
	public static final int IMG_UI_X02 =2;
	public static final int IMG_UI_X03 =3;
	public static final int IMG_UI_X04 =4;
	public static final int IMG_UI_X05 =5;
	public static final int IMG_UI_X06 =6;
	public static final int IMG_UI_X07 =7;
	public static final int IMG_UI_X08 =8;
	public static final int IMG_UI_X09 =9;
	public static final int IMG_UI_X10 =10;
	public static final int IMG_UI_X11 =11;
	public static final int IMG_UI_X12 =12;
	public static final int IMG_UI_X13 =13;
	public static final int IMG_UI_X14 =14;
	public static final int IMG_UI_X15 =15;
	public static final int IMG_UI_X16 =16;
	public static final int IMG_UI_X22 = 22;
	public static final int IMG_UI_X24 =24;
	public static final int IMG_UI_X25 =25;
	/**
	 * Z ids start at 101, so Z01..Z04 are consecutive; Shop draws them as Z01+i.
	 */
	public static final int IMG_UI_Z01 =101;
	public static final int IMG_UI_Z02 =102;
	public static final int IMG_UI_Z03 =103;
	public static final int IMG_UI_Z04 =104;
	public static final int IMG_UI_Z05 =105;
	public static final int IMG_UI_Z06 =106;
	public static final int IMG_UI_Z07 =107;
	public static final int IMG_UI_Z08 =108;
	public static final int IMG_UI_Z09 =109;
	public static final int IMG_UI_Z10 =110;
	public static final int IMG_UI_Z11 =111;
	public static final int IMG_UI_Z12 =112;
	public static final int IMG_UI_Z13 =113;
	public static final int IMG_UI_Z14 =114;
	public static final int IMG_UI_Z15 =115;
	public static final int IMG_UI_Z16 =116;
	public static final int IMG_UI_Z17 =117;
	public static final int IMG_UI_Z18 =118;
	public static final int IMG_UI_Z19 =119;
	public static final int IMG_UI_Z20 =120;
	public static final int IMG_UI_Z21 =121;
	public static final int IMG_UI_Z22 =122;
	public static final int IMG_UI_Z23 =123;
	public static final int IMG_UI_Z24 =124;
	public static final int IMG_UI_Z25 =125;
	public static final int IMG_UI_Z26 =126;
	public static final int IMG_UI_Z27 =127;
	public static final int IMG_UI_Z28 =128;
	public static final int IMG_UI_Z29 =129;
	public static final int IMG_UI_Z31 =131;
	public static final int IMG_UI_Z32 =132;
	public static final int IMG_UI_Z33 =133;
	public static final int IMG_UI_Z34 =134;
	public static final int IMG_UI_Z35 =135;
	public static final int IMG_UI_Z36 =136;	
	public static final int IMG_UI_Z37 =137;	
	public static final int IMG_UI_Z38 =138;
	public static final int IMG_UI_Z39 =139;
	public static final int IMG_UI_Z46 =146;
	public static final int IMG_UI_Z47 =147;
	public static final int IMG_UI_Z48 =148;
	public static final int IMG_UI_Z52 =152;
	public static final int IMG_UI_Z522 =1522;
	public static final int IMG_UI_ZGL = 99;
	public static final int IMG_UI_U01 =201;
	public static final int IMG_UI_U02 =202;
	public static final int IMG_UI_U03 =203;
	public static final int IMG_UI_U04 =204;
	public static final int IMG_UI_U05 =205;
	public static final int IMG_UI_U08 =208;
	public static final int IMG_UI_U09 =209;
	public static final int IMG_UI_U10 =210;	
	public static final int IMG_UI_SZ1 =301;
	public static final int IMG_UI_SZ2 =302;
	public static final int IMG_UI_SZ3 =303;
	public static final int IMG_UI_SZ4 =304;
	public static final int IMG_UI_SZ5 =305;
	public static final int IMG_UI_SZ6 =306;
	
	/**
	 * Shared by every screen; the screens' loading threads and drawing code both read it.
	 */
	public static Vector<UIImageData> imgVector = new Vector<UIImageData>();
	
	public static void initUIImage() {
		// Rebuilding from scratch drops every earlier entry along with its marks and built images.
		imgVector.removeAllElements();
		for(int i=0;i<UIImageData.UIIMAGE_RES.length;i++) {
			String[] row = UIImageData.UIIMAGE_RES[i];
			// Column 0 holds the decimal id and column 1 the resource; a non-numeric id makes
			// parseInt throw NumberFormatException, which ends the rebuild part way.
			int id = Integer.parseInt(row[0]);
			String res = row[1];
			UIImageData imgData = new UIImageData(id, res);
			imgVector.addElement(imgData);
		}
	}
	
	/**加载所有图片资源*/
	public static void loadAllImage() {
		Enumeration<UIImageData> e = imgVector.elements();
		while(e.hasMoreElements()) {
			UIImageData imgData = e.nextElement();
			// The mark decides the outcome on every pass, so an entry that was not re-marked since
			// the last reset is freed here.
			if(imgData.isLoad()) {
				imgData.build();
			} else {
				imgData.free();
			}
		}
	}
	
	/**重置所有图片加载状态*/
	public static void resetAllImage() {
		Enumeration<UIImageData> e = imgVector.elements();
		while(e.hasMoreElements()) {
			UIImageData imgData = e.nextElement();
			imgData.setLoad(false);
		}
	}
	
	/**加载图片资源:需要调用loadAllImage()才会加载资源<br>
	 * @param id 资源ID*/
	public static void loadImg(int id) {
		UIImageData imgData = getUIImage(id);
		if(imgData != null) {
			// Unknown ids are ignored without error; the mark has no effect until loadAllImage
			// runs.
			imgData.setLoad(true);
		}
	}
	
	/**释放所有图片资源*/
	public static void freeAllImage() {
		resetAllImage();
		loadAllImage();
	}
	
	/**获得图片高度*/
	public static int getImgHeight(int id) {
		Image img  = getImage(id);
		if(img != null) {
			return img.getHeight();
		}
		// -1 when the id is not registered or its image has not been built.
		return -1;
	}

	/**获得图片宽度*/
	public static int getImgWidth(int id) {
		Image img  = getImage(id);
		if(img != null) {
			return img.getWidth();
		}
		return -1;
	}
	
	/**获得图片资源*/
	public static Image getImage(int id) {
		UIImageData imgData = getUIImage(id);
		if(imgData != null)
			return imgData.getImg();
		return null;
	}
	
	/**获得IMG_UIImage*/
	private static UIImageData getUIImage(int id) {
		Enumeration<UIImageData> e = imgVector.elements();
		while(e.hasMoreElements()) {
			UIImageData imgData = e.nextElement();
			// Linear scan; if an id appears twice, the first entry wins.
			if(imgData != null && imgData.getId() == id) {
				return imgData;
			}
		}
		return null;
	}
}

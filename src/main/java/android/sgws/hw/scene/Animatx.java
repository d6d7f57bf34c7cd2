package android.sgws.hw.scene;

import android.sgws.hw.tools.Tool;

/**
 * Animat motion package, such side for south west north to do transform
 * processing
 * 
 * 
 */
public class Animatx {
	/** animat resource edit information */
	public DAnimat animat;

	/** animat data name */
	public String name;

	/** occur number */
	public int number;

	/**
	 * animat action motion transform package construction
	 * 
	 * @param s
	 *            resource name
	 * @param type
	 *            animat type
	 */
	public Animatx(String s, int type) {
		// Any failure is caught here, so animat stays null and number stays 0; callers must check
		// animat before use.
		try {
			name = s;
			animat = new DAnimat(ResManager.openDataFileStream("/"
					+ s + ".role"), name, type);
			number = 1;
		} catch (Exception e) {
			Tool.println("读取" + s + "精灵异常!");
			e.printStackTrace();
		}
	}
}

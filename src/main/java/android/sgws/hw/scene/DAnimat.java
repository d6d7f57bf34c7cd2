package android.sgws.hw.scene;

import android.sgws.hw.tools.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/** stream builder data refer to the staircase animat definition */
public class DAnimat {
	public int danimat;

	/** animat frame,form frame element component */
	public DFrame[] frames;

	/** animat action, form actionframe to compose */
	public DAction[] action;

	/** animat frame complex form, form frames set composition  */
	public short[][] Modules;

	/** animat image source names, prefixed with the path of the animat id */
	public String[] srcBit;

	/** animat resource title, this for animat name */
	public String AnimatId;

	/** animat type */
	public int charType;

	/** animat brush component image */
	public Image[] drawImg;

	/**
	 * construct animat data
	 * 
	 * @param dis
	 *            data file stream reflect screen
	 * @param id
	 *            animat id
	 * @param type
	 * @throws IOException
	 */
	public DAnimat(DataInputStream dis, String id, int type) throws IOException {
		AnimatId = id;
		charType = type;
		// The path part of the animat id prefixes every image name below.
		String path = Tool.getNameAll(id, "/");
		// animat image source file...
		dis.readUTF();
		int len = dis.readShort();
		srcBit = new String[len];
		for (int i = 0; i < srcBit.length; i++) {
			srcBit[i] = path + dis.readUTF();
		}
		drawImg = new Image[srcBit.length];
		for (int i = 0; i < drawImg.length; i++) {
		        // Images are loaded at construction, so every source name needs a matching ".png"
		        // resource.
		        drawImg[i] = ResManager.createImage("/"+srcBit[i]+".png");
		}
		// animat frame composition information...
		dis.readUTF();
		// Module rows can have different lengths, each read from its own short count.
		Modules = new short[dis.readShort()][];
		for (int i = 0; i < Modules.length; i++) {
			len = dis.readShort();
			Modules[i] = new short[len];
			for (int j = 0; j < Modules[i].length; j++) {
				Modules[i][j] = dis.readShort();
			}
		}
		// animat action frame sequence information...
		dis.readUTF();
		action = new DAction[dis.readShort()];
		for (int i = 0; i < action.length; i++) {
			action[i] = new DAction(dis);
		}
		// animat frame property information...
		dis.readUTF();
		frames = new DFrame[dis.readShort()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new DFrame(dis);
		}
		// A trailing label follows the frames and is consumed so the stream ends at a known point.
		dis.readUTF();
	}
}

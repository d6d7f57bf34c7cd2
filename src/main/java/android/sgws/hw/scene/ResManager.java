/*
 * Keeps two process-wide caches of loaded animations and images, keyed by name with a holder
 * count. Repeated loads share one object, and only the last counted release drops it. Lookups scan
 * a vector in order and return the first name match. Releasing an animation also releases each
 * image it lists, named "/" + entry + ".png". The stream helpers open asset files and read
 * length-prefixed data blocks.
 */
package android.sgws.hw.scene;

import android.content.res.AssetManager;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ResManager {


	public static Vector<Animatx> animatContain = new Vector<Animatx>();
	public static Vector<Imagex> imageContain = new Vector<Imagex>();


    /**
     * 根据资源名返回一个资源
     */
    public static DAnimat getDAnimat(String name, int type) {
        // A cache hit raises the holder count and returns the same DAnimat; any failure is
        // reported and gives null, so callers must allow for null.
        DAnimat ret = null;
        try {
        	Animatx animatx =  getAnimatx(name);
        	if (animatx==null) {
				animatx = new Animatx(name,type);
				animatContain.addElement(animatx);
				ret = animatx.animat;
			}
        	else {
				animatx.number++;
				ret = animatx.animat;
			}
        } catch (Exception e) {
             MainMIDlet.debugCatch(e);
        }
        return ret;
    }

    /*
     * 动画释放 默认默认资源循环计数不归零 复杂技能需要摧毁资源
     */
    public static void delAnimat(String name ,boolean isClear) {
        // isClear true removes the entry and its images outright, whatever their counts. false
        // decrements, and frees everything only when the count is 1 or less. Example: an animation
        // loaded three times needs three false releases before its images are freed.
        try {
        	if (name!=null) {
				Animatx animatx = getAnimatx(name);
				if (animatx!=null) {
					if (isClear) {
						animatx.number = 0;
						for (int j = 0; j < animatx.animat.srcBit.length; j++) {
							delImage("/"+animatx.animat.srcBit[j]+".png",isClear);
						}
						animatContain.removeElement(animatx);
					}
					else {
						if (animatx.number<=1) {
							for (int j = 0; j < animatx.animat.srcBit.length; j++) {
								delImage("/"+animatx.animat.srcBit[j]+".png",isClear);
							}
							animatContain.removeElement(animatx);
						}
						else {
							animatx.number--;
						}	
					}
				}
			}
        } catch (Exception e) {
        	Tool.println("资源报错，名称:" + name);
             MainMIDlet.debugCatch(e);
        }
    }
    /**
     * 清空所有动画 包括绘图
     */
    public static void  delAllAnimat() {
		try {
			// Each listed image gets one counted release, so images that other users also hold
			// stay cached with a lower count.
			for (int i = 0; i < animatContain.size(); i++) {
				Animatx animatx = animatContain.elementAt(i);
				for (int j = 0; j < animatx.animat.srcBit.length; j++) {
					delImage("/"+animatx.animat.srcBit[j]+".png");
					animatx.animat.drawImg[j]=null;
				}
			}
			animatContain.removeAllElements();
		} catch (Exception e) {
			 MainMIDlet.debugCatch(e);
		}
	}
   

    public static Animatx getAnimatx(String name) {
         Animatx animatx = null;
        // Non-matching entries are reset to null, so a scan with no match, including one over an
        // empty cache, returns null.
        for (int i = 0; i < animatContain.size(); i++) {
        animatx = animatContain.elementAt(i);
            if (animatx.name.equals(name)) {
                break;
            }
            animatx = null;
        }
        return animatx;
    }
    /*
     * 判断是否有相同图片
     */
    public static boolean havesameIm(Animatx animatx , String name) {
    	for (int i = 0; i < animatx.animat.srcBit.length; i++) {
			if (animatx.animat.srcBit[i].equals(name)) return true;
		}
        return false;
    }

    public static Image createImage(String name)
    {
    	// A new Imagex starts with count 1 and a hit raises it; failures are logged and give null.
    	Image ret = null;
    	try {
			Imagex imagex = getImagex(name);
			if (imagex==null) {
				imagex = new Imagex(name);
				imageContain.addElement(imagex);
				ret = imagex.im;
			}
			else {
				imagex.number++;
				ret = imagex.im;
			}
		} catch (Exception e) {
			 Tool.println("资源报错，名称:" + name);
			 MainMIDlet.debugCatch(e);
		}
    	return ret;
	}
    public static void delImage(String name)
    {
    	delImage(name, false);
    }

    public static void delImage(String name ,boolean isClear) {
		try {
			Imagex imagex = getImagex(name);
			if (imagex!=null){
				// The clearing form removes the entry regardless of count; the counted form only
				// decrements until the last holder.
				if (isClear) {
					imageContain.removeElement(imagex);
					imagex.im =null;
				}
				else {
					if (imagex.number > 1) {
						imagex.number--;
					}	
					else {
						imageContain.removeElement(imagex);
						imagex.im =null;
					}
				}
			}
		} catch (Exception e) {
			 Tool.println("资源报错，名称:" + name);
			 MainMIDlet.debugCatch(e);
		}
    }
    
    public static void delAllImage() {
		try {
			// Empties the whole image cache regardless of counts.
			for (int i = 0; i < imageContain.size(); i++) {
				imageContain.elementAt(i).im = null;
			}
			imageContain.removeAllElements();
		} catch (Exception e) {
			 MainMIDlet.debugCatch(e);
		}
    }

    public static Imagex getImagex(String name) {
         Imagex imagex = null;
        for (int i = 0; i < imageContain.size(); i++) {
        	imagex = imageContain.elementAt(i);
            if (imagex.name.equals(name)) {
                break;
            }
            imagex = null;
        }
        return imagex;
    }
    
    public static InputStream openFileStream(String fName) {
		
		return getInputStreamFromRes(fName);
	}
	
	public static DataInputStream openDataFileStream(String fName) {
		
		return new DataInputStream(openFileStream(fName));
	}

	public static byte[] openStream(DataInputStream dis) throws IOException {
		return openStream(dis, 0);
	}
	
	/**
	 * Reads a 4-byte big-endian length, then exactly that many bytes. A stream that ends early
	 * throws EOFException, and a negative length fails when the array is made.
	 */
	public static byte[] openStream(DataInputStream dis, int skip) throws IOException {
		byte[] inBuf = null;
		// skipBytes keeps skipping until skip bytes are passed or the data ends.
		dis.skipBytes(skip);

		int len = dis.readInt(); /* get length of data */

		inBuf = new byte[len];

		dis.readFully(inBuf); /* read data */

		return inBuf;

	}
	
	public static DataInputStream loadSubStream(DataInputStream dis)throws IOException {
		// Buffers one length-prefixed block in memory, so reads from the sub-stream cannot run
		// past it.
		return new DataInputStream(new ByteArrayInputStream(
				ResManager.openStream(dis)));
	}

	private static InputStream getInputStreamFromRes(String fName) {

		try {
			AssetManager am = J2ABMIDletActivity.DEFAULT_ACTIVITY
					.getAssets();
			// Asset names are relative, so the leading character, expected to be '/', is dropped.
			// Any failure, including an empty name, becomes an unchecked RuntimeException naming
			// the file.
			fName = fName.substring(1);
			return am.open(fName);
		} catch (Exception e) {
			throw new RuntimeException("error loading file " + fName, e);

		}

	}

}

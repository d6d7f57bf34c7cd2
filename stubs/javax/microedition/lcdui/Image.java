// Stands in for the J2ME bridge: MIDP Image on an Android Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;
	private String resource;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(InputStream in) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(in);
		if (b == null) {
			throw new IOException("cannot decode image");
		}
		return new Image(b);
	}

	// a mutable image, white as in MIDP
	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	// the asset path the image was loaded from
	public void setResource(String resource) {
		this.resource = resource;
	}
}

// Stands in for the J2ME bridge: MIDP Graphics drawn with android.graphics.
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
	// MIDP's values; the bridge reads them as Tool's anchors say: 2 bottom, 32 vertical centre, 64 horizontal centre
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private Font font = Font.getFont(0, 0, 0);

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		paint.setColor(0xff000000);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void fillCircle(int x, int y, int r) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, r, paint);
	}

	/**
	 * The anchor is not checked here, while MIDP throws IllegalArgumentException for an invalid
	 * anchor.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int w = (int) p.measureText(str);
		int top = y - ay(anchor, fm.descent - fm.ascent);
		canvas.drawText(str, x - ax(anchor, w), top - fm.ascent, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, x - ax(anchor, img.getWidth()), y - ay(anchor, img.getHeight()), null);
	}

	public void drawImage(Image img, int x, int y, float scale, int anchor) {
		int w = Math.round(img.getWidth() * scale), h = Math.round(img.getHeight() * scale);
		x -= ax(anchor, w);
		y -= ay(anchor, h);
		canvas.drawBitmap(img.bitmap, null, new Rect(x, y, x + w, y + h), null);
	}

	// transform: MIDP's Sprite.TRANS_* (0 none, 1 mirror rot180, 2 mirror, 3 rot180, 4 mirror rot270, 5 rot90, 6 rot270, 7 mirror rot90)
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		float[] v;
		switch (transform) {
		case 1: v = new float[] {1, 0, 0, 0, -1, h}; break;
		case 2: v = new float[] {-1, 0, w, 0, 1, 0}; break;
		case 3: v = new float[] {-1, 0, w, 0, -1, h}; break;
		case 4: v = new float[] {0, 1, 0, 1, 0, 0}; break;
		case 5: v = new float[] {0, -1, h, 1, 0, 0}; break;
		case 6: v = new float[] {0, 1, 0, -1, 0, w}; break;
		case 7: v = new float[] {0, -1, h, -1, 0, w}; break;
		// A transform outside 0..7 is drawn untransformed in this stub, while MIDP's drawRegion
		// throws IllegalArgumentException. The source region is not checked against the image
		// bounds either.
		default: v = new float[] {1, 0, 0, 0, 1, 0}; break;
		}
		int dw = transform >= 4 ? h : w, dh = transform >= 4 ? w : h;
		Matrix m = new Matrix();
		m.setValues(new float[] {v[0], v[1], v[2], v[3], v[4], v[5], 0, 0, 1});
		m.postTranslate(x - ax(anchor, dw), y - ay(anchor, dh));
		canvas.save();
		canvas.concat(m);
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(0, 0, w, h), null);
		canvas.restore();
	}

	private static int ax(int anchor, int w) {
		return (anchor & 64) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
	}

	private static int ay(int anchor, int h) {
		return (anchor & 32) != 0 ? h / 2 : (anchor & 2) != 0 ? h : 0;
	}
}

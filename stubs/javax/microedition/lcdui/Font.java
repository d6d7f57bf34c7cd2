// Stands in for the J2ME bridge: MIDP Font on the Android system font.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Face, italic and underline are ignored here, unlike MIDP.
	 */
	private Font(int style, int px) {
		paint.setTextSize(px);
		paint.setFakeBoldText((style & 1) != 0);
	}

	// size: 8 small, 0 medium, 16 large (MIDP); any other value is a pixel size
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size == 8 ? 20 : size == 0 ? 24 : size == 16 ? 28 : size);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}
}

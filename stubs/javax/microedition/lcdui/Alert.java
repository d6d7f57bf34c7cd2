// Stands in for the J2ME bridge: MIDP Alert shown as a text view.
package javax.microedition.lcdui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class Alert extends Displayable {
	private final String title, text;

	/**
	 * Image and type are ignored, unlike MIDP.
	 */
	public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
		this.title = title;
		this.text = alertText;
	}

	View getView(Activity activity) {
		TextView v = new TextView(activity);
		v.setText(title + "\n" + text);
		return v;
	}
}

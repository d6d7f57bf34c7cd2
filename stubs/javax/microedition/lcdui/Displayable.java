// Stands in for the J2ME bridge: what Display.setCurrent shows, as an Android view.
package javax.microedition.lcdui;

import android.app.Activity;
import android.view.View;

public abstract class Displayable {
	abstract View getView(Activity activity);
}

// Stands in for the J2ME bridge: MIDP AlertType.
package javax.microedition.lcdui;

/**
 * Has none of MIDP's alert types or playSound.
 */
public class AlertType {
}

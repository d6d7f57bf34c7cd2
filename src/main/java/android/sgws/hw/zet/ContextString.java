/*
 * Wraps one String in a public field that holders can reassign.
 */
package android.sgws.hw.zet;

/** 可变的字符串容器 */
public class ContextString {

	public String text;
	public ContextString(String text) {
		this.text = text;
	}
}

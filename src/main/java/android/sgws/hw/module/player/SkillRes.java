/*
 * Holds one resource ID and its path string taken from a two-element row; the constructor throws
 * NumberFormatException if column 0 is not an int.
 */
package android.sgws.hw.module.player;

public class SkillRes
{
	private int resID;
	private String resStr;
	
	public SkillRes(String[] res)
	{
		setResID(Integer.parseInt(res[0]));
		setResStr(res[1]);
	}

	public int getResID() {
		return resID;
	}

	public void setResID(int resID) {
		this.resID = resID;
	}

	public String getResStr() {
		return resStr;
	}

	public void setResStr(String resStr) {
		this.resStr = resStr;
	}
}

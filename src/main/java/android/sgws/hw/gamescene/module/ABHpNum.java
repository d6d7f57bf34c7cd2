/*
 * Holds one floating HP number. The constructor fixes its value, anchor point, type, crit flag and
 * side. x, y, dy and fall are motion state changed through the setters; they start at x = 0, y =
 * 0, dy = 10 and fall = true.
 */
package android.sgws.hw.gamescene.module;

/**
 * 飘血数字, moved and removed by DPlayers.drawHpNum.
 */
public class ABHpNum {

	private int num;
	/**
	 * Fixed at construction, while x and y change through the setters.
	 */
	private int px, py;
	/** 0扣血 1加血 */
	private byte type;
	private boolean crit;
	private boolean left;
	private int x, y;
	/** 必须为正偶数,先升后落 */
	private int dy = 10;
	private boolean fall = true;

	public ABHpNum(int num, int px, int py, byte type, boolean crit, boolean left) {
		this.num = num;
		this.px = px;
		this.py = py;
		this.type = type;
		this.crit = crit;
		this.left = left;
	}

	public int getNum() {
		return num;
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public byte getType() {
		return type;
	}

	public boolean isCrit() {
		return crit;
	}

	public boolean isLeft() {
		return left;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getDy() {
		return dy;
	}

	public void setDy(int dy) {
		this.dy = dy;
	}

	public boolean isFall() {
		return fall;
	}

	public void setFall(boolean fall) {
		this.fall = fall;
	}
}

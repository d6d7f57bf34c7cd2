/*
 * Holds a grid point, measures Manhattan distance and compares by value. hashCode agrees with
 * equals, so points work as keys in hash collections.
 */
package android.sgws.hw.scene;

/**
 * 格子坐标点, equal when x and y are.
 */
public class DPoint {

	private int x, y;

	public DPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** 两点的格子距离(同A*) */
	public static int getDistance(DPoint a, DPoint b) {
		// Example: (1,2) and (4,0) give 3 + 2 = 5.
		return Math.abs(a.x - b.x) + Math.abs(a.y - b.y);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DPoint)) {
			return false;
		}
		DPoint d = (DPoint) o;
		return x == d.x && y == d.y;
	}

	@Override
	public int hashCode() {
		// Example: (1,2) hashes to 33. Different points can collide, such as (0,31) and (1,0),
		// which both give 31.
		return x * 31 + y;
	}
}

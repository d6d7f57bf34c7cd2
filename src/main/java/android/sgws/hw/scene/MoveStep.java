package android.sgws.hw.scene;

/** A* node: f = g + h, father is the step it came from */
public class MoveStep {
	public int x, y;
	public int f, g, h;
	public MoveStep father;

	/**
	 * f, g and h start at 0. father stays null until the search sets it, so following father links
	 * ends at a node without one.
	 */
	public MoveStep(int x, int y) {
		this.x = x;
		this.y = y;
	}
}

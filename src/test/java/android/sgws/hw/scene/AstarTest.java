/*
 * Checks A* on a board whose passability comes only from an overridden canMovePoints, and checks
 * DPoint's equals, hashCode and distance.
 */
package android.sgws.hw.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.sgws.hw.BridgeRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rules: A* finds the shortest way round a wall; DPoint equality and distance. */
@RunWith(BridgeRunner.class)
public class AstarTest {
	@Test
	public void pathGoesRoundWall() {
		// 5x5 field, wall at x=2 for y 0..3: the only gap is (2,4)
		DBoard board = new DBoard(new DataInputStream(new ByteArrayInputStream(new byte[0]))) {
			@Override
			public boolean canMovePoints(int x, int y) {
				return x >= 0 && y >= 0 && x < 5 && y < 5 && !(x == 2 && y < 4);
			}
		};
		int[][] path = new Astar(board).AstarMove(0, 0, 2, 4, 2);
		// From (0,2) the path must dip to row 4 to pass the gap: 2 down, 4 across and 2 up make 8
		// steps. The start cell is not among the entries.
		assertEquals(8, path.length);
		assertArrayEquals(new int[] { 4, 2 }, path[path.length - 1]);
		boolean gap = false;
		for (int i = 0; i < path.length; i++) {
			assertFalse(path[i][0] == 2 && path[i][1] < 4);
			gap |= path[i][0] == 2 && path[i][1] == 4;
			// Each entry must be exactly one orthogonal cell from the one before it, with the
			// first measured from the start (0,2).
			int[] from = i == 0 ? new int[] { 0, 2 } : path[i - 1];
			assertEquals(1, Math.abs(path[i][0] - from[0]) + Math.abs(path[i][1] - from[1]));
		}
		assertEquals(true, gap);
	}

	@Test
	public void pointEqualityAndDistance() {
		assertEquals(new DPoint(3, 4), new DPoint(3, 4));
		assertFalse(new DPoint(3, 4).equals(new DPoint(4, 3)));
		assertEquals(new DPoint(3, 4).hashCode(), new DPoint(3, 4).hashCode());
		// The distance is Manhattan: |4−1| + |3−1| = 3 + 2 = 5. A straight-line distance would be
		// about 3.6.
		assertEquals(5, DPoint.getDistance(new DPoint(1, 1), new DPoint(4, 3)));
	}
}

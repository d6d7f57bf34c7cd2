package android.sgws.hw.game;

import android.sgws.hw.tools.Tool;

/**
 * Hack for KEmulator debug
 * Disable memory view
 */

class Hack {
	/**
	 * Logs a marker line so the class is loaded and used.
	 */
	public void dummy() {
		Tool.println("Hack KEmulator (Disable memory view)");
	}
	
	/**
	 * Evaluating 1 / 0 throws ArithmeticException, so this never returns normally.
	 */
	public boolean equals(Object obj) {
		Tool.println("" + 1 / 0);
		return false;
	}
}

package android.sgws.hw.gamescene.module;

import android.sgws.hw.tools.GameTime;

/**
 * 限时buff: it ends by itself once its time has run.
 */
public class ABBuff {

	private byte buffType;
	private int buffTime;
	private GameTime time;

	public ABBuff(byte type, int ms) {
		buffType = type;
		buffTime = ms;
		time = new GameTime("buff_" + type);
		time.start();
	}

	public byte getBuffType() {
		return buffType;
	}

	/** buff是否结束 */
	public boolean isOver() {
		// Elapsed time since construction. A ms of zero or less ends the buff at the first check.
		return time.getDeltaTime() >= buffTime;
	}

	public GameTime getTime() {
		return time;
	}
}

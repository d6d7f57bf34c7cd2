// Stands in for the Huan TV SDK (欢网): score credit and Huan coin (欢币) balance, consume, query, top-up.
// Unpaid: the balance is 0 and nothing goes through unless a test calls setBalance.
package tv.huan.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class HuanClientInterface {
	public static final int PAID = 0, UNPAID = 1, UNKNOWN = -1;

	private static final Map<String, String> credits = new HashMap<>();
	private static final Map<String, Integer> orders = new HashMap<>();
	private static double balance;
	private static int serial;

	/** 积分上报 */
	public static synchronized void huanCreditClientInterface(Activity activity, String packageName, String score) {
		credits.put(packageName, score);
	}

	public static synchronized String getCredit(String packageName) {
		return credits.get(packageName);
	}

	/** For tests only: the account's coins. */
	public static synchronized void setBalance(double coins) {
		balance = coins;
	}

	public static synchronized double getBalance() {
		return balance;
	}

	/** Takes amount coins when the balance holds them; returns the serial number of the order. */
	public static synchronized String consume(String itemCode, int amount) {
		String no = itemCode + "-" + (++serial);
		boolean paid = amount > 0 && balance >= amount;
		if (paid) balance -= amount;
		orders.put(no, paid ? PAID : UNPAID);
		return no;
	}

	public static synchronized int query(String serialNo) {
		Integer status = serialNo == null ? null : orders.get(serialNo);
		return status == null ? UNKNOWN : status;
	}

	/** A top-up needs a real payment, which this stand-in cannot take. */
	public static boolean recharge(int coins) {
		return false;
	}
}

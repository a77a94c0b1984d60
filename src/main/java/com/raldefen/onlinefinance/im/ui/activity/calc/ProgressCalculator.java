package com.raldefen.onlinefinance.im.ui.activity.calc;

/**
 * Fill level, in percent, of an investment's progress wheel.
 */
public class ProgressCalculator {
	/**
	 * The part still available against the total, in whole percent (0 when the total is 0).
	 */
	public static int calcProgress(int available, int total) {
		if (total <= 0) {
			return 0;
		}
		return (int) (available * 100L / total);
	}
}

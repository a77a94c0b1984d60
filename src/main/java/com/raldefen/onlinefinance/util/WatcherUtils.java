/*
 * Attaches a TextWatcher that keeps an EditText's decimal input to at most pointLen fraction
 * digits and, when limit is nonzero, no greater than limit. The two-argument overload passes limit
 * 0, which turns the upper bound off.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class WatcherUtils {
	public static void limitDecimalPoint(final EditText et, final int pointLen) {
		limitDecimalPoint(et, pointLen, 0);
	}

	public static void limitDecimalPoint(final EditText et, final int pointLen, final int limit) {
		et.addTextChangedListener(new TextWatcher() {
			boolean needSetValue = false;

			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Reset on each change and set only when the text must be rewritten.
				needSetValue = false;
				String temp = edit.toString();
				int posDot = temp.indexOf(".");

				// A leading dot gets a 0 in front, e.g. ".5" becomes "0.5".
				if (temp.startsWith(".")) {
					et.getEditableText().insert(0, "0");
					needSetValue = true;
					temp = et.getEditableText().toString();
				}

				try {
					if (temp.contains(".")) {
						posDot = temp.indexOf(".");
						if (posDot > 0) {
							// With pointLen 2, "1.234" has 3 digits after the dot, so the
							// character at index 4 is cut, giving "1.23".
							if (temp.length() - posDot - 1 > pointLen) {
								edit.delete(
										posDot + pointLen + 1,
										posDot + pointLen + 2);
								needSetValue = true;
							}
							temp = edit.toString();
						}
					}
					// Text above the limit is replaced by it, e.g. limit 100 turns "150" into
					// "100"; empty text fails to parse and the catch leaves it as is.
					if (limit != 0 && Float.parseFloat(temp) > limit) {
						needSetValue = true;
						temp = String.valueOf(limit);
					}
					if (needSetValue){
						// setText fires this watcher again, and that pass finds nothing to change;
						// the cursor goes to the end.
						et.setText(temp);
						et.setSelection(temp.length());
					}
				} catch (Exception e) {
				}
			}
		});
	}

}

/*
 * Checks each inserted character against isDigit and the two allowed signs. Only when something
 * was dropped is the insertion replaced by the kept characters.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数値ピッカーの入力フィルター
 * Lets through the digits of NumberPicker.DIGITS, the decimal point and the minus sign, and drops
 * any other character typed.
 */
final class PickerInputFilter implements InputFilter
{
	final NumberPicker picker;

	PickerInputFilter(NumberPicker numberPicker)
	{
		picker = numberPicker;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend)
	{
		StringBuilder accepted = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			// Example: inserting "-x." keeps '-' and '.', drops 'x' and returns "-."; inserting
			// "-." returns null.
			if (c == '.' || c == '-' || isDigit(c)) {
				accepted.append(c);
			}
		}
		// null keeps the source as typed
		return (accepted.length() == end - start) ? null : accepted.toString();
	}

	private static boolean isDigit(char c)
	{
		for (char digit : NumberPicker.DIGITS) {
			if (digit == c) {
				return true;
			}
		}
		return false;
	}
}

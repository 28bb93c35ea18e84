/*
 * Builds a themed dialog around a NumberPicker and configures the picker from the constructor
 * arguments. Both buttons go to onClick, which first stops any running repeat and then, for OK
 * only, passes the clamped picker value to the callback.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 数値入力ダイアログ
 * Shows a NumberPicker with the given step, format and suffix. OK hands the picker's value, held
 * within min and max, to the callback; the plus and minus buttons also stop at the range. Cancel
 * closes without a call.
 */
final class NumberInputDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	private final NumberInputCallback callback;
	private final NumberPicker picker;
	/**
	 * The bounds are kept here as well, so the OK value is clamped again whatever the picker
	 * holds.
	 */
	private final float minValue;
	private final float maxValue;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param callback OKで値を受け取るコールバック
	 * @param initial 初期値
	 * @param step 増減値
	 * @param min 最小値
	 * @param max 最大値
	 * @param format 表示フォーマット
	 * @param suffix 値の後ろに付ける単位
	 */
	NumberInputDialog(Context context, NumberInputCallback callback, float initial, float step,
			float min, float max, NumberFormat format, String suffix)
	{
		// The dialog runs under the CustomDialog theme, and getContext() below returns that themed
		// context, so the inflated layout is themed too.
		super(new ContextThemeWrapper(context, R.style.CustomDialog));
		this.callback = callback;
		this.minValue = min;
		this.maxValue = max;

		View view = LayoutInflater.from(getContext()).inflate(R.layout.number_input_dialog, null);
		picker = (NumberPicker) view.findViewById(R.id.NumberPicker);
		// The format comes first: setRange and setValue already draw the value with it.
		picker.setNumberFormat(format);
		picker.setSuffix(suffix);
		picker.setStep(step);
		// setRange comes before setValue, so the initial value is set only once the bounds are in
		// place.
		picker.setRange(min, max);
		picker.setValue(initial);
		setView(view);

		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// A repeat still running from a held button ends with the dialog.
		picker.stopIncrementing();
		picker.stopDecrementing();
		if (which == BUTTON_POSITIVE) {
			// Example: with min 0, max 100 and a picker value of 105, the callback receives 100;
			// with 42 it receives 42.
			float value = Math.max(minValue, Math.min(maxValue, picker.value));
			callback.onValueChanged(Float.valueOf(value));
		}
	}
}

/*
 * Cancel handler for the conversion result dialog; it clears the conversion screen's record and
 * finishes that screen, exactly as the OK button does.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

	// Cancelボタン
final class ResultCancelListener implements DialogInterface.OnCancelListener {
	final ConversionResultDialog dialog;

	ResultCancelListener(ConversionResultDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialog.exporter.conversion.record = null;
		this.dialog.exporter.conversion.finish();
	}
}

/*
 * Cancel listener for a dialog on the record detail screen; cancelling calls the screen's finish,
 * which ends the whole detail screen.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

// Cancelボタンリスナ
final class DetailCancelListener implements DialogInterface.OnCancelListener {
	final CarscopeRecordDetail detail;

	DetailCancelListener(CarscopeRecordDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.detail.finish();
	}
}

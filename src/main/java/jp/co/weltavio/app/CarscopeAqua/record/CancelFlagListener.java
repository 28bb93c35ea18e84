/*
 * Cancel listener for a dialog on the record detail screen; a cancel sets the screen's
 * dialogShowing flag back to false.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

final class CancelFlagListener implements DialogInterface.OnCancelListener {
	final CarscopeRecordDetail detail;
	
	CancelFlagListener(CarscopeRecordDetail detail) {
		super();
		this.detail = detail;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.detail.dialogShowing = false;
	}
}

/*
 * Dialog item-click listener: the tapped index calls select on the same index of the detail
 * screen's flagItems, so list and array order must match.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

// 項目選択
final class ItemSelectListener implements DialogInterface.OnClickListener {
	final CarscopeRecordDetail detail;
	
	ItemSelectListener(CarscopeRecordDetail detail) {
		super();
		this.detail = detail;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.detail.flagItems[which].select();
	}
}

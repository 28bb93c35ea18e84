/*
 * Dialog button handler that does nothing on click: it changes no setting field and saves nothing.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final CarscopeSettingItemClickListener owner;

	CancelClickListener(CarscopeSettingItemClickListener listener)
	{
		owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {
	}
}

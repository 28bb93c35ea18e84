/*
 * Dialog button handler that calls finish on the setting object held by its
 * DebugSettingItemClickListener, ignoring which button index arrives.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
	final DebugSettingItemClickListener host;

	FinishClickListener(DebugSettingItemClickListener listener)
	{
		host = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		host.setting.finish();
	}
}

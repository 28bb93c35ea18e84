/*
 * Click handler for the negative button of the convert-all dialog; it keeps no state and does no
 * work when pressed.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.DialogInterface;

/**
 * No: nothing is converted; the dialog closes by itself.
 */
final class ConvertAllNoListener implements DialogInterface.OnClickListener
{
	ConvertAllNoListener(AquariumRecordList list)
	{
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}

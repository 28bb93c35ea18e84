/*
 * Confirms the model choice: it saves owner.setting.carModelIndex as the protocol type, shows the
 * matching code in the row, refreshes the list, and then asks ConnectionManager to reconnect.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

final class ModelConfirmListener implements DialogInterface.OnClickListener
{
	final CarscopeSettingItemClickListener owner;
	private final SettingItem item;

	ModelConfirmListener(
		CarscopeSettingItemClickListener listener,
		SettingItem settingItem
	){
		owner = listener;
		item = settingItem;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		AppSettings.getInstance().setProtocolType(owner.setting.carModelIndex);
		// The index passes through validateModeIndex before it indexes carModelCodes, while
		// setProtocolType above receives the raw index.
		item.value = CarscopeConstants.carModelCodes[CarscopeConstants
				.validateModeIndex(owner.setting.carModelIndex)];
		owner.setting.refreshList();
		ConnectionManager.getInstance().reconnect();
	}
}

/*
 * Takes the number-input dialog's fuel-correction result and truncates it with intValue, so 312.7
 * becomes 312. It stores the number in the setting activity and through ConnectionManager under
 * "PrefKeyFuelCorrect", then rewrites the row text and refreshes the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/*
 * 燃費補正入力ダイアログのコールバッククラス
 */
final class FuelCorrectCallback implements NumberInputCallback {
	final CarscopeSettingItemClickListener owner;
	private final SettingItem item;

	FuelCorrectCallback(CarscopeSettingItemClickListener owner, SettingItem item) {
		this.owner = owner;
		this.item = item;
	}
	public final void onValueChanged(Float value) {
		// 値を設定画面に反映し、設定を保存する
		this.owner.setting.fuelCorrect = value.intValue();
		ConnectionManager.getInstance().writeValue("PrefKeyFuelCorrect",
				value.intValue());

		// 設定のリフレッシュ
		this.item.value = Integer.toString(this.owner.setting.fuelCorrect);
		this.owner.setting.refreshList();
	}
}

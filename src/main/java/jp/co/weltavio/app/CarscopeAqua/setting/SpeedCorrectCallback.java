/*
 * Takes the dialog's speed-correction result and truncates it with intValue. The number goes into
 * setting.speedCorrect and is written through ConnectionManager under "PrefKeySpeedCorrect". The
 * row shows it with a percent sign, so 105 becomes "105%", and refreshList then redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/*
 * 速度補正入力ダイアログのコールバッククラス
 */
final class SpeedCorrectCallback implements NumberInputCallback {
	final CarscopeSettingItemClickListener owner;
	private final SettingItem item;

	SpeedCorrectCallback(CarscopeSettingItemClickListener owner, SettingItem item) {
		this.owner = owner;
		this.item = item;
	}
	public final void onValueChanged(Float value) {
		// 値を設定画面に反映し、設定を保存する
		this.owner.setting.speedCorrect = value.intValue();
		ConnectionManager.getInstance().writeValue("PrefKeySpeedCorrect",
				value.intValue());

		// 設定のリフレッシュ
		this.item.value = new StringBuilder(Integer.toString(this.owner.setting.speedCorrect)).append("%").toString();
		this.owner.setting.refreshList();
	}
}

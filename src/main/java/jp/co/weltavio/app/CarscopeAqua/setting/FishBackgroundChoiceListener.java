/*
 * Writes the index the user highlights in the background choice dialog into
 * setting.fishBackgroundType, replacing the value reloaded when the dialog opened; nothing is
 * saved here.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/*
 * 背景選択ダイアログの選択を変更した時のリスナークラス
 */
final class FishBackgroundChoiceListener implements DialogInterface.OnClickListener {
	final CarscopeSettingItemClickListener owner;

	FishBackgroundChoiceListener(CarscopeSettingItemClickListener owner) {
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// 選択された背景パターンを記録する
		this.owner.setting.fishBackgroundType = which;
	}
}

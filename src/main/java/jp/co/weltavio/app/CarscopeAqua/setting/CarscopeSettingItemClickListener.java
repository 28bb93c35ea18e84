/*
 * Handles taps on the settings list. Depending on the tapped row it opens a choice, number-input
 * or confirmation dialog, starts another activity, opens a browser, or flips a checkbox row.
 * Choice dialogs first reload the current value from AppSettings into a field of the shared
 * CarscopeSetting. That field then serves as the checked index, and the choice listener built here
 * overwrites it as the user picks. Number-input dialogs hand their result to callback objects that
 * hold this owner and the tapped SettingItem. Toggle rows swap item.iconRes between the on and off
 * drawables, store the new state and call notifyDataSetChanged so the row redraws.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumTitleList;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.CarscopeDeviceListDialog;
import jp.co.weltavio.app.CarscopeAqua.CarscopeStartCheckDialog;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/*
 * 設定画面の項目タップのリスナークラス
 */
final class CarscopeSettingItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Activity whose fields hold dialog selections and whose items list and adapter this handler
	 * reads and refreshes. The listeners and callbacks created here reach it as owner.setting.
	 */
	final CarscopeSetting setting;

	CarscopeSettingItemClickListener(CarscopeSetting setting) {
		this.setting = setting;
	}
	/**
	 * pos indexes setting.items, and the item's labelRes (a string resource id) selects the
	 * action. An id with no matching case does nothing.
	 */
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		Resources res = this.setting.getResources();
		// A fresh NumberFormat is made on every tap, so the digit settings chosen in one case
		// never carry into the next tap.
		NumberFormat format = NumberFormat.getInstance();
		// pos is used directly as an index into items, so the adapter must show the same items in
		// the same order.
		SettingItem item = this.setting.items.get(pos);

		switch (item.labelRes) {
		// 車種選択
		case R.string.CAR_TYPE:
			// アプリの設定値を読み込む
			this.setting.carModelIndex = AppSettings.getInstance().getProtocolType();

			// 車種選択ダイアログの初期化／生成／表示
			AlertDialog dlgCar = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setSingleChoiceItems(CarscopeConstants.carModelCodes, CarscopeConstants.validateModeIndex(this.setting.carModelIndex),
					new CarModelClickListener(this))
					.setPositiveButton(res.getString(android.R.string.ok), new ModelConfirmListener(this, item))
					.setNegativeButton(res.getString(android.R.string.cancel), new CancelClickListener(this))
					.show();

			break;
			// 燃費補正入力
		case R.string.FUEL_CORRECT:
			// Whole numbers only, with no grouping separator and no fraction digits, so 1234
			// displays as "1234" rather than "1,234".
			format.setGroupingUsed(false);
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
			// Opens with the current setting.fuelCorrect. The numbers 10, 300 and 5000 and an
			// empty suffix are passed through unchanged, and FuelCorrectCallback receives the
			// entered value together with the tapped item.
			NumberInputDialog fuelCorrectDlg = new NumberInputDialog(this.setting,
					new FuelCorrectCallback(this, item), this.setting.fuelCorrect,
					10, 300, 5000, format, "");
			fuelCorrectDlg.show();
			break;
			// 速度補正入力
		case R.string.SPEED_CORRECT:
			format.setGroupingUsed(false);
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
			// Same whole-number format as fuel correction. The "%" suffix matches the "%" that
			// SpeedCorrectCallback appends to the row text.
			NumberInputDialog speedCorrectDlg = new NumberInputDialog(this.setting,
					new SpeedCorrectCallback(this, item), this.setting.speedCorrect,
					1, 50, 150, format, "%");
			speedCorrectDlg.show();
			break;
			// メータースケール選択
		case R.string.METER_SCALE:
			// アプリの設定値を読み込む
			this.setting.driveMode = AppSettings.getInstance().getScaleMode();

			// 選択ダイアログの初期化／生成／表示
			String[] scaleItems = new String[3];
			// Only the first three drive mode names are offered. driveMode is used as the checked
			// index, so it needs to be 0 to 2 for an entry to be checked.
			scaleItems[0] = res.getString(CarscopeConstants.driveModeNames[0]);
			scaleItems[1] = res.getString(CarscopeConstants.driveModeNames[1]);
			scaleItems[2] = res.getString(CarscopeConstants.driveModeNames[2]);
			// The checked entry is setting.driveMode as just reloaded. The choice listener gets
			// only this owner, while the OK listener also gets the tapped item.
			AlertDialog dlgScale = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setSingleChoiceItems(scaleItems, this.setting.driveMode,
					new MeterScaleChoiceListener(this))
					.setPositiveButton(res.getString(android.R.string.ok), new MeterScaleOkListener(this, item))
					.setNegativeButton(res.getString(android.R.string.cancel), new MeterScaleCancelListener(this))
					.show();
			break;
			// 通知と警告設定画面の起動
		case R.string.WARNING_SETTING:
			// 警告設定のアクティビティ起動
			this.setting.startActivity(new Intent(this.setting, CarscopeWarningSetting.class));
			break;
			// SNS連携
		case R.string.SNS_LINK:
			// ソーシャルネットワーク設定のアクティビティ起動
			this.setting.startActivity(new Intent(this.setting, CarscopeSnsSetting.class));
			break;
			// デバイス選択
		case R.string.DEVICE_SETTING:
			// デバイス設定ダイアログの表示
			Intent intentDevice = new Intent(this.setting, CarscopeDeviceListDialog.class);
			// The tapped label's resource id doubles as the request code, so the result comes back
			// tagged with the same id as the row.
			this.setting.startActivityForResult(intentDevice, R.string.DEVICE_SETTING);

			break;
			// エコランリセット確認ダイアログ
		case R.string.INTEGRATION_RESET:
			// リセットを確認するダイアログ
			AlertDialog dlgResetIntegration = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setMessage(res.getString(R.string.INTEGRATION_RESET_MESSAGE))
			.setPositiveButton(res.getString(android.R.string.yes), new IntegrationResetOkListener(this, res))
			.setNegativeButton(res.getString(android.R.string.no), new IntegrationResetCancelListener(this))
			.show();

			break;
			// 初期化確認ダイアログ
		case R.string.ALL_RESET:
			// 初期化を確認するダイアログ
			AlertDialog dlgResetAll = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setMessage(res.getString(R.string.ALL_RESET_MESSAGE))
			.setPositiveButton(res.getString(android.R.string.yes), new AllResetOkListener(this, res))
			.setNegativeButton(res.getString(android.R.string.no), new AllResetCancelListener(this))
			.show();

			break;
			// 目標燃費設定
		case R.string.ECO_TARGET:
			// アプリの設定値を読み込む (a cancelled unit dialog leaves its unsaved choice behind)
			this.setting.unitType = AppSettings.getInstance().getUnitType();
			format.setGroupingUsed(false);
			// One decimal place: a target of 15 shows as "15.0" and 15.27 shows as "15.3".
			format.setMinimumFractionDigits(1);
			format.setMaximumFractionDigits(1);
			float target_value;
			String unit;
			// Unit type 0 edits km/l directly. Any other value shows the target converted to mpg,
			// while setting.fuelTarget keeps its stored value.
			if (this.setting.unitType == 0) {
				// In km/l the stored value is edited as is.
				target_value = this.setting.fuelTarget;
				unit = "km/l";
			}
			else {
				// The dialog opens with the converted figure. EcoTargetCallback receives the same
				// one-decimal format and the "mpg" unit string.
				target_value = CarscopeConstants.convertFuelEconomy(this.setting.fuelTarget);
				unit = "mpg";
			}
			NumberInputDialog fuelEconomyDlg;
			// The numbers 0.1f, 5.0f and 60.0f are passed to the dialog unchanged, with the unit
			// string as the suffix.
			fuelEconomyDlg = new NumberInputDialog(this.setting, new EcoTargetCallback(this, item, format, unit), target_value,
					0.1f, 5.0f, 60.0f, format, unit);
			fuelEconomyDlg.show();
			break;
			// 単位切替
		case R.string.UNIT:
			// アプリの設定値を読み込む
			this.setting.unitType = AppSettings.getInstance().getUnitType();

			// 単位選択ダイアログの初期化／生成／表示
			String[] unitItems = new String[2];
			// Exactly two unit choices are offered. The checked index is the unitType just
			// reloaded, so 0 checks the first entry.
			unitItems[0] = res.getString(CarscopeConstants.unitTypeNames[0]);
			unitItems[1] = res.getString(CarscopeConstants.unitTypeNames[1]);
			// UnitOkListener receives the shared format, which this case leaves at its default
			// grouping and digit settings.
			AlertDialog dlgUnit = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setSingleChoiceItems(unitItems, this.setting.unitType,
					new UnitChoiceListener(this))
					.setPositiveButton(res.getString(android.R.string.ok), new UnitOkListener(this, item, format))
					.setNegativeButton(res.getString(android.R.string.cancel), new UnitCancelListener(this))
					.show();
			break;
			// 注意事項
		case R.string.ATTENTION: {
			// 注意事項の表示
			Intent intent = new Intent(this.setting.getApplicationContext(), CarscopeStartCheckDialog.class);
			// The extra value and the request code are the same number, 14 here and 13 for
			// IMMUNITY. The braces give each of those two cases its own variable named intent.
			intent.putExtra("ExtraKeyStartCheckPhase", 14);
			this.setting.startActivityForResult(intent, 14);
			break;
		}
		// ハードウェア情報
		case R.string.HW_INFORMATION: {
			// startActivity throws ActivityNotFoundException if no installed app handles
			// ACTION_VIEW for this http URI.
			Uri uri = Uri.parse("http://www.vendor.example/product/electronics/monitor/ob-link/");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			this.setting.startActivity(browserIntent);
			break;
		}
		// ログ設定の起動
		case R.string.LOG:
			// ログ設定のアクティビティ起動
			this.setting.startActivity(new Intent(this.setting, CarscopeLogSetting.class));
			break;
			// 電源ノイズ対策
		case R.string.IMMUNITY: {
			// 開始チェックダイアログの表示
			Intent intent = new Intent(this.setting.getApplicationContext(), CarscopeStartCheckDialog.class);
			intent.putExtra("ExtraKeyStartCheckPhase", 13);
			this.setting.startActivityForResult(intent, 13);
			break;
		}
		// トラブル警告の有効化・無効化
		case R.string.WARN_TROUBLE:
			// OFF⇔ONの切り替え
			if (item.iconRes == R.drawable.btn_check_on) {
				// Any icon other than btn_check_on counts as off, so an unexpected icon turns on
				// at the first tap.
				item.iconRes = R.drawable.btn_check_off;
				AppSettings.getInstance().setWarnTrouble(false);
			}
			else {
				item.iconRes = R.drawable.btn_check_on;
				AppSettings.getInstance().setWarnTrouble(true);
			}
			// 設定のリフレッシュ
			this.setting.getAdapter().notifyDataSetChanged();
			break;
			// デモモードの有効化・無効化
		case R.string.DEMO_MODE:
			// ドライブメーターのカウンターをクリア
			DriveMeter.getInstance().clearCounters();
			// OFF⇔ONの切り替え
			if (item.iconRes == R.drawable.btn_check_on) {
				// Counters are cleared before either branch runs. Both branches call reconnect
				// only after setForcePromotion has stored the new flag.
				item.iconRes = R.drawable.btn_check_off;
				AppSettings.getInstance().setForcePromotion(false);
				// BTユニットの再接続
				ConnectionManager.getInstance().reconnect();
			}
			else {
				item.iconRes = R.drawable.btn_check_on;
				AppSettings.getInstance().setForcePromotion(true);
				// BTユニットの再接続
				ConnectionManager.getInstance().reconnect();
			}

			// 設定のリフレッシュ
			this.setting.getAdapter().notifyDataSetChanged();
			break;
			// 不具合報告の有効化・無効化
		case R.string.BUG_REPORT:
			// OFF⇔ONの切り替え
			if (item.iconRes == R.drawable.btn_check_on) {
				// Same toggle pattern as the trouble warning: the icon decides the current state,
				// and the opposite state is stored.
				item.iconRes = R.drawable.btn_check_off;
				AppSettings.getInstance().setBugReportEnabled(false);
			}
			else {
				item.iconRes = R.drawable.btn_check_on;
				AppSettings.getInstance().setBugReportEnabled(true);
			}
			// 設定のリフレッシュ
			this.setting.getAdapter().notifyDataSetChanged();
			break;
			// 称号一覧の起動
		case R.string.FISH_TITLE:
			// 称号一覧のアクティビティ起動
			this.setting.startActivity(new Intent(this.setting, AquariumTitleList.class));
			break;
			// 背景変更
		case R.string.FISH_BACKGROUND:
			this.setting.fishBackgroundType = AppSettings.getInstance().getFishBackgroundType();
			// 背景の選択肢を作成する
			String[] backgroundItems = new String[this.setting.fishInfo.getBackgroundCount() + 2];
			// The entry count is the background count plus two, and each index i reads
			// fishBackgroundNames[i]. That array needs at least that many names, or the loop
			// throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < backgroundItems.length; i++) {
				backgroundItems[i] = res.getString(CarscopeConstants.fishBackgroundNames[i]);
			}

			// The checked entry is the fishBackgroundType reloaded just above, which
			// FishBackgroundChoiceListener overwrites as the selection moves.
			AlertDialog dlgBackground = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setSingleChoiceItems(backgroundItems, this.setting.fishBackgroundType,
					new FishBackgroundChoiceListener(this))
					.setPositiveButton(res.getString(android.R.string.ok), new FishBackgroundOkListener(this, item))
					.setNegativeButton(res.getString(android.R.string.cancel), new FishBackgroundCancelListener(this))
					.show();
			break;
			// 泡変更
		case R.string.FISH_BUBBLE:
			this.setting.fishBubbleType = AppSettings.getInstance().getFishBubbleType();
			// 泡の選択肢を作成する
			String[] bubbleItems = new String[this.setting.fishInfo.getBubbleCount() + 2];
			// Same sizing rule as backgrounds: bubble count plus two entries, all taken from
			// fishBubbleNames, which must be at least that long.
			for (int i = 0; i < bubbleItems.length; i++) {
				bubbleItems[i] = res.getString(CarscopeConstants.fishBubbleNames[i]);
			}

			AlertDialog dlgBubble = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setSingleChoiceItems(bubbleItems, this.setting.fishBubbleType,
					new FishBubbleChoiceListener(this))
					.setPositiveButton(res.getString(android.R.string.ok), new FishBubbleOkListener(this, item))
					.setNegativeButton(res.getString(android.R.string.cancel), new FishBubbleCancelListener(this))
					.show();
			break;
			// エコ称号リセット確認ダイアログ
		case R.string.ECO_TITLE_RESET:
			// リセットを確認するダイアログ
			AlertDialog dlgResetTitle = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setMessage(res.getString(R.string.ECO_TITLE_MESSAGE))
			.setPositiveButton(res.getString(android.R.string.yes), new EcoTitleResetOkListener(this, res))
			.setNegativeButton(res.getString(android.R.string.no), new EcoTitleResetCancelListener(this))
			.show();
			break;
			// 自動起動の設定／解除
		case R.string.AUTO_START:
			// CarscopeAquaが自動起動に設定されているかチェックする
			String autoLauncher = ConnectionManager.getInstance().getTransportInfo();
			// Three messages: null or empty picks the enable text, this app's own name picks the
			// disable text, and any other name picks the change text. AutoStartOkListener receives
			// the same string that chose the message.
			int message;
			if (autoLauncher == null || (autoLauncher.equals(""))) {
				// 自動起動が未設定の場合は、設定用のメッセージ
				message = R.string.AUTO_START_ENABLE_MESSAGE;
			}
			else if (autoLauncher.equals("CarscopeAqua")) {
				// 既に自動起動に設定されている場合は、解除用のメッセージに変更
				message = R.string.AUTO_START_DISABLE_MESSAGE;
			} else {
				// 別の設定がある場合は、変更用のメッセージに変更
				message = R.string.AUTO_START_CHANGE_MESSAGE;
			}

			// 設定／解除で、ダイアログを変える
			AlertDialog dlgAutoStart = new AlertDialog.Builder(new ContextThemeWrapper(this.setting, R.style.CustomDialog))
			.setMessage(res.getString(message))
			.setPositiveButton(res.getString(android.R.string.yes),
					new AutoStartOkListener(this, autoLauncher, item, res))
					.setNegativeButton(res.getString(android.R.string.no), new AutoStartCancelListener(this))
					.show();
			break;
			// 画面上下反転
		case R.string.REVERSE_SCREEN:
			// OFF⇔ONの切り替え
			if (item.iconRes == R.drawable.btn_check_on) {
				item.iconRes = R.drawable.btn_check_off;
			}
			else {
				item.iconRes = R.drawable.btn_check_on;
			}
			// Unlike the other toggles, the stored flag is inverted with toggleScreenReverse
			// instead of being set from the new icon. Icon and setting therefore match after the
			// tap only if they matched before it.
			AppSettings.getInstance().toggleScreenReverse();
			// 設定のリフレッシュ
			this.setting.getAdapter().notifyDataSetChanged();
			break;
		}
	}
}

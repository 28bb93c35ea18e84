/*
 * Main settings screen. onCreate reads the current values from AppSettings and ConnectionManager
 * into fields, formats them into rows and hands the rows to CarscopeSettingItemClickListener.
 * refreshList rereads the saved fish background and bubble before redrawing. onActivityResult
 * saves a device chosen in the device chooser, or a picture picked from the gallery.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/**
 * 設定画面
 * One row per setting; CarscopeSettingItemClickListener acts on a tapped row. The fields hold the
 * values the dialogs start from and the choices made in them.
 */
public class CarscopeSetting extends CarscopeSettingBase
{
	/** 車種 (index of CarscopeConstants.carModelCodes) */
	int carModelIndex;
	/** 燃費補正 */
	int fuelCorrect;
	/** 速度補正 (%) */
	int speedCorrect;
	/** メーター目盛 (index of CarscopeConstants.driveModeNames) */
	int driveMode;
	/** 単位 (0: km/l, km, °C) */
	int unitType;
	/** 目標燃費 (km/l) */
	float fuelTarget;
	/** 背景 (index of CarscopeConstants.fishBackgroundNames) */
	int fishBackgroundType;
	/** 泡 (index of CarscopeConstants.fishBubbleNames) */
	int fishBubbleType;
	/** 背景と泡の選択肢 */
	final FishInfo fishInfo = new FishInfo();
	/** 数値ピッカー (its repeat is stopped whenever a choice is saved) */
	NumberPicker picker;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initScreen(null);
		picker = new NumberPicker(this);

		Resources res = getResources();
		AppSettings settings = AppSettings.getInstance();
		ConnectionManager connection = ConnectionManager.getInstance();
		carModelIndex = settings.getProtocolType();
		// The fuel and speed corrections come from ConnectionManager by key name, not from
		// AppSettings.
		fuelCorrect = connection.lookupValueByName("PrefKeyFuelCorrect");
		speedCorrect = connection.lookupValueByName("PrefKeySpeedCorrect");
		driveMode = settings.getScaleMode();
		unitType = settings.getUnitType();
		fuelTarget = settings.getFuelTarget();
		fishBackgroundType = settings.getFishBackgroundType();
		fishBubbleType = settings.getFishBubbleType();

		// One fixed fraction digit, so a target of 20 shows as 20.0, and grouping is off so large
		// values gain no separators.
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(1);
		format.setMaximumFractionDigits(1);
		// Unit type 0 shows the stored km/l as it is. Any other type converts it through
		// CarscopeConstants.convertFuelEconomy and labels it mpg.
		String ecoTarget = (unitType == 0) ? format.format(fuelTarget) + "km/l"
				: format.format(CarscopeConstants.convertFuelEconomy(fuelTarget)) + "mpg";
		String autoLauncher = connection.getTransportInfo();
		// A null or empty transport info shows the NONE string instead of a blank value.
		if (autoLauncher == null || autoLauncher.equals("")) {
			autoLauncher = res.getString(R.string.NONE);
		}

		List<SettingItem> list = new ArrayList<SettingItem>();
		// Only the car model index goes through validateModeIndex before it indexes carModelCodes.
		// The drive mode, unit and fish indexes below must already be within their name arrays.
		list.add(row(R.string.CAR_TYPE,
				CarscopeConstants.carModelCodes[CarscopeConstants.validateModeIndex(carModelIndex)]));
		list.add(row(R.string.FUEL_CORRECT, Integer.toString(fuelCorrect)));
		list.add(row(R.string.SPEED_CORRECT, Integer.toString(speedCorrect) + "%"));
		// The name arrays hold string resource ids, which are resolved here through Resources.
		list.add(row(R.string.METER_SCALE, res.getString(CarscopeConstants.driveModeNames[driveMode])));
		list.add(row(R.string.WARNING_SETTING, ""));
		list.add(row(R.string.SNS_LINK, ""));
		list.add(row(R.string.DEVICE_SETTING, settings.getDeviceName()));
		list.add(row(R.string.INTEGRATION_RESET, ""));
		list.add(row(R.string.ALL_RESET, ""));
		list.add(row(R.string.ECO_TARGET, ecoTarget));
		list.add(row(R.string.UNIT, res.getString(CarscopeConstants.unitTypeNames[unitType])));
		list.add(row(R.string.ATTENTION, ""));
		list.add(row(R.string.HW_INFORMATION, ""));
		list.add(row(R.string.LOG, ""));
		list.add(row(R.string.IMMUNITY, ""));
		// Check rows carry no value text; their on or off state is the check icon alone.
		list.add(checkRow(R.string.WARN_TROUBLE, settings.isWarnTrouble()));
		list.add(checkRow(R.string.DEMO_MODE, settings.isPromotionEnabled()));
		list.add(checkRow(R.string.BUG_REPORT, settings.isBugReportEnabled()));
		list.add(row(R.string.FISH_TITLE, ""));
		list.add(row(R.string.FISH_BACKGROUND,
				res.getString(CarscopeConstants.fishBackgroundNames[fishBackgroundType])));
		list.add(row(R.string.FISH_BUBBLE, res.getString(CarscopeConstants.fishBubbleNames[fishBubbleType])));
		list.add(row(R.string.ECO_TITLE_RESET, ""));
		list.add(row(R.string.AUTO_START, autoLauncher));
		list.add(checkRow(R.string.REVERSE_SCREEN, settings.isScreenReverse()));

		setListItems(list, new CarscopeSettingItemClickListener(this));
	}

	/**
	 * Plain row: a label and value text, with no check icon.
	 */
	private static SettingItem row(int labelRes, String value)
	{
		return new SettingItem(labelRes, 0, false, 0, value);
	}

	private static SettingItem checkRow(int labelRes, boolean on)
	{
		return new SettingItem(labelRes, 0, true,
				on ? R.drawable.btn_check_on : R.drawable.btn_check_off, "");
	}

	/**
	 * 一覧の再描画
	 * The background and bubble rows show the saved choices, which the resets set back to 0.
	 */
	@Override
	void refreshList()
	{
		Resources res = getResources();
		AppSettings settings = AppSettings.getInstance();
		// Reads from AppSettings rather than from the fishBackgroundType and fishBubbleType
		// fields, so the rows follow whatever was last saved.
		for (SettingItem item : items) {
			if (item.labelRes == R.string.FISH_BACKGROUND) {
				item.value = res.getString(CarscopeConstants.fishBackgroundNames[settings.getFishBackgroundType()]);
			} else if (item.labelRes == R.string.FISH_BUBBLE) {
				item.value = res.getString(CarscopeConstants.fishBubbleNames[settings.getFishBubbleType()]);
			}
		}
		// The base redraw runs after the values are rewritten, so the list shows the new values.
		super.refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// デバイス選択: the device chosen is saved, then the adapter reconnects
		case R.string.DEVICE_SETTING:
			// Only result code 4096 together with data saves a device. Any other result leaves the
			// saved device and the connection as they were.
			if (resultCode == 4096 && data != null) {
				String deviceAddress = data.getStringExtra(CarscopeConstants.deviceAddressKey);
				String deviceName = data.getStringExtra(CarscopeConstants.deviceNameKey);
				AppSettings.getInstance().setDeviceInfo(deviceAddress, deviceName);
				// Every row labelled DEVICE_SETTING gets the new name, so the row matches what was
				// saved.
				for (SettingItem item : items) {
					if (item.labelRes == R.string.DEVICE_SETTING) {
						item.value = deviceName;
					}
				}
				refreshList();
				// Because the device is saved first, the new address is already in AppSettings
				// when the reconnect starts.
				ConnectionManager.getInstance().reconnect();
			}
			break;
		// 背景画像をギャラリーから選択 (background type 3)
		case 0:
			// The picked picture's URI is kept as a string. A failed pick, or one without a URI,
			// leaves the previous URI in place.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				AppSettings.getInstance().setFishGalleryUri(data.getData().toString());
			}
			break;
		default:
			break;
		}
	}
}

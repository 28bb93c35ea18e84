/*
 * Takes the target fuel economy entered in the number input, stores it on the host screen and in
 * AppSettings, and updates the item's text.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * 目標燃費コールバック
 */
final class EcoTargetCallback implements NumberInputCallback {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param item 項目
     * @param format フォーマット
     * @param suffix サフィックス
     */
    EcoTargetCallback(final CarscopeSettingItemClickListener listener, final SettingItem item,
            final NumberFormat format, final String suffix) {
        this.host = listener;
        this.item = item;
        this.format = format;
        this.suffix = suffix;
    }

    /* (非 Javadoc)
     * @see NumberInputCallback#onValueChanged(java.lang.Float)
     */
    @Override
    public final void onValueChanged(final Float newValue) {
        // Unit type 0 stores the entered value as is, and any other unit type passes it through
        // convertFuelUnit first. This keeps fuelTarget in unit type 0 terms, which UnitOkListener
        // converts back for display.
        if (host.setting.unitType == 0) {
            host.setting.fuelTarget = newValue;
        } else {
            host.setting.fuelTarget = CarscopeConstants.convertFuelUnit(newValue);
        }
        AppSettings.getInstance().setFuelTarget(host.setting.fuelTarget);
        // The label shows newValue as typed, not the converted value, followed by the caller's
        // format and suffix.
        item.value = format.format(newValue) + suffix;
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 設定項目 */
    private final SettingItem item;

    private final NumberFormat format;

    private final String suffix;
}

/*
 * Confirm-button handler for the unit choice. It saves the host's unitType and labels the unit
 * item. It then finds the first list item labelled ECO_TARGET, rewrites that item's text in the
 * new unit and redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import java.text.NumberFormat;
import java.util.Iterator;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * ユニットＯＫリスナー
 */
final class UnitOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param item 項目
     * @param format フォーマット
     */
    UnitOkListener(final CarscopeSettingItemClickListener listener, final SettingItem item,
            final NumberFormat format) {
        this.host = listener;
        this.item = item;
        this.format = format;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppSettings.getInstance().setUnitType(host.setting.unitType);
        host.setting.picker.stopIncrementing();
        item.value = host.setting.getResources().getString(
                CarscopeConstants.unitTypeNames[host.setting.unitType]);

        /* 目標燃費変更 */
        final Iterator<SettingItem> iterator = host.setting.items.iterator();
        // Only the first matching item is rewritten, since the loop breaks after it. If no item
        // matches, only the unit label changes.
        while (iterator.hasNext()) {
            final SettingItem target = iterator.next();
            if (target.labelRes != R.string.ECO_TARGET) {
                continue;
            }
            float fuelTarget;
            String suffix;
            // fuelTarget is kept in unit type 0 terms. Type 0 shows it as is with km/l, and any
            // other type converts it with convertFuelEconomy and adds mpg.
            if (host.setting.unitType == 0) {
                fuelTarget = host.setting.fuelTarget;
                suffix = "km/l";
            } else {
                fuelTarget = CarscopeConstants.convertFuelEconomy(host.setting.fuelTarget);
                suffix = "mpg";
            }
            // These calls change the format object passed in, so it keeps one fixed decimal
            // without grouping afterwards. For example, a target of 15 shows as 15.0km/l.
            format.setGroupingUsed(false);
            format.setMinimumFractionDigits(1);
            format.setMaximumFractionDigits(1);
            target.value = format.format(fuelTarget) + suffix;
            break;
        }
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 設定項目 */
    private final SettingItem item;

    /** 数値フォーマット */
    private final NumberFormat format;
}

/*
 * Single-choice handler for the unit dialog. Each tap stores the tapped position in the host
 * screen's unitType field, which UnitOkListener then saves.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * 単位選択リスナー
 */
final class UnitChoiceListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     */
    UnitChoiceListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        host.setting.unitType = which;
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}

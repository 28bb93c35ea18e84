/*
 * Single-choice handler for the meter-scale dialog. Each tap stores the tapped position in the
 * host screen's driveMode field, which MeterScaleOkListener then saves as the scale mode.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * メータ目盛
 */
final class MeterScaleChoiceListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener
     */
    MeterScaleChoiceListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        host.setting.driveMode = which;
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}

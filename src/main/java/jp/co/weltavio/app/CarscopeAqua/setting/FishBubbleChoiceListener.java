/*
 * Single-choice handler for the bubble dialog. Each tap records the tapped position in the host
 * screen's fishBubbleType field, which FishBubbleOkListener later saves.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * 泡選択リスナー
 */
final class FishBubbleChoiceListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     */
    FishBubbleChoiceListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        host.setting.fishBubbleType = which;
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}

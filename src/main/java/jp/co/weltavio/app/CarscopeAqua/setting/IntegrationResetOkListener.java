/*
 * Confirm-button handler for the cumulative-value reset. It increments the integration number kept
 * in AppSettings and shows a completion toast. No list item changes, so the list is not redrawn.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 積算値更新
 */
final class IntegrationResetOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param resources リソース
     */
    IntegrationResetOkListener(final CarscopeSettingItemClickListener listener,
            final Resources resources) {
        this.host = listener;
        this.resources = resources;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // This handler only advances the number; it clears no stored totals directly.
        AppSettings.getInstance().incrementIntegrationNumber();
        Toast.makeText(host.setting, resources.getString(R.string.INTEGRATION_RESET_DONE),
                Toast.LENGTH_LONG).show();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** リソース */
    private final Resources resources;
}

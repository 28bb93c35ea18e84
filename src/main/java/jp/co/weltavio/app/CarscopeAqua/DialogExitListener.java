/*
 * Exit handler for the start-check dialog. It sets result 4097 before finishing, and it turns
 * promotion mode off in the shared settings.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class DialogExitListener implements DialogInterface.OnClickListener {
    final CarscopeStartCheckDialog dialog;
    
    DialogExitListener(CarscopeStartCheckDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.setResult(4097);
        AppSettings.getInstance().setPromotionMode(false);
        this.dialog.finish();
    }
}

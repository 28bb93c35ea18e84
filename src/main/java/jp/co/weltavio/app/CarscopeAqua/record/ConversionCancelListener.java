/*
 * Cancel listener of the export's progress dialog. It only sets the conversion's volatile
 * cancelled flag and asks the data manager to cancel; it does not end the screen itself.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;

// 変換中止
final class ConversionCancelListener implements DialogInterface.OnCancelListener {
    final CarscopeDataConversion conversion;

    ConversionCancelListener(CarscopeDataConversion conversion) {
        super();
        this.conversion = conversion;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The export thread sees the flag after its current row or record and then shows the
        // cancelled result; a sample load in progress is stopped as well.
        this.conversion.cancelled = true;
        CarscopeDataManager.getInstance().cancelLoad();
    }
}

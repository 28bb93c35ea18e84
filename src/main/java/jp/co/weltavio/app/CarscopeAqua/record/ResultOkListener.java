/*
 * OK-button handler for the conversion result dialog; it clears the conversion screen's current
 * record and then finishes that screen, which ends the export flow.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.DialogInterface;

// OKボタンリスナ
final class ResultOkListener
    implements DialogInterface.OnClickListener {
    final ConversionResultDialog dialog;

    ResultOkListener(ConversionResultDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog,
        int which) {
        this.dialog.exporter.conversion.record = null;
        this.dialog.exporter.conversion.finish();
    }
}

/*
 * Pairs a gauge with the detail screen it belongs to, so a choice in the item dialog can set that
 * screen's selected item directly.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * One display item of the record detail: a gauge whose flag the drive record carries.
 */
final class FlagItem {
    final CarscopeRecordDetail detail;
    final GaugeBase gauge;

    FlagItem(CarscopeRecordDetail detail, GaugeBase gauge) {
        super();
        this.detail = detail;
        this.gauge = gauge;
    }

    /**
     * Makes this the shown item. The item dialog closes with the choice, so its flag is cleared
     * here (CancelFlagListener clears it for Back).
     */
    final void select() {
        // selectedItem is set before refresh, because refresh reads it for the button text and the
        // value shown.
        detail.selectedItem = this;
        detail.dialogShowing = false;
        detail.refresh();
    }
}

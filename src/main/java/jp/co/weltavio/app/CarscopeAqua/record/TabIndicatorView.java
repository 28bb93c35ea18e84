/*
 * Builds a tab indicator by inflating its layout into itself and then giving the label its text,
 * the icon drawn above that text and a text scale.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeAdjustTextView;

/**
 * Indicator of a tab: the label (R.id.TextViewLabel) with the icon above it. The label fills the
 * indicator, so its text size is textScale times the indicator's height.
 */
public final class TabIndicatorView extends LinearLayout {

    public TabIndicatorView(Context context, int labelResId, float textScale, int iconResId) {
        super(context);
        // Passing true attaches the inflated views to this view, which findViewById below needs in
        // order to find the label.
        LayoutInflater.from(context).inflate(R.layout.record_tab_indicator, this, true);
        CarscopeAdjustTextView label = (CarscopeAdjustTextView) findViewById(R.id.TextViewLabel);
        label.setText(labelResId);
        label.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        label.setScaleIfUnset(textScale);
    }
}

/*
 * Keeps a button's enabled state matched to a compound button on the start-check dialog, so the
 * button is enabled only while that compound button is checked.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.widget.Button;
import android.widget.CompoundButton;

final class ToggleButtonListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CarscopeStartCheckDialog dialog;
    private final Button button;
    
    ToggleButtonListener(CarscopeStartCheckDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.button.setEnabled(isChecked);
    }
}

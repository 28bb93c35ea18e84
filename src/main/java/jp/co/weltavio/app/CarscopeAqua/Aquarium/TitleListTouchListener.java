/*
 * Touch handler that opens AquariumTitleList when the finger is released, but only while
 * DriveMeter.getInstance().hasWarning() is true.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;

/**
 * Opens the title list when a touch is released.
 */
final class TitleListTouchListener implements View.OnTouchListener {
    final AquariumFishActivity activity;

    TitleListTouchListener(final AquariumFishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event is what lets the view receive the matching up event.
                return true;

            case MotionEvent.ACTION_UP:
                if (DriveMeter.getInstance().hasWarning()) {
                    activity.startActivity(new Intent(activity, AquariumTitleList.class));
                }
                return true;
        }
        // Move, cancel and all other actions are left unhandled.
        return false;
    }
}

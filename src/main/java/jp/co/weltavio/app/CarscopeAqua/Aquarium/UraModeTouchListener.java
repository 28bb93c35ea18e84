/*
 * Counts released taps in the activity's uraTapCount to switch a hidden mode. The 20th tap shows a
 * toast, shows the mode label and turns on DriveMeter's sensitivity boost; the 40th tap shows
 * another toast, hides the label, turns the boost off and resets the count, so the cycle can
 * repeat. In demo mode every touch is consumed without being counted.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.view.MotionEvent;
import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * Toggles the URA mode after a number of touches.
 */
final class UraModeTouchListener implements View.OnTouchListener {
    final AquariumFishActivity activity;

    UraModeTouchListener(final AquariumFishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (activity.demoMode) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_UP:
                activity.uraTapCount++;
                // Taps 21 to 39 only raise the count; the counter is reset only at 40.
                if (activity.uraTapCount == 20) {
                    // ウラモード開始
                    activity.showToast(activity, activity.getResources().getString(R.string.URA_ENABLE));
                    activity.modeText.setText(R.string.URA_MODE);
                    activity.modeText.setVisibility(View.VISIBLE);
                    DriveMeter.getInstance().setSensitivityBoost(true);
                } else if (activity.uraTapCount == 40) {
                    // ウラモード停止
                    activity.showToast(activity, activity.getResources().getString(R.string.URA_DISABLE));
                    activity.modeText.setVisibility(View.GONE);
                    // Reset to 0, so the next 20 taps turn the mode on again.
                    activity.uraTapCount = 0;
                    DriveMeter.getInstance().setSensitivityBoost(false);
                }
                return true;
        }
        // Other actions are left unhandled.
        return false;
    }
}

/*
 * Image button that stops its picker's long-press repeat when it is released. A touch or trackball
 * ACTION_UP or ACTION_CANCEL, or releasing the d-pad centre or Enter key, clears the picker's
 * incrementing or decrementing flag. Which flag is cleared depends on whether the button's id is
 * increment or decrement. Each event is still passed to ImageButton afterwards, so normal click
 * handling is unchanged.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import jp.co.weltavio.app.CarscopeAqua.R;

public class NumberPickerButton extends ImageButton {
    private NumberPicker picker;

    public NumberPickerButton(final Context context) {
        super(context);
    }

    public NumberPickerButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumberPickerButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before a release reaches a button with the increment or decrement id, because
     * dispatchRepeatStop uses picker without a null check; NumberPicker calls it in its
     * constructor.
     */
    public final void setPicker(final NumberPicker picker) {
        this.picker = picker;
    }

    private void dispatchRepeatStop() {
        if (R.id.increment == getId()) {
            picker.stopIncrementing();
        } else if (R.id.decrement == getId()) {
            picker.stopDecrementing();
        }
    }

    private void handleTouchUp(final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            dispatchRepeatStop();
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || KeyEvent.KEYCODE_ENTER == keyCode) {
            dispatchRepeatStop();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        handleTouchUp(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent motionEvent) {
        handleTouchUp(motionEvent);
        return super.onTrackballEvent(motionEvent);
    }

}

/*
 * A vertical widget with increment and decrement buttons and a text field, used to pick a float
 * between minValue and maxValue. A button press moves the value by step. A long press sets the
 * incrementing or decrementing flag and posts repeatRunnable to the handler; NumberPickerButton
 * clears the flag on release. Each accepted change records the old value, reports to the
 * ValueChangeListener, then redraws the text as numberFormat output plus suffix. On layout it
 * tries to copy the platform picker's button backgrounds by reflection.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 数値ピッカー
 */
public class NumberPicker extends LinearLayout implements
        View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener
{
    /**
     * Receives value changes; while it is null, notifyValueChanged does nothing.
     */
    private ValueChangeListener listener;

    /**
     * Set to the old value just before each accepted change.
     */
    private float previousValue;

    /**
     * changeValue clamps this to the range, but setValue stores it unchecked.
     */
    float value;

    float maxValue;

    private float minValue;

    private ValueFormatter formatter;

    /**
     * Must be set before updateText first runs, for example before setRange or setValue, because
     * formatValue calls it without a null check.
     */
    private NumberFormat numberFormat;

    private final NumberPickerButton incrementButton;

    private final NumberPickerButton decrementButton;

    private final EditText editText;

    final InputFilter inputFilter;

    /**
     * Created on the constructing thread's looper; long presses post repeatRunnable to it.
     */
    final Handler handler;

    private final Runnable repeatRunnable = new PickerRepeater(this);

    /** 遅延 */
    long delay = 100;

    /**
     * Appended after the formatted number in the text field; it is empty by default.
     */
    private String suffix = "";

    /**
     * Amount added or subtracted per button press; it is 1 by default.
     */
    float step = 1;

    /**
     * Set by a long press on the increment button. It is cleared by stopIncrementing, which
     * NumberPickerButton calls on release and each OK handler calls before redrawing.
     */
    boolean incrementing;

    boolean decrementing;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public NumberPicker(final Context context) {
        this(context, null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs アトリビュート
     */
    public NumberPicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs アトリビュート
     * @param defStyle スタイル定義
     */
    public NumberPicker(final Context context, final AttributeSet attrs,
            final int defStyle) {
        // Only context and attrs go to the superclass; defStyle is not passed on.
        super(context, attrs);
        setOrientation(VERTICAL);
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.number_picker, this, true);
        handler = new Handler();
        new PickerAccessor(this);
        inputFilter = new PickerInputFilter(this);
        // The inflated layout must provide increment and decrement views that are
        // NumberPickerButtons and a timepicker_input EditText, or these casts fail.
        incrementButton = (NumberPickerButton) findViewById(R.id.increment);
        incrementButton.setOnClickListener(this);
        incrementButton.setOnLongClickListener(this);
        incrementButton.setPicker(this);
        decrementButton = (NumberPickerButton) findViewById(R.id.decrement);
        decrementButton.setOnClickListener(this);
        decrementButton.setOnLongClickListener(this);
        decrementButton.setPicker(this);
        editText = (EditText) findViewById(R.id.timepicker_input);
        editText.setOnFocusChangeListener(this);
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFocusable(false);
        // If the view starts disabled, the override below also disables both buttons and the text
        // field.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * 遅延を 0 にする
     */
    public final void clearDelay() {
        delay = 0;
    }

    /* (非 Javadoc)
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    /**
     * 値変更リスナーの保持
     * @param valueChangeListener リスナー
     */
    public final void setValueChangeListener(final ValueChangeListener valueChangeListener) {
        this.listener = valueChangeListener;
    }

    /**
     * 値の変更
     * @param current 値
     */
    final void changeValue(final float current) {
        // Clamps the value to the range: with range 0..30, current 31 stores 30 and current -1
        // stores 0. The listener is called even when the clamped value equals the old one.
        previousValue = value;
        value = Math.max(minValue, Math.min(maxValue, current));
        notifyValueChanged();
        updateText();
    }

    /**
     * 値の設定
     * @param current 値
     */
    public final void setValue(final float current) {
        // Unlike changeValue, this does not clamp and does not call the listener; use it to show a
        // value without reporting a change.
        value = current;
        updateText();
    }

    /**
     * 設定値の範囲
     * @param min 最小値
     * @param max 最大値
     */
    public final void setRange(final float min, final float max) {
        // This also resets the value to min, so call setValue after setRange, not before.
        minValue = min;
        maxValue = max;
        value = min;
        updateText();
    }

    /**
     * サフィックスの設定
     * @param suffix サフィックス
     */
    public final void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    /**
     * フォーマットの設定
     * @param format フォーマット
     */
    public final void setNumberFormat(final NumberFormat format) {
        this.numberFormat = format;
    }

    /**
     * フォーマッタの設定
     * @param formatter フォーマッタ
     */
    public final void setFormatter(final ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * 上昇終了
     */
    public final void stopIncrementing() {
        // This only clears the flag; nothing is removed from the handler here.
        incrementing = false;
    }

    /**
     * インクリメントの設定
     * @param stepValue インクリメント値
     */
    public final void setStep(final float stepValue) {
        step = stepValue;
    }

    /**
     * 下降終了
     */
    public final void stopDecrementing() {
        decrementing = false;
    }

    public static final ValueFormatter DEFAULT_FORMATTER = new DefaultFormatter();

    static final char[] DIGITS = new char[] { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9' };

    String[] displayedValues;

    /**
     * Uses numberFormat, not the formatter field.
     */
    private String formatValue(final float number) {
        return numberFormat.format(number);
    }

    private void updateText() {

        /* テキスト表示更新 */
        editText.setText(formatValue(this.value) + suffix);

        // Moves the cursor to the end of the new text.
        editText.setSelection(editText.getText().length());
    }

    private void applyTypedText(final CharSequence text) {
        // The text must parse as a float; parseFloat throws NumberFormatException otherwise.
        float current = Float.parseFloat(text.toString());
        // Apply input number only if it is in range and differs from the current value
        if (current >= this.minValue && current <= this.maxValue && this.value != current) {
            previousValue = this.value;
            this.value = current;
            notifyValueChanged();
        }
        // This runs whether or not the input was accepted, so a rejected entry such as 45 in a
        // 0..30 range is replaced by the current value's text.
        updateText();
    }

    private void notifyValueChanged() {
        if (this.listener != null) {
            listener.onValueChanged(this, this.value);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
            final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // backgroundApplied stays false after any failure, so the attempt is repeated on each
        // layout until one succeeds, and then never again.
        if (!backgroundApplied) {
            try {
                // Borrow the button backgrounds of the platform NumberPicker
                Context context = getContext();
                // Loads the platform picker class chosen by SDK level and builds one with this
                // context. It then reads that picker's private mIncrementButton and
                // mDecrementButton fields to take their backgrounds.
                Class<?> cls = context.getClassLoader().loadClass(
                        pickerClassName);
                Constructor<?> cs = cls.getConstructor(Context.class);
                Object obj = cs.newInstance(context);
                cls = obj.getClass();
                Field f = cls.getDeclaredField("mIncrementButton");
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                ImageButton i = (ImageButton) f.get(obj);
                this.incrementButton.setBackgroundDrawable(i.getBackground());
                f = cls.getDeclaredField("mDecrementButton");
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                i = (ImageButton) f.get(obj);
                this.decrementButton.setBackgroundDrawable(i.getBackground());
                backgroundApplied = true;
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private boolean backgroundApplied;

    /**
     * Below API level 11 the class is looked up in the internal package, otherwise in the public
     * widget package.
     */
    private static String pickerClassName = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
            "com.android.internal.widget.NumberPicker" : "android.widget.NumberPicker";

    @Override
    public void onClick(final View v) {

        // Before stepping, the current value is formatted and applied as if typed. With one
        // fraction digit, 20.04 becomes 20.0, so the step then starts from 20.0.
        String input = formatValue(this.value);
        if ("".equals(input)) {
            updateText();
        } else {
            applyTypedText(input);
        }
        if (!this.editText.hasFocus()) {
            this.editText.requestFocus();
        }
        // The step is added or subtracted; changeValue holds the result within the range.
        if (R.id.increment == v.getId()) {
            // With value 29.5, step 1 and max 30, this passes 30.5, which changeValue clamps to
            // 30.
            changeValue(this.value + step);
        } else if (R.id.decrement == v.getId()) {
            changeValue(this.value - step);
        }
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // When focus is lost check that the text field has valid values
        if (!hasFocus) {
            // An empty field is not parsed; the current value's text is redrawn instead.
            String str = String.valueOf(((TextView) v).getText());
            if ("".equals(str)) {
                updateText();
            } else {
                applyTypedText(str);
            }
        }
    }

   @Override
   public boolean onLongClick(final View v) {
       // When long pressed, start repeating the update through the handler.
       editText.clearFocus();
       // Returning true consumes the long press, so Android does not also run onClick for the same
       // press.
       if (R.id.increment == v.getId()) {
           this.incrementing = true;
           handler.post(repeatRunnable);
       } else if (R.id.decrement == v.getId()) {
           this.decrementing = true;
           handler.post(repeatRunnable);
       }
       return true;
   }
}

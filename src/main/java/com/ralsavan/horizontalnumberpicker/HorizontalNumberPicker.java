/*
 * Inflates a layout with two button texts and a value text, then reads the value, bounds, step
 * size, zero padding and button labels from XML attributes, falling back to resource defaults.
 * Every change to the value goes through setValue, which clamps and redraws. Only button taps
 * notify the listener, and only when the clamped value actually changed. Setting either bound
 * re-clamps the current value at once.
 */
package com.ralsavan.horizontalnumberpicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value between minus and plus buttons; each tap moves it by stepSize within
 * [minValue, maxValue] and tells the listener when it changed.
 */
public class HorizontalNumberPicker extends LinearLayout {

    private TextView buttonMinus, buttonPlus, textValue;
    private int value, minValue, maxValue, stepSize;
    private boolean showLeadingZeros;
    private HorizontalNumberPickerListener listener;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.horizontal_number_picker, this, true);
        buttonMinus = (TextView) findViewById(R.id.button_minus);
        buttonPlus = (TextView) findViewById(R.id.button_plus);
        textValue = (TextView) findViewById(R.id.text_value);

        Resources res = getResources();
        // With null attrs, as in the one-argument constructor, every attribute takes its resource
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalNumberPicker);
        value = a.getInt(R.styleable.HorizontalNumberPicker_value, res.getInteger(R.integer.default_value));
        minValue = a.getInt(R.styleable.HorizontalNumberPicker_minValue, res.getInteger(R.integer.default_minValue));
        maxValue = a.getInt(R.styleable.HorizontalNumberPicker_maxValue, res.getInteger(R.integer.default_maxValue));
        stepSize = a.getInt(R.styleable.HorizontalNumberPicker_stepSize, res.getInteger(R.integer.default_stepSize));
        showLeadingZeros = a.getBoolean(R.styleable.HorizontalNumberPicker_showLeadingZeros,
                res.getBoolean(R.bool.default_showLeadingZeros));
        String plusText = a.getString(R.styleable.HorizontalNumberPicker_plusButtonText);
        String minusText = a.getString(R.styleable.HorizontalNumberPicker_minusButtonText);
        // After recycle the TypedArray may not be read, which is why both label strings are
        // fetched before this call.
        a.recycle();

        buttonPlus.setText(plusText != null ? plusText : res.getString(R.string.defaultButtonPlus));
        buttonMinus.setText(minusText != null ? minusText : res.getString(R.string.defaultButtonMinus));
        buttonMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                step(-stepSize);
            }
        });
        buttonPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                step(stepSize);
            }
        });
        // Clamps the attribute value into range and draws it. No listener can be set yet, so no
        // callback fires.
        setValue(value);
    }

    /**
     * Compares with the old value so that a tap at a bound, where clamping leaves the value
     * unchanged, sends no callback. For example, with min 0, max 10, step 3 and value 9, plus
     * gives 12, clamped to 10, with a callback for 10; a second plus stays at 10 and sends none.
     */
    private void step(int delta) {
        int old = value;
        setValue(value + delta);
        if (value != old && listener != null) {
            listener.onHorizontalNumberPickerChanged(this, value);
        }
    }

    public void setListener(HorizontalNumberPickerListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // The min is applied last, so if minValue exceeds maxValue the result is always minValue.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        String text = Integer.toString(this.value);
        if (showLeadingZeros) {
            // Pads to the character count of maxValue. For example, max 100 and value 7 show
            // "007".
            int width = Integer.toString(maxValue).length();
            while (text.length() < width) {
                text = "0" + text;
            }
        }
        textValue.setText(text);
    }

    /**
     * Changing a bound can move and redraw the value but never calls the listener.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }
}

/*
 * Callback a picker calls after a button tap changes its value, with the new clamped value.
 */
package com.ralsavan.horizontalnumberpicker;

public interface HorizontalNumberPickerListener {
    void onHorizontalNumberPickerChanged(HorizontalNumberPicker horizontalNumberPicker, int value);
}

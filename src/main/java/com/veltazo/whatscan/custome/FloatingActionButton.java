/*
 * Adds nothing to AppCompatButton, so it draws, sizes and handles clicks exactly as its base
 * button does.
 */
package com.veltazo.whatscan.custome;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The save and share button of the viewers. Its label and colours come from the layout.
 */
public class FloatingActionButton extends AppCompatButton {

    /**
     * This is the only constructor, so the view can be inflated from a layout but not built from
     * code with a context alone.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Turns each touch-down, move and lift on a SeekBar straight into a progress value taken from the
 * touch's x position. It applies that value and passes it to the listener registered through
 * setOnSeekBarTouchListener.
 */
package com.veldelor.Smartplay.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.veldelor.Smartplay.Callbacks.IHorizontalSeekbarCallbacks;

public class HorizontalSeekBar extends SeekBar {
    /**
     * Gets every progress value computed from a touch. It stays null until
     * setOnSeekBarTouchListener is called.
     */
    IHorizontalSeekbarCallbacks callbacks;

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSeekBar(Context context) {
        super(context);
    }

    public void setOnSeekBarTouchListener(IHorizontalSeekbarCallbacks listener){
        callbacks = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch is not consumed.
        if(!isEnabled()) {
            return false;
        }

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                try {
                    // The x offset is scaled by max over width, so with max 100 and width 400, x
                    // 100 gives 100*100/400 = 25.
                    int i = (int) (getMax() * event.getX() / getWidth());
                    setProgress(i);
                    callbacks.onProgressChanged(i);
                    onSizeChanged(getWidth(), getHeight(), 0, 0); //force draw of thumb
                }
                catch (Exception e) {}
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Consuming every action keeps the bar receiving the rest of the gesture.
        return true;
    }
}

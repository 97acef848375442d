/*
 * An EditText that hands each key event to an optional listener before the input method handles
 * it, and then lets normal handling continue.
 */
package com.veldelor.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ChatEditText extends EditText {

    private KeyImeChange keyImeChangeListener;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null turns the callback off.
     */
    public void setKeyImeChangeListener(KeyImeChange listener) {

        keyImeChangeListener = listener;
    }

    /**
     * The listener is only notified. Returning false always passes the event on, so the listener
     * cannot consume it.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return false;
    }

    public interface KeyImeChange {
        public void onKeyIme(int keyCode, KeyEvent event);
    }
}

/*
 * A Dialog that, when shown, takes on the system UI visibility flags of the Activity it was built
 * from. Each constructor keeps the context as that Activity when it is one; otherwise the cast
 * fails silently and mActivity stays null. show() makes the window unfocusable, copies the flags,
 * shows the dialog, then makes the window focusable again.
 */
package com.veldelor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    Activity mActivity;
    public CustomDialog(Context context) {
        super(context);
        try {
            mActivity = (Activity) context;
        }catch (Exception e){}
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        try {
            mActivity = (Activity) context;
        }catch (Exception e){}
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        try {
            mActivity = (Activity) context;
        }catch (Exception e){}
    }

    @Override
    public void show() {
        try {
            // The flags are copied while the window cannot take focus. Any exception in these
            // steps is swallowed, so show() can return without the dialog appearing.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            setImmersive();
            super.show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch (Exception e){
        }
    }

    private void setImmersive(){
        try {
            getWindow().getDecorView().setSystemUiVisibility(mActivity.getWindow().getDecorView().getSystemUiVisibility());
        }catch (Exception e){}
    }
}

/*
 * Static UI helpers: a drawable lookup by resource name, a per-pixel greyscale conversion, a
 * centred custom toast, and alert dialogs that share one layout but differ only in colour scheme.
 * The default and warning dialogs are shown at once with a dismiss button. The danger dialog is
 * only built and then returned to the caller. Each UI helper checks whether the Activity is
 * finishing before showing anything.
 */
package com.veldelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MTHelper {

    /**
     * Eagerly created, and reachable only inside the package through getInstance; every helper
     * itself is static.
     */
    private static final MTHelper ourInstance = new MTHelper();

    public static String URL = "http://192.168.2.65:8081/";

    static MTHelper getInstance() {
        return ourInstance;
    }

    private MTHelper() {

    }

    public static int GetResourceIdbyName (String drawablename, Context context){
        // getIdentifier returns 0 when the app package has no drawable of that name, for instance
        // when a "grey" variant is missing.
        return context.getResources().getIdentifier(drawablename, "drawable", context.getPackageName());
    }

    /**
     * Returns a new bitmap of the same size and config; the input is left unchanged, and the alpha
     * of each pixel is kept.
     */
    public static Bitmap grayScaleImage(Bitmap input) {
        // constant factors
        final double GS_RED = 0.299;
        final double GS_GREEN = 0.587;
        final double GS_BLUE = 0.114;

        // create output Bitmap
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());

        // pixel information
        int A, R, G, B;
        int pixel;

        // get image size
        int width = input.getWidth();
        int height = input.getHeight();

        // scan through every single pixel
        for(int x = 0; x < width; ++x) {
            // Reads and writes one pixel at a time, so the cost grows with width times height.
            for(int y = 0; y < height; ++y) {
                // get one pixel
                pixel = input.getPixel(x, y);
                // retrieve color of all channels
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                // take conversion up to one single value by calculating
                // pixel intensity.
                R = G = B = (int)(GS_RED * R + GS_GREEN * G + GS_BLUE * B);
                // set new pixel color to output bitmap
                output.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

        // return final image
        return output;
    }

    //toast
    public static void showCustomToast(Context context, String toastmessage, boolean  activityIsFinishing) {
        try {
            // The context must be an Activity; any other context throws a ClassCastException,
            // which the catch below prints, and no toast is shown.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View toastlayout = inflater.inflate(R.layout.custom_toast_layout, null);

            TextView text = toastlayout.findViewById(R.id.txtmessage);
            text.setText(toastmessage);

            // Toast...
            Toast toastView = new Toast(context.getApplicationContext());
            toastView.setGravity(Gravity.CENTER, 0, 0);
            toastView.setDuration(Toast.LENGTH_LONG);
            toastView.setView(toastlayout);

            // The toast is built in every case, but it is shown only while the activity is not
            // finishing.
            if(!activityIsFinishing)
                toastView.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void showDefaultAlertDialog(final Activity activity,String txt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches do nothing; only the button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_layout);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(txt);
        ImageView imageView = dialog.findViewById(R.id.a);
        imageView.setBackgroundResource(R.color.colorDefault);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setBackgroundResource(R.drawable.custom_button_primary);
        Button dialogCancelButton = dialog.findViewById(R.id.btn_dialogcancel);
        // A single-button alert: the cancel button in the shared layout is hidden.
        dialogCancelButton.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is alive; once the activity is finishing, the
                // dialog is left as it is.
                if (!activity.isFinishing())
                    if(dialog!=null)
                    { dialog.dismiss(); }

            }
        });

        if(!activity.isFinishing())
        {   dialog.show(); }
    }


    /**
     * Same flow as the default dialog, but with the warning colour and button background.
     */
    public static void showWarningAlertDialog(final Activity activity,String txt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_layout);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(txt);
        ImageView imageView = dialog.findViewById(R.id.a);
        imageView.setBackgroundResource(R.color.colorWarning);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setBackgroundResource(R.drawable.custom_button_warning);
        Button dialogCancelButton = dialog.findViewById(R.id.btn_dialogcancel);
        dialogCancelButton.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing())
                    if(dialog!=null){dialog.dismiss(); }

            }
        });

        if(!activity.isFinishing())
            dialog.show();
    }


    /**
     * Unlike the other two, this one is neither shown nor given a click listener. The caller must
     * attach the button behaviour and call show, otherwise the non-cancelable dialog cannot be
     * closed.
     */
    public static Dialog createDangerAlertDialog(final Activity activity, String txt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_layout);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(txt);
        ImageView imageView = dialog.findViewById(R.id.a);
        imageView.setBackgroundResource(R.color.colorDanger);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setBackgroundResource(R.drawable.custom_button_danger);
        Button dialogCancelButton = dialog.findViewById(R.id.btn_dialogcancel);
        dialogCancelButton.setVisibility(View.GONE);
        return dialog;
    }


}

/*
 * Click callback that receives the clicked view and its position.
 */
package com.veldelor.ScrollingText1;

import android.view.View;

public interface onItemClickListiner {
    void onClick(View view, int position);
}

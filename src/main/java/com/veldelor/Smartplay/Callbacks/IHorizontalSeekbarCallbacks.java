/*
 * Reports a seek bar's new progress value to its host.
 */
package com.veldelor.Smartplay.Callbacks;

public interface IHorizontalSeekbarCallbacks {
    void onProgressChanged(int progress);
}

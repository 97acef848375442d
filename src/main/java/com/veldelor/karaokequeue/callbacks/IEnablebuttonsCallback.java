/*
 * Single callback receiving a request id as a boxed Long, which may be null.
 */
package com.veldelor.karaokequeue.callbacks;

public interface IEnablebuttonsCallback {
    void EnableBottombuttons(Long requestId);
    
}

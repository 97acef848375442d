/*
 * Lets an advert schedule grid ask its host to clear one day-and-hour slot.
 */
package com.veldelor.Smartplay.Callbacks;

public interface IAdvertSchedulerCallbacks {
    void clearSchedule(String day, String hour);
}

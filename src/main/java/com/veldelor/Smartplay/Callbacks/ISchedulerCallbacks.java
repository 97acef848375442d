/*
 * Lets the scheduler grid ask its host, such as Scheduler, to clear one day-and-hour slot.
 */
package com.veldelor.Smartplay.Callbacks;

public interface ISchedulerCallbacks {
    void clearSchedule(String day, String hour);
}

/*
 * Holds one schedule slot's ID with its start and end times as strings, in package-private fields
 * set by the constructor.
 */
package com.rennorex.mtlite.Music;

public class ScheduleSlots {
    String SlotID;
    String SlotStartTime;
    String SlotEndTime;
    public ScheduleSlots(String SlotID,String SlotStartTime,String SlotEndTime){
        this.SlotID = SlotID;
        this.SlotEndTime = SlotEndTime;
        this.SlotStartTime = SlotStartTime;
    }
}

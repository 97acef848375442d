/*
 * Holds a schedule slot's ID with its start and end times kept as strings.
 */
package com.veldelor.Model;

public class ScheduleSlots {
        public String SlotStartTime;
        public String SlotEndTime;
        public String SlotID;

        /**
         * Takes the ID first, then start and end times.
         */
        public ScheduleSlots( String SlotID,String SlotStartTime, String SlotEndTime ) {
            this.SlotID = SlotID;
            this.SlotStartTime = SlotStartTime;
            this.SlotEndTime = SlotEndTime;
        }



}

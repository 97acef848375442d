/*
 * Holds one schedule entry linking a slot, a playlist, a day, a genre flag and a name, all as
 * strings.
 */
package com.veldelor.Model;

public class ScheduleData {
        public String slotID;
        public String PlaylistID;
        public String day;
        public String isGenre;
        public String name;

    /**
     * Parameter order is slotID, PlaylistID, day, isGenre, name.
     */
    public ScheduleData( String slotID, String PlaylistID, String day, String isGenre , String name) {
            this.PlaylistID = PlaylistID;
            this.day = day;
            this.slotID = slotID;
            this.isGenre = isGenre;
            this.name = name;
        }


}

/*
 * Holds one schedule entry tying a slot and a day to a playlist, with a name; the fields are
 * package-private, so only code in this package reads them.
 */
package com.rennorex.mtlite.Music;

public class ScheduleData {
    String slotID;
    String PlaylistID;
    String day;
    String isGenre;
    String name;
    public ScheduleData(String slotID,String PlaylistID,String day,String isgenre,String name){
        this.PlaylistID = PlaylistID;
        this.day = day;
        this.slotID = slotID;
        this.isGenre=isgenre;
        this.name=name;
    }

}

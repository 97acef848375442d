/*
 * Serializable grouping of four inner record types for races, race types, rider names and rider
 * short names. Each has a boxed Integer id, which can be null, and every other field, timestamps
 * included, is held as a String. The outer class has no fields of its own.
 */
package com.rennorex.mtlite;

import java.io.Serializable;

public class Funracing  implements Serializable
{


    /**
     * Non-static inner class: an instance is made through an enclosing object, as outer.new
     * funracingrace(), and keeps a hidden reference to it. Java serialization writes that
     * enclosing object as well, which is why Funracing itself must stay Serializable.
     */
    public class funracingrace implements Serializable
    {
        public Integer id;
        public String RaceType;
        public String RaceName;
        public String VideoName;
        public String first;
        public String second;
        public String third;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String RequestTime;
        public String IsSynced;
        public String isFileExist;
        public String isused;
    }
    public class funracingracetype implements Serializable
    {
        public Integer id;
        public String RaceType;
        public String NumberofRiders;
        public String ServerDir;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String RequestTime;

    }


    public class funracingridernames implements Serializable
    {
        public Integer id;
        public String RiderName;
        public String IsUsed;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String RequestTime;
    }

    public class funracingridershortnames implements Serializable
    {
        public Integer id;
        public String RiderShortName;
        public String IsUsed;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String RequestTime;
    }
}

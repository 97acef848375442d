/*
 * Groups the prize master and prize resource records as inner classes of a serializable Prize.
 * Both are non-static, so each instance holds a reference to an enclosing Prize, which Java
 * serialization writes along with it.
 */
package com.rennorex.mtlite.Prize;

import java.io.Serializable;

public class Prize implements java.io.Serializable {

    /**
     * Creating one needs an existing Prize, as in prize.new prize_master().
     */
    public class prize_master implements Serializable{
        public Integer PID;
        public String Parentid;
        public String Prizeid;
        public String PrizeName;
        public String Level;
        public String Active;
        public String Created_Date;
        public String Created_By;
        public String Modified_Date;
        public String Modified_By;
        public String RequestTime;
    }

    public class prize_resources implements Serializable{

        public Integer ID;
        public Integer PID;
        public String RequestTime;
        public String Active;

        public String FileName;
        public String ImageName;
        public String IsSynced;
        public String Created_Date;
        public String Created_By;
        public String Modified_Date;
        public String Modified_By;
        public String isFileExist;
    }
}

/*
 * Serializable wrapper for two non-static inner record types, Themes and BackgroundThems, with
 * identical fields: a boxed Integer id, which can be null, and text for every other value.
 */
package com.rennorex.mtlite;

import java.io.Serializable;

public class Hilo implements Serializable {
    public class Themes implements Serializable {

        public Integer id;
        public String Name;
        public String FileName;
        public String IsRude;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String FileExist;
    }
    public class BackgroundThems implements Serializable {

        public Integer id;
        public String Name;
        public String FileName;
        public String IsRude;
        public String CreatedAt;
        public String CreatedBy;
        public String ModifiedAt;
        public String ModifiedBy;
        public String Active;
        public String FileExist;
    }
}

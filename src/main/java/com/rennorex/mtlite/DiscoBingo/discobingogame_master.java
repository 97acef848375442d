/*
 * Record of public fields without methods; flags such as Active and IsSynced are held as Strings,
 * and Created_Date, unlike Modified_Date, can never be null.
 */
package com.rennorex.mtlite.DiscoBingo;

public class discobingogame_master {

    public Integer ID;
    public String Name;
    public String PageNo;
    public String FileName;
    public String Active;
    public String IsSynced;
    public String LastSyncTime;
    public String RequestTime;
    public long Created_Date;
    public Long Modified_Date;
    public String Created_By;
    public String Modified_By;
    public String isFileExist;
}

/*
 * Serializable public-field holder for one style entry: code, page number, name, sync flag,
 * request time and audit stamps.
 */
package com.rennorex.mtlite.Music;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class MT_Styles implements Serializable {
    public int ID;
    public String StyleCode;
    public String PageNo;
    public String StyleName;
    public String IsSynced;
    public String RequestTime;
    public long CreatedDate;
    public String CreatedBy;
    public long ModifiedDate;
    public String ModifiedBy;
}

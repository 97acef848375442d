/*
 * Serializable public-field record for one track: catalogue data such as title, artist, duration
 * and styles, flags kept as strings, local file details, sync times and play state.
 */
package com.rennorex.mtlite.Music;

import java.io.Serializable;

public class MT_Trackss  implements Serializable {
    public int Id;

    public String MediaItemId;

    public String Title;

    public String Artist;

    public String Duration;

    public String Styles;

    public String Status;

    /**
     * ReleaseDate, ExpiryDate, TrackDownloadTime and MofiedDateLocal are boxed Long and may be
     * null; CreatedDate and ModifiedDate are primitive and default to 0.
     */
    public Long ReleaseDate;

    public int PlayCount;

    public String TrackType;

    public Long ExpiryDate;

    public String InSafeList;

    public String UpdateNumber;

    public int Tempo;

    public String IsExternal;

    public String IsExplicit;

    public String FileSize;

    public String isFileExist;

    public String LocalFile;

    public String IsSynced;

    public String RequestTime;

    public Long TrackDownloadTime;

    public long  CreatedDate;
    public String CreatedBy;
    public long ModifiedDate;
    public String ModifiedBy;

    public int IsPlayed;
    public int MediaTypeID;
  public String IsDelete;
    public int ChartPosition;
    public Long MofiedDateLocal;
    public String PageNo;
    public String LastSyncTime;
}

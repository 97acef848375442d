/*
 * Public-field holder for one karaoke request table row, filled in one step by a constructor that
 * copies each of its ten arguments into the field of the same name. RequestData and CreatedAt are
 * kept as plain strings.
 */
package com.rennorex.mtlite.Music;

public class MT_KaraokeTable {
   public long RequestID;
   public long RequestTypeID;
   public long EndUserID;
   public String BOX_MT_ID;
   public String RequestData;
   public long Active;
   public String CreatedAt;
   public String CreatedBy;
   public long RequestStatus;
   public String StatusMessage;

   public MT_KaraokeTable(long RequestID,long RequestTypeID,long EndUserID,String BOX_MT_ID,String RequestData,long Active,String CreatedAt,String CreatedBy,long RequestStatus,String StatusMessage){
    this.RequestID=RequestID;
    this.RequestTypeID=RequestTypeID;
    this.EndUserID=EndUserID;
    this.BOX_MT_ID=BOX_MT_ID;
    this.RequestData=RequestData;
    this.Active=Active;
    this. CreatedAt= CreatedAt;
    this.CreatedBy=CreatedBy;
    this.RequestStatus=RequestStatus;
    this.StatusMessage=StatusMessage;
   }
}

/*
 * Pairs a media item ID with a progress value, both set by the constructor.
 */
package com.veldelor.Model;

public class DownloadProgressEvent {


    public String MeediaItemID="";
    public Integer Progress=0;


    public DownloadProgressEvent(String mediaitemid,Integer callprogress)
    {
        MeediaItemID=mediaitemid;
        Progress=callprogress;
    }


}

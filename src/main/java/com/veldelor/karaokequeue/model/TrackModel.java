/*
 * Serializable track record whose fields Gson maps to the JSON keys MediaItemId, Artist, Title,
 * IsExplicit and MediaTypeID, exposed through plain getters and setters.
 */
package com.veldelor.karaokequeue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackModel implements Serializable {

    @SerializedName("MediaItemId")
    @Expose
    private String mediaItemId;
    @SerializedName("Artist")
    @Expose
    private String artist;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Kept as a String, so callers compare text rather than test a boolean.
     */
    @SerializedName("IsExplicit")
    @Expose
    private String isExplicit;
    /**
     * Boxed Integer, so it stays null when the key is absent from the JSON.
     */
    @SerializedName("MediaTypeID")
    @Expose
    private Integer mediaTypeID;

    /**
     * With no arguments, every field starts null until a setter or Gson fills it.
     */
    public TrackModel(){

    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public void setMediaItemId(String mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsExplicit() {
        return isExplicit;
    }

    public void setIsExplicit(String isExplicit) {
        this.isExplicit = isExplicit;
    }

    public Integer getMediaTypeID() {
        return mediaTypeID;
    }

    public void setMediaTypeID(Integer mediaTypeID) {
        this.mediaTypeID = mediaTypeID;
    }
}

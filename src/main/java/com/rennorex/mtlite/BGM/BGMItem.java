/*
 * Describes one media entry through its name, path, resource type, app type, duration and a
 * query-metadata string. It also tracks whether it has been played or is in use, its template and
 * its sort position. It is a plain bean: two constructors set the core fields, and getters and
 * setters expose the rest with no validation.
 */
package com.rennorex.mtlite.BGM;

import java.io.Serializable;

public class BGMItem implements Serializable {

    private String name;
    private String path;
    private ResourceType resourcetype;
    private BGMAppType apptype;
    private  int duration;
    private  String querymetadata;
    /**
     * Neither constructor sets isPlayed or InUsed, so every new item begins unplayed and not in
     * use.
     */
    private  boolean isPlayed=false;
    private boolean InUsed;
    private String templateid;
    private String templatename;

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    /**
     * The six-argument constructor leaves this at 0, so items built that way share one position
     * until setOrderby is called.
     */
    private int orderby;

    /**
     * No constructor sets id, templateid or templatename; they stay null until their setters run.
     */
    private  String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public boolean isInUsed() {
        return InUsed;
    }

    public void setInUsed(boolean inUsed) {
        InUsed = inUsed;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public BGMItem(String name, String path, ResourceType resourcetype, BGMAppType apptype,int duration,String querymetadata)
    {
        this.name=name;
        this.path=path;
        this.resourcetype=resourcetype;
        this.apptype=apptype;
        this.duration=duration;
        this.querymetadata=querymetadata;

    }

    public BGMItem(String name, String path, ResourceType resourcetype, BGMAppType apptype,int duration,String querymetadata,int orderby)
    {
        this.name=name;
        this.path=path;
        this.resourcetype=resourcetype;
        this.apptype=apptype;
        this.duration=duration;
        this.querymetadata=querymetadata;
        this.orderby=orderby;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ResourceType getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(ResourceType resourcetype) {
        this.resourcetype = resourcetype;
    }

    public BGMAppType getApptype() {
        return apptype;
    }

    public void setApptype(BGMAppType apptype) {
        this.apptype = apptype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getQuerymetadata() {
        return querymetadata;
    }

    public void setQuerymetadata(String querymetadata) {
        this.querymetadata = querymetadata;
    }

    /**
     * value runs 1 to 7 while ordinal() runs 0 to 6, so StillAdvert has value 7 but ordinal 6, and
     * converting between them needs that offset of one.
     */
    public enum BGMAppType {
        AdvertVideo(1),
        PromoVideo(2),
        TVVisuals(3),
        BgmVideo(4),
        BGMAudio(5),
        AnimatedAdvert(6),
        StillAdvert(7);

        public int value;
        private BGMAppType(int value) {
            this.value = value;
        }
    }


    /**
     * Also numbered from 1: HTML has value 4 but ordinal 3.
     */
    public enum ResourceType {
        Audio(1),
        Video(2),
        Image(3),
        HTML(4);
       public int value;
        private ResourceType(int value) {
            this.value = value;
        }
    }
}

/*
 * Immutable list entry with a heading, a description and an image URL, set once in the constructor
 * and read through getters.
 */
package com.veldelor;

public class ListItem {

    private String Head;
    private String Desc;
    private String ImageURL;

    /**
     * Values are stored as passed, so any of them may be null.
     */
    public ListItem(String head, String desc, String imgurl) {
        Head = head;
        Desc = desc;
        ImageURL = imgurl;
    }

    public String getHead() {
        return Head;
    }

    public String getDesc() {
        return Desc;
    }

    public String getImageUrl() {
        return ImageURL;
    }
}

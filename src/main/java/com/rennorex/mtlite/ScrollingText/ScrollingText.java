/*
 * Serializable container for scrolling text: one settings object, the items selected for display
 * and a library of available messages.
 */
package com.rennorex.mtlite.ScrollingText;

import java.io.Serializable;
import java.util.ArrayList;

public class ScrollingText implements Serializable {
    public ScrollingTextSettings mysetting;
    public ArrayList<ScrollingTextItem> mySelelectedTextItems;

    public ArrayList<ScrollingTextItem> MessageLibrary;

    /**
     * Creates all three members, so none is null on a new instance and both lists start empty.
     */
    public ScrollingText() {
        mysetting = new ScrollingTextSettings();
        mySelelectedTextItems = new ArrayList<ScrollingTextItem>();
        MessageLibrary= new ArrayList<ScrollingTextItem>();
    }
}

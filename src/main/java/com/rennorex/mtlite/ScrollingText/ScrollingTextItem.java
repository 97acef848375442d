/*
 * Serializable message to scroll, with its font and background colours and its minimum loop count
 * and display time.
 */
package com.rennorex.mtlite.ScrollingText;

import java.io.Serializable;

public class ScrollingTextItem implements Serializable {
    public String Messagetext;
    public String FontColor;
    public String BackgroundColor;
    public int MinDisplayLoop;
    public int MinDisplayTime;



    /**
     * Fills defaults of black text on white, at least 3 loops and a minimum display time of 30;
     * the message is stored as passed.
     */
    public ScrollingTextItem(String msgtext) {
        /*
        * set default values
        * */
        FontColor="#000000";
        BackgroundColor="#ffffff";
        MinDisplayLoop=3;
        MinDisplayTime=30;
        Messagetext=msgtext;
    }

    /**
     * Stores each value as given with no checks, so colours need not be valid hex strings and
     * counts may be zero or negative.
     */
    public ScrollingTextItem(String msgtext, String fontclr, String bgclr, int minloop, int mindisplaysec) {
        Messagetext=msgtext;
        FontColor=fontclr;
        BackgroundColor=bgclr;
        MinDisplayLoop=minloop;
        MinDisplayTime=mindisplaysec;
    }
}

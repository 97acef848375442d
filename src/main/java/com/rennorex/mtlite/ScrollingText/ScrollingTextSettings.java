/*
 * Serializable scrolling text settings: display frequency, speed and screen location, each an enum
 * carrying an int code, plus a fallback item and an on/off flag. The constructor fills every
 * field, so a new instance has no null member.
 */
package com.rennorex.mtlite.ScrollingText;

import java.io.Serializable;

public class ScrollingTextSettings implements Serializable {
    public ScrollingTextSettings()
    {
     _displayfrequency=DisplayFrequency.low;
     _speed=ScrollingTextSpeed.normal;
     _location=DisplayLocation.bottomofscreen;
     // Built with the one-argument item constructor, so it takes that constructor's default
     // colours and limits.
     _defaultitem=new ScrollingTextItem("This is a default text!!!!");
     isEnabled=true;
    }
    public DisplayFrequency _displayfrequency;
    /**
     * Codes run from 1 for max to 5 for none, so a larger code means less frequent display.
     */
    public enum DisplayFrequency
        {
            max(1),
            high(2),
            normal(3),
            low(4),
            none(5);
            private final int value;
            public int getValue() { return value; }
            private DisplayFrequency(int value) {this.value = value;}
        }


    public ScrollingTextSpeed _speed;
        /**
         * Codes are signed offsets centred on normal at 0, rising by 20 per step faster and
         * falling by 20 per step slower, from -40 to 40.
         */
        public enum ScrollingTextSpeed
        {
            fastest(40),
            fast(20),
            normal(0),
            slow(-20),
            slowest(-40);


            private final int value;
            public int getValue() { return value; }
            private ScrollingTextSpeed(int value) {this.value = value;}
        }

            public DisplayLocation _location;
            /**
             * Codes rise from 1 at the top of the screen to 4 at the bottom.
             */
            public enum DisplayLocation
            {
                topofscreen(1),
                belowtopofscreen(2),
                abovebottomofscreen(3),
                bottomofscreen(4);
                private final int value;
                public int getValue() { return value; }
                private DisplayLocation(int value) {this.value = value;}
            }

            public ScrollingTextItem _defaultitem;
            public boolean isEnabled;
}

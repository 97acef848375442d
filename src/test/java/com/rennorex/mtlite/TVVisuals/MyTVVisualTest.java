/*
 * Checks that findTvViusalindex returns a selected visual's position by name: 1 for the second of
 * two, and -1 for a name not in the selected list.
 */
package com.rennorex.mtlite.TVVisuals;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Finding a selected TV visual by name. */
public class MyTVVisualTest {

    @Test
    public void indexOfASelectedVisualOrMinusOne() {
        MyTVVisual visuals = new MyTVVisual();
        for (String name : new String[]{"Clock", "Weather"}) {
            TVVisualItem item = new TVVisualItem();
            item.setName(name);
            visuals.getSelectedTVVisuals().add(item);
        }
        assertEquals(1, visuals.findTvViusalindex("Weather"));
        assertEquals(-1, visuals.findTvViusalindex("News"));
    }
}

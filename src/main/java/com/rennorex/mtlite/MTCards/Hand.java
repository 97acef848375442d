/*
 * List of Card kept in insertion order; every override just delegates to ArrayList, so nulls,
 * duplicates and index errors behave as they do in ArrayList.
 */
package com.rennorex.mtlite.MTCards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class Hand extends ArrayList<Card> implements Serializable{
    @Override
    public boolean add(Card object) {
        return super.add(object);
    }

    /**
     * Matching uses equals, which Card does not override, so only that same instance is removed,
     * not a different card with the same face and suit.
     */
    @Override
    public boolean remove(Object object) {
        return super.remove(object);
    }

    @Override
    public Card remove(int index) {
        return super.remove(index);
    }

    @Override
    public boolean addAll(Collection<? extends Card> collection) {
        return super.addAll(collection);
    }
}

/*
 * Checks the Deck and Card models under Robolectric, which the drawable name lookups need. It
 * covers deck sizes with and without jokers, that Shuffle keeps the same cards in a new order,
 * that Cut moves the back half to the front, and that PickAtRandom removes the card it returns. It
 * also checks that every face-up card maps to its own drawable, named by suit letter and face
 * value.
 */
package com.rennorex.mtlite.MTCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.rennorex.mtlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Labels each card "face suit". The two jokers share a label, so a 54-card deck yields 53
     * labels.
     */
    private static HashSet<String> names(Deck deck) {
        HashSet<String> set = new HashSet<>();
        for (Card c : deck) set.add(c.get_face() + " " + c.get_suit());
        return set;
    }

    @Test
    public void deckShuffleCutAndPick() {
        Deck deck = new Deck(false);
        assertEquals(52, deck.size());
        assertEquals(52, names(deck).size());
        Deck jokers = new Deck(true);
        assertEquals(54, jokers.size());
        assertEquals(53, names(jokers).size()); // two alike jokers

        HashSet<String> before = names(deck);
        ArrayList<Card> order = new ArrayList<>(deck);
        deck.Shuffle();
        assertEquals(52, deck.size());
        assertEquals(before, names(deck));
        // A shuffle could return the same order, but for 52 cards that chance is negligible.
        assertNotEquals(order, new ArrayList<>(deck));

        order = new ArrayList<>(deck);
        // Cut puts the second half first: old position 26 becomes index 0, and old 25 becomes
        // index 51.
        deck.Cut();
        assertSame(order.get(26), deck.get(0));
        assertSame(order.get(25), deck.get(51));

        // The picked card comes from the deck and no longer belongs to it, so the size drops to
        // 51.
        Card picked = deck.PickAtRandom();
        assertEquals(51, deck.size());
        assertFalse(deck.contains(picked));
        assertTrue(order.contains(picked));
    }

    @Test
    public void turnedCardShowsItsOwnDrawable() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Card ace = new Card(Card.Face.Ace, Card.Suit.Spades);
        // A face-down card shows the shared back image. TurnCardOver toggles, so a second call
        // shows the back again.
        assertEquals(R.drawable.cardback, ace.GetcardImage());
        ace.TurnCardOver();
        assertTrue(ace.is_isFacingUp());
        ace.TurnCardOver();
        assertEquals(R.drawable.cardback, ace.GetcardImage());

        // every face-up card of the deck: <suit letter><2..14>, jokers their own picture
        HashSet<Integer> ids = new HashSet<>();
        for (Card c : new Deck(true)) {
            c.TurnCardOver();
            // Ace of Spades, with value 14, expects "s14". Both jokers expect "joker".
            String expected = c.get_face() == Card.Face.Joker ? "joker"
                    : c.get_suit().name().toLowerCase().charAt(0) + String.valueOf(c.get_face().getValue());
            assertEquals(expected, res.getResourceEntryName(c.GetcardImage()));
            ids.add(c.GetcardImage());
        }
        // 52 distinct card drawables plus the one joker drawable the two jokers share make 53.
        assertEquals(53, ids.size());
        // A None/None card shows the placeholder drawable when face up.
        Card none = new Card(Card.Face.None, Card.Suit.None);
        none.TurnCardOver();
        assertEquals("placeholder", res.getResourceEntryName(none.GetcardImage()));
    }
}

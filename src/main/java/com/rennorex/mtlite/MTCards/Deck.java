/*
 * Builds a standard 52-card deck, optionally with two jokers, and reorders it in place. Deck uses
 * its Hand base as a list, calling size, get, remove and add on it, and every reordering step
 * works by removing cards and appending them again. Shuffle runs two random-draw passes around a
 * Cut, with PickAtRandom supplying each draw from one shared Random.
 */
package com.rennorex.mtlite.MTCards;

import com.rennorex.mtlite.MTCards.Card.Face;
import com.rennorex.mtlite.MTCards.Card.Suit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class Deck extends Hand implements Serializable{

    /**
     * One generator per deck, made with the default Random constructor and used by every
     * PickAtRandom call.
     */
    private Random _myRandomNumbers;

    public Deck(boolean addJokers)
    {
        _myRandomNumbers = new Random();
        // With jokers the deck holds 54 cards, otherwise 52.
        if (addJokers) {BuildDeck(true);} else {BuildDeck(false);}
    }

    /**
     * Each pass draws every card out at random, which empties the deck, then appends them back in
     * draw order. For 52 cards: 52 draws leave size 0, addAll restores 52, tempDeck is cleared,
     * Cut rotates 26 cards, and a second 52-draw pass reorders the deck again.
     */
    public void Shuffle()
    {
        ArrayList<Card> tempDeck = new ArrayList<Card>();
        // Size is captured before the loop because each draw shrinks the deck.
        int deckSize = this.size();
        for (int i = 0; i < deckSize; i++)
        {
            tempDeck.add(PickAtRandom());
        }
        this.addAll(tempDeck);
        // Without clearing, the second pass would append the first pass's cards again and double
        // the deck.
        tempDeck.clear();
        Cut();
        for (int i = 0; i < deckSize; i++)
        {
            tempDeck.add(PickAtRandom());
        }
        this.addAll(tempDeck);
    }

    public Card PickAtRandom()
    {
        // nextInt(size) gives an index from 0 to size-1; on an empty deck it throws
        // IllegalArgumentException.
        int selectedCard = _myRandomNumbers.nextInt(this.size());
        Card pickedCard = this.get(selectedCard);
        // Removing the chosen card shrinks the deck by one per call, so no card can be drawn twice
        // in a pass.
        this.remove(selectedCard);

        return pickedCard;
    }

    public void Cut()
    {
        // Moves the top half to the bottom. Integer division means a 53-card deck moves 26 cards,
        // which leaves the original middle card at the front.
        int halfSize = this.size() / 2;
        for (int i = 0; i < halfSize; i++)
        {
            Card tempCard = this.get(0);
            this.remove(0);
            this.add(tempCard);
        }

    }

    private void BuildDeck(boolean addJoker)
    {
        // Suits are appended in the order clubs, diamonds, hearts, spades, 13 cards each, so an
        // unshuffled deck starts with the Ace of clubs.
        AddClubsToDeck();
        AddDiamondsToDeck();
        AddHeartsToDeck();
        AddSpadesToDeck();

        //Check to see if we're adding Jokers.
        if (addJoker)
        {
            // Jokers use Suit.None and sit at the end of the unshuffled deck.
            this.add(new Card(Face.Joker, Suit.None));
            this.add(new Card(Face.Joker, Suit.None));
        }
    }

    /**
     * Within each suit the order is Ace, 2 through 10, Jack, King, Queen.
     */
    private void AddClubsToDeck()
    {
        this.add(new Card(Face.Ace, Suit.Clubs));
        this.add( new Card(Face._02, Suit.Clubs));
        this.add(new Card(Face._03, Suit.Clubs));
        this.add(new Card(Face._04, Suit.Clubs));
        this.add( new Card(Face._05, Suit.Clubs));
        this.add(new Card(Face._06, Suit.Clubs));
        this.add(new Card(Face._07, Suit.Clubs));
        this.add(new Card(Face._08, Suit.Clubs));
        this.add(new Card(Face._09, Suit.Clubs));
        this.add(new Card(Face._10, Suit.Clubs));
        this.add( new Card(Face.Jack, Suit.Clubs));
        this.add(new Card(Face.King, Suit.Clubs));
        this.add(new Card(Face.Queen, Suit.Clubs));
    }

    private void AddDiamondsToDeck()
    {
        this.add( new Card(Face.Ace, Suit.Diamonds));
        this.add( new Card(Face._02, Suit.Diamonds));
        this.add(new Card(Face._03, Suit.Diamonds));
        this.add(new Card(Face._04, Suit.Diamonds));
        this.add( new Card(Face._05, Suit.Diamonds));
        this.add(new Card(Face._06, Suit.Diamonds));
        this.add(new Card(Face._07, Suit.Diamonds));
        this.add( new Card(Face._08, Suit.Diamonds));
        this.add(new Card(Face._09, Suit.Diamonds));
        this.add(new Card(Face._10, Suit.Diamonds));
        this.add( new Card(Face.Jack, Suit.Diamonds));
        this.add( new Card(Face.King, Suit.Diamonds));
        this.add( new Card(Face.Queen, Suit.Diamonds));
    }

    private void AddHeartsToDeck()
    {
        this.add(new Card(Face.Ace, Suit.Hearts));
        this.add(new Card(Face._02, Suit.Hearts));
        this.add(new Card(Face._03, Suit.Hearts));
        this.add(new Card(Face._04, Suit.Hearts));
        this.add( new Card(Face._05, Suit.Hearts));
        this.add(new Card(Face._06, Suit.Hearts));
        this.add( new Card(Face._07, Suit.Hearts));
        this.add(new Card(Face._08, Suit.Hearts));
        this.add(new Card(Face._09, Suit.Hearts));
        this.add(new Card(Face._10, Suit.Hearts));
        this.add( new Card(Face.Jack, Suit.Hearts));
        this.add( new Card(Face.King, Suit.Hearts));
        this.add( new Card(Face.Queen, Suit.Hearts));
    }

    private void AddSpadesToDeck() {
        this.add(new Card(Face.Ace, Suit.Spades));
        this.add(new Card(Face._02, Suit.Spades));
        this.add(new Card(Face._03, Suit.Spades));
        this.add(new Card(Face._04, Suit.Spades));
        this.add(new Card(Face._05, Suit.Spades));
        this.add(new Card(Face._06, Suit.Spades));
        this.add(new Card(Face._07, Suit.Spades));
        this.add(new Card(Face._08, Suit.Spades));
        this.add(new Card(Face._09, Suit.Spades));
        this.add(new Card(Face._10, Suit.Spades));
        this.add(new Card(Face.Jack, Suit.Spades));
        this.add(new Card(Face.King, Suit.Spades));
        this.add(new Card(Face.Queen, Suit.Spades));
    }


}

/*
 * Models one playing card as a face, a suit, a back design and a face-up flag, and maps that state
 * to an Android drawable resource id for display. A card is built face down, TurnCardOver or
 * set_isFacingUp flips it, and GetcardImage reads the current flag on each call, so the image
 * changes as soon as the flag does. The three nested enums fix the allowed faces, suits and backs;
 * only Face exposes its numeric value.
 */
package com.rennorex.mtlite.MTCards;

import com.rennorex.mtlite.R;

import java.io.Serializable;

public class Card implements Serializable {

    private Face    _face;
    private Suit    _suit;
    private Back    _back;
    /**
     * Starts false in both constructors, so every new card shows its back until it is turned over.
     */
    private boolean _isFacingUp;


    /**
     * Uses the Default back; the three-argument constructor chooses another.
     */
    public Card(Face face, Suit suit) {
        _back = Back.Default;
        _face = face;
        _suit = suit;
        _isFacingUp = false;
    }

    /**
     * The back argument overwrites the Default assigned first, so the card keeps the back passed
     * in, including a null one.
     */
    public Card(Face face, Suit suit, Back back){
        _back = Back.Default;
        _face = face;
        _suit = suit;
        _back = back;
        _isFacingUp = false;
    }

    public Face get_face() {return _face;}
    public void set_face(Face face) { _face = face;}

    public Suit get_suit() {return _suit;}
    public void set_suit(Suit suit) { _suit = suit;}

    public boolean is_isFacingUp() {
        return _isFacingUp;
    }

    public void set_isFacingUp(boolean _isFacingUp) {
        this._isFacingUp = _isFacingUp;
    }

    public Back get_back() {
        return _back;
    }

    public void set_back(Back _back) {
        this._back = _back;
    }

    /**
     * Toggles the face-up flag: a face-down card becomes face up and a face-up card face down, so
     * two calls in a row restore the starting state.
     */
    public void TurnCardOver()
    {
        try
        {
            if (_isFacingUp)
            {
                _isFacingUp = false;
            }
            else
            {
                _isFacingUp = true;
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Returns an R.drawable id. A face-down card always gives cardback, whatever its face, suit or
     * back; a face-up card is matched by face and then by suit. For a face-up card the face must
     * be non-null, and for faces _02 to Ace the suit must be too, since a switch on a null enum
     * throws NullPointerException.
     */
    public int GetcardImage(){
        // This stays the result when no case matches; for example, a face-up _07 whose suit is
        // CardBack or None falls through the inner switch and returns placeholder.
        int thisImage = R.drawable.placeholder;

        if (!_isFacingUp){
            thisImage = R.drawable.cardback;
        }
        else{
            switch(_face){
                // Drawable names are the suit's initial letter followed by the face's number,
                // matching Face values; for example, the Queen of Hearts face up gives h12 and the
                // 2 of Spades gives s2.
                case _02:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c2; break;
                        case Hearts: thisImage = R.drawable.h2; break;
                        case Diamonds: thisImage = R.drawable.d2; break;
                        case Spades: thisImage = R.drawable.s2; break;
                    }
                    break;
                case _03:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c3; break;
                        case Hearts: thisImage = R.drawable.h3; break;
                        case Diamonds: thisImage = R.drawable.d3; break;
                        case Spades: thisImage = R.drawable.s3; break;
                    }
                    break;
                case _04:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c4; break;
                        case Hearts: thisImage = R.drawable.h4; break;
                        case Diamonds: thisImage = R.drawable.d4; break;
                        case Spades: thisImage = R.drawable.s4; break;
                    }
                    break;
                case _05:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c5; break;
                        case Hearts: thisImage = R.drawable.h5; break;
                        case Diamonds: thisImage = R.drawable.d5; break;
                        case Spades: thisImage = R.drawable.s5; break;
                    }
                    break;
                case _06:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c6; break;
                        case Hearts: thisImage = R.drawable.h6; break;
                        case Diamonds: thisImage = R.drawable.d6; break;
                        case Spades: thisImage = R.drawable.s6; break;
                    }
                    break;
                case _07:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c7; break;
                        case Hearts: thisImage = R.drawable.h7; break;
                        case Diamonds: thisImage = R.drawable.d7; break;
                        case Spades: thisImage = R.drawable.s7; break;
                    }
                    break;
                case _08:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c8; break;
                        case Hearts: thisImage = R.drawable.h8; break;
                        case Diamonds: thisImage = R.drawable.d8; break;
                        case Spades: thisImage = R.drawable.s8; break;
                    }
                    break;
                case _09:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c9; break;
                        case Hearts: thisImage = R.drawable.h9; break;
                        case Diamonds: thisImage = R.drawable.d9; break;
                        case Spades: thisImage = R.drawable.s9; break;
                    }
                    break;
                case _10:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c10; break;
                        case Hearts: thisImage = R.drawable.h10; break;
                        case Diamonds: thisImage = R.drawable.d10; break;
                        case Spades: thisImage = R.drawable.s10; break;
                    }
                    break;
                case Jack:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c11; break;
                        case Hearts: thisImage = R.drawable.h11; break;
                        case Diamonds: thisImage = R.drawable.d11; break;
                        case Spades: thisImage = R.drawable.s11; break;
                    }
                    break;
                case Queen:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c12; break;
                        case Hearts: thisImage = R.drawable.h12; break;
                        case Diamonds: thisImage = R.drawable.d12; break;
                        case Spades: thisImage = R.drawable.s12; break;
                    }
                    break;
                case King:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c13; break;
                        case Hearts: thisImage = R.drawable.h13; break;
                        case Diamonds: thisImage = R.drawable.d13; break;
                        case Spades: thisImage = R.drawable.s13; break;
                    }
                    break;
                case Ace:
                    switch(_suit){
                        case Clubs: thisImage = R.drawable.c14; break;
                        case Hearts: thisImage = R.drawable.h14; break;
                        case Diamonds: thisImage = R.drawable.d14; break;
                        case Spades: thisImage = R.drawable.s14; break;
                    }
                    break;
                // Joker ignores the suit, so every suit gives the same joker image.
                case Joker: thisImage = R.drawable.joker; break;
                // A None face shows the placeholder even when the card is face up.
                case None: thisImage = R.drawable.placeholder; break;
            }
        }
        return thisImage;
    }

    /**
     * The codes 1 to 6 are private and have no accessor, so outside code works with the constants
     * themselves; CardBack and None have no card image.
     */
    public enum Suit
    {
        Clubs(1),
        Diamonds(2),
        Hearts(3),
        Spades(4),
        CardBack(5),
        None(6);

        private final int value;

        private Suit(int value) { this.value = value; }

    }

    /**
     * The chosen back is stored on the card, but GetcardImage never reads it, so every face-down
     * card returns the same cardback image.
     */
    public enum Back
    {
        Default(1),
        Kids(2),
        None(3);

        private final int value;

        private Back(int value) { this.value = value; }
    }

    /**
     * Values run from 2 to 14 for the ranks, with Jack 11, Queen 12, King 13 and Ace 14, then
     * Joker 15 and None 16; getValue lets callers compare ranks numerically, for example Ace 14 >
     * King 13.
     */
    public enum Face
    {
        _02(2), _03(3), _04(4), _05(5), _06(6), _07(7),
        _08(8), _09(9), _10(10), Jack(11), Queen(12),
        King(13),Ace(14), Joker(15), None(16);

        private final int value;

        public int getValue() {
            return value;
        }

        private Face(int value) { this.value = value; }

    }


}

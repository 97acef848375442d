/*
 * Checks two Pronto rules. The finish button shows on the last of three questions (number 2, so
 * numbering starts at 0) but not on the one before it. The normaltimetaken comparator ranks the
 * quicker answer first even when both times fall in the same whole second.
 */
package com.rennorex.mtlite.Pronto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The Pronto round's buttons and the players' ranking by answer time. */
public class ProntoModelsTest {

    @Test
    public void finishShowsOnlyOnTheLastQuestion() {
        Round round = new Round();
        // The questions' contents are not read here, so three nulls are enough.
        round.PTQuestions = new ArrayList<>(Arrays.asList(null, null, null));
        round.CurrentQuestionNumber = 1;
        assertFalse(round.getisFinishButtonVisible());
        round.CurrentQuestionNumber = 2;
        assertTrue(round.getisFinishButtonVisible());
    }

    @Test
    public void fasterAnswerWithinTheSameSecondRanksFirst() {
        Player slow = new Player(), fast = new Player();
        // Both times fall within second 2, so whole seconds alone would tie them.
        slow.getCurrentAnswer().Timetaken = 2.9;
        fast.getCurrentAnswer().Timetaken = 2.1;
        ArrayList<Player> players = new ArrayList<>(Arrays.asList(slow, fast));
        Collections.sort(players, Player.normaltimetaken);
        assertEquals(fast, players.get(0));
    }
}

/*
 * Keeps a round's settings, players and questions, using CurrentQuestionNumber as the index into
 * PTQuestions. The current question and the visibility of the previous, next and finish buttons
 * are computed from that index and the list size on each call. The stored fields of the same names
 * are not used for this.
 */
package com.rennorex.mtlite.Pronto;

import java.util.ArrayList;
import java.util.HashMap;

// holds the list of opened questions -
//current question etc
public class Round {
    public String RoundTypeName;
    public Question CurrentQuestion;
    private int questionTimeLeft;
    public String DifficultyName;
    public String RoundName;
    public int ContentType;
    private BDModels.PTQuestion PTCurrentQuestion;

    /**
     * Requires PTQuestions to be non-null and CurrentQuestionNumber to be within 0 to size-1; the
     * PTCurrentQuestion field is not read.
     */
    public BDModels.PTQuestion getPTCurrentQuestion() {
        return PTQuestions.get(CurrentQuestionNumber);
    }

    public ArrayList<BDModels.PTQuestion> PTQuestions;

    public int CurrentQuestionSRNumber;
    public int CurrentQuestionNumber;
    public int NoOfQuestion;
    public Boolean Enabled;
    public int RoundType;
    public int RoundID;
    public int QuestionTimeLeft;

    public int DifficultyID;
    public String ContentTypeName;

    public Boolean isNextButtonVisible;
    public Boolean isprevButtonVisible;
    public Boolean isFinishButtonVisible;
    public Boolean UserMade;
    public Boolean Used;

    public HashMap<Question, Player> Answers;
    public HashMap<Integer, Player> Winners;
    public ArrayList<Player> Players;
    public ArrayList<Question> Questions;
    public MyEnums.RoundState Round_State;

    public Boolean getisprevButtonVisible() {
        if (CurrentQuestionNumber == 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean getisNextButtonVisible() {
        // Example: with five questions, index 4 hides next and shows finish. An empty list gives
        // size-1 of -1, so index 0 shows next and hides finish.
        if (CurrentQuestionNumber == (this.PTQuestions.size() - 1)) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean getisFinishButtonVisible() {
        if (CurrentQuestionNumber == (this.PTQuestions.size() - 1)) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Serializable state of one quiz session. It holds the session's rounds, venues, timer toggles,
 * type and lifecycle state. A helper picks the local venue for standalone quizzes.
 */
package com.rennorex.mtlite.Pronto;

import java.io.Serializable;
import java.util.ArrayList;

public class Quiz implements Serializable{

    public String SessionID;
    public String Name;
    public String SessionName;

    public int QuizTemplateID ;
    public Boolean CanPlayerJoin;

    public Round CurrentRound;
    public ArrayList<Round> Rounds;
    public ArrayList<Venu> Venus;
    public Venu MyVenu;

    public String CreatedAt;
    public String StartTime;

    private Boolean canPlayerJoin= true;
    public boolean _timerSoundCheckedStatus = true;
    public boolean _timerQuestionAutoCalloutStatus = true;
    public boolean _timerShowCorrectAnswerStatus = true;

    public String Log;
    private String log;

    /**
     * Defaults to standalone, the only type for which getMyVenu returns a venue.
     */
    public MyEnums.QuizType QuizType = MyEnums.QuizType.standalone;

    /**
     * The empty-list check runs before the type check, so an empty venue list returns null for any
     * type. Otherwise a standalone quiz gets its first venue, and any other type throws.
     */
    public Venu getMyVenu() {
        if (this.Venus.size() == 0) return null;

        if (this.QuizType != MyEnums.QuizType.standalone)
        {
            throw new NullPointerException();
        }
        else
        {
            return this.Venus.get(0);
        }
    }

    public MyEnums.QuizState QuizState = MyEnums.QuizState.Configuring;
    public void setQuizState(MyEnums.QuizState quizState){
        QuizState=quizState;
    }

}

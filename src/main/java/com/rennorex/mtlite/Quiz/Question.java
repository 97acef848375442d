/*
 * Plain serializable record of one quiz question: links to a subject, question type and
 * difficulty, the question text or picture path, the correct answer and three wrong ones, optional
 * clip timing, and audit, sync and paging fields. All fields are public and unchecked, so callers
 * fill and read them directly.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class Question implements Serializable
{
    public int QuestionID;

    public int MTQuestionID;

    public int SubjectID;

    public int QuestionTypeID;

    public String QuestionText;

    public String PathToQuestionPicture;

    public String AnswerText;

    public String WrongAnswerText1;

    public String WrongAnswerText2;

    public String WrongAnswerText3;

    public String MultipleChoice;

    public int MultipleChoiceAnswerOrder;

    public int MusicVideoQuestionTypeID;

    /**
     * Boxed Long, so clip timing and the date fields can be null when unset, while the int fields
     * default to zero.
     */
    public Long ClipStartTime;

    public Long ClipDuration;

    public int Active;

    public String Used;

    public String CreatedBy;

    public Long CreatedDate;

    public String ModifiedBy;

    public Long ModifiedDate;

    public Long ReleaseDate;

    public int DifficultyID;

    public String UserMade;

    public String MTMediaItemID;

    public String IsSynced;

    public String LastSyncTime;

    public String RequestTime;

    public String PageNo;

    public String isFileExist;
}

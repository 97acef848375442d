/*
 * Serializable record of one quiz round: its ids, subject, type and difficulty links, flags, and
 * audit, sync and paging fields, all public and unchecked.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class Round implements Serializable
{
    public int RoundID;

    public int MTRoundID;

    public String Name;

    public int SubjectID;

    public String MultipleChoice;

    public int QuestionTypeID;

    public int Active;

    public int DifficultyID;

    public String Enabled;

    public String CeeatedBy;

    public Long CreatedDate;

    public String ModifiedBy;

    public Long ModifiedDate;

    public Long ReleaseDate;

    public String Used;

    public String UserMade;

    public Long LastUpdated;

    /**
     * Holds the round's question data as one string rather than a typed list.
     */
    public String QuestionInRoundData;

    public String IsSynced;

    public String LastSyncTime;

    public String RequestTime;

    public String PageNo;

    public String isFileExist;
}

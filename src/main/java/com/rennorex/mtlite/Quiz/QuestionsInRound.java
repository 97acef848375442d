/*
 * Serializable link row placing one question in one round at a position.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class QuestionsInRound implements Serializable
{
  public int QuestionID;
  public int RoundID;
  public int QuestionPositionInRound;

}

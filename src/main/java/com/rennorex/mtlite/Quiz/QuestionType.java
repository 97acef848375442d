/*
 * Serializable pair of a question type's id and name, both strings.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class QuestionType implements Serializable
{
  public String QuestionTypeID;
  public String Name;


}

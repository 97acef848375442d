/*
 * Serializable subject record; every field, including the id and flags, is a string.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class Subject implements Serializable
{
  public String SubjectID;
  public String Name;
  public String TieBreaker;
  public String Enabled;
}

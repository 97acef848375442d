/*
 * Serializable name and value pair, both strings, for one setting.
 */
package com.rennorex.mtlite.Quiz;

import java.io.Serializable;

public class Settings implements Serializable
{
  public String Name;
  public String Value;
}

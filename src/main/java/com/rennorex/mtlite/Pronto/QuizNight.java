/*
 * Serializable holder for the list of quizzes making up one night.
 */
package com.rennorex.mtlite.Pronto;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizNight implements Serializable {
  public ArrayList<Quiz> AllQuiz;

}

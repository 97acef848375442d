/*
 * Serializable pair of the current quiz and a quiz night, which the constructor creates.
 */
package com.rennorex.mtlite.Pronto;

import java.io.Serializable;

public class QuizViewModel implements Serializable {
    public Quiz CurrentQuiz;

    public QuizNight MyQuizNight;

    public QuizViewModel() {
        this.MyQuizNight = new QuizNight();
    }
}

/*
 * Holds a player's answer text with its time taken and buzzer time, both starting at zero.
 */
package com.rennorex.mtlite.Pronto;

public class Answer {
    public String AnswerText;
    public double Timetaken = 0;
    public int BuzzerTimetaken = 0;


}

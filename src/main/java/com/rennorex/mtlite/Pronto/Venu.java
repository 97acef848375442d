/*
 * Venue record holding its players, id, name, IP, photo, type and per-venue quiz state.
 */
package com.rennorex.mtlite.Pronto;

import java.util.concurrent.CopyOnWriteArrayList;

public class Venu {
    /**
     * A copy-on-write list lets the players be iterated while others are added or removed.
     */
    public CopyOnWriteArrayList<Player> Players = new CopyOnWriteArrayList<Player>();
    public String ID;
    public String Name;
    public String IP;
    public byte[] Photo;
    public MyEnums.VenuType Type = MyEnums.VenuType.Master;
    public String GameName;
    public MyEnums.QuizState VenuQuizState = MyEnums.QuizState.Stopped;

    public CopyOnWriteArrayList<Player> temp_Players;

}

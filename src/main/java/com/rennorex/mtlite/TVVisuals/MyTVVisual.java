/*
 * Holds the user's TV visual selections together with a rotation interval, a multi-select flag and
 * a current screen state, all as plain serializable fields. Lookups scan the selected list by
 * exact, case-sensitive name. When names repeat, the first entry in list order is the one found.
 */
package com.rennorex.mtlite.TVVisuals;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTVVisual implements Serializable {

    ArrayList<TVVisualItem> SelectedTVVisuals = new ArrayList<>();

    public ArrayList<TVVisualItem> getSelectedTVVisuals() {
        return SelectedTVVisuals;
    }

    public int changeEveryMin=10;
    public int getChangeEveryMin() {
        return changeEveryMin;
    }
    public void setChangeEveryMin(int changeEveryMin) {
        this.changeEveryMin = changeEveryMin;
    }

    public boolean isMultiSelect=false;
    public boolean isMultiSelect() {
        return isMultiSelect;
    }
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * Returns the first item whose name equals the argument, or null when no item matches or the
     * list is empty.
     */
    public TVVisualItem findTvViusal(String Tvviualname)
    {
        for(TVVisualItem tmp :SelectedTVVisuals)
        {
            if(tmp.getName().equals(Tvviualname))
            {
                return tmp;
            }
        }
        return null;
    }

    public int findTvViusalindex(String Tvviualname)
    {
        // Starts at -1 and is incremented before each comparison, so the first element reports 0.
        // For the list [A, B] and the name "B", the result is 1; an absent name or an empty list
        // returns -1.
        int index=-1;
        for(TVVisualItem tmp :SelectedTVVisuals)
        {
            index++;
            if(tmp.getName().equals(Tvviualname))
            {
                return index;
            }
        }
        return -1;
    }



    public enum GameState {
        Initializing(1),
        ConfiguringGame(1);

        public int value;

        private GameState(int Val) {
            this.value = Val;
        }
    }


    public enum GameScreen {
        Initializing(1), WaitinigforNetwork(2), WaitingforUIApp(3), UIAppConnected(4), UIAppDisconnected(5), ConfiguringGame(6), Playing(7);
        public int value;

        private GameScreen(int Val) {
            this.value = Val;
        }

    }

    /**
     * A new instance starts in ConfiguringGame rather than Initializing.
     */
    public GameScreen _myAppGamestate=GameScreen.ConfiguringGame;

    public GameScreen get_myAppGamestate() {
        return _myAppGamestate;
    }
    public void set_myAppGamestate(GameScreen _myAppGamestate) {
        this._myAppGamestate = _myAppGamestate;
    }

}

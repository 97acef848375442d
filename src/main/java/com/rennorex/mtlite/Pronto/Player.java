/*
 * Models one player: identity, device and network details, score, game state and current answer,
 * plus display values derived from them. Setters for id, name, ip, connection flag, battery and
 * wifi go through changeProperty, which stores the value and calls propertychangeCallback only
 * when it differs from the stored one. The other setters assign their field directly. Background
 * colour and the battery and wifi image paths are computed on each call from the winner and answer
 * flags, the current Answer's times and the numeric status levels. Static comparators order
 * players by buzzer time, answer time or score.
 */
package com.rennorex.mtlite.Pronto;

import java.util.Comparator;
import java.util.UUID;

public class Player {
    private UUID ID;
    private String Name;
    private String Ip;
    private String Deviceid;
    private String Devicetype;
    /**
     * Public, so code can write it directly, which skips changeProperty and its callback; it
     * starts null.
     */
    public Boolean IsConnected;
    private String Locationonboard;
    private String LastOnline;
    private int Score;
    public  MyEnums.PlayerState PlayerCurrentState= MyEnums.PlayerState.Waiting;
    private String PlayerCurrentStateColor;
    /**
     * Starts as a fresh Answer so the comparators and getBackgroundColor can read its times before
     * any answer is set; setCurrentAnswer(null) would make the comparators throw.
     */
    private Answer CurrentAnswer=new Answer();
    /**
     * Unboxed by getBackgroundColor together with IsAnswerCorrect, so neither flag may be set to
     * null.
     */
    private Boolean IsWinner=false;

    /**
     * Battery level is banded at 30 and 75 by getBatteryImagePath; wifi level at 1, 2 and 3 by
     * WifiImagePath.
     */
    private int Batterystatus=0;
    private String BatteryImagePath;
    private int Wifistatus=0;
    private String WifiImagePath;
    public UUID getID() { return ID; }

    public String getName() {
        return Name;
    }

    public String getIp() {
        return Ip;
    }

    public String getDeviceid() {
        return Deviceid;
    }

    public String getDevicetype() {
        return Devicetype;
    }

    public Boolean getConnected() {
        return IsConnected;
    }

    public String getLocationonboard() {
        return Locationonboard;
    }

    public String getLastOnline() {
        return LastOnline;
    }

    public int getScore() {
        return Score;
    }

    public MyEnums.PlayerState getPlayerCurrentState() {
        return PlayerCurrentState;
    }

    public Answer getCurrentAnswer() {
        return CurrentAnswer;
    }

    public Boolean getWinner() {
        return IsWinner;
    }

    public Boolean getAnswerCorrect() {
        return IsAnswerCorrect;
    }

    private Boolean IsAnswerCorrect=false;
    private String BackgroundColor;

    public int getBatterystatus() {
        return Batterystatus;
    }

    public int getWifistatus() {
        return Wifistatus;
    }

    public String getWifiImagePath() {
        return WifiImagePath;
    }

    /**
     * Like name, ip, connected, battery and wifi, goes through changeProperty, so a null argument
     * throws from value.equals and an equal value leaves the field unchanged with no callback.
     */
    public void setID(UUID id) {
        changeProperty("id",id);
    }

    public void setName(String name) {
        changeProperty("name",name);
    }

    public void setIp(String ip) {
        changeProperty("ip",ip);
    }

    public void setDeviceid(String deviceid) {
        Deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        Devicetype = devicetype;
    }

    public void setConnected(Boolean connected) {

        changeProperty("connected",connected);
    }

    public void setLocationonboard(String locationonboard) {
        Locationonboard = locationonboard;
    }

    public void setLastOnline(String lastOnline) {
        LastOnline = lastOnline;
    }

    public void setScore(int score) {

        Score = score;
    }

    public void setPlayerCurrentState(MyEnums.PlayerState playerCurrentState) {
        PlayerCurrentState = playerCurrentState;
    }

    public void setPlayerCurrentStateColor(String playerCurrentStateColor) {
        PlayerCurrentStateColor = playerCurrentStateColor;
    }

    public void setCurrentAnswer(Answer currentAnswer) {
        CurrentAnswer = currentAnswer;
    }

    public void setWinner(Boolean winner) {
        IsWinner = winner;
    }

    public void setAnswerCorrect(Boolean answerCorrect) {
        IsAnswerCorrect = answerCorrect;
    }

    public void setBackgroundColor(String backgroundColor) {

        BackgroundColor = backgroundColor;
    }

    /**
     * Example: with the battery at 40, setBatterystatus(40) changes nothing and fires no callback,
     * while setBatterystatus(80) stores 80 and fires it once.
     */
    public void setBatterystatus(int batterystatus) {

        changeProperty("batterystatus" ,batterystatus);
    }

    public void setBatteryImagePath(String batteryImagePath) {
        BatteryImagePath = batteryImagePath;
    }

    public void setWifistatus(int wifistatus) {

        changeProperty("wifistatus" ,wifistatus);
    }

    public void setWifiImagePath(String wifiImagePath) {
        WifiImagePath = wifiImagePath;
    }

    /**
     * Only the BuzzerPressed state maps to a colour; every other state returns an empty string.
     */
    private  String getPlayerCurrentStateColor(){
        String color="";
        switch (PlayerCurrentState){
            case BuzzerPressed:
                color="#7fb1f9";
                break;

        }
        return color;
    }

    private String getBackgroundColor() {
        // Checks run in priority order: winner, then correct answer, then a wrong answer with a
        // positive Timetaken, then a positive BuzzerTimetaken; a player matching none keeps this
        // default. Example: IsWinner false, IsAnswerCorrect false, Timetaken 0 and BuzzerTimetaken
        // 3 gives the buzzer colour.
        String BrushColor = "#ffb253";
        if (IsWinner)
        {
            BrushColor = "#1bd625";
        }

        else  if(IsAnswerCorrect)
        {
            BrushColor = "#7cff83";
        }
        else if (CurrentAnswer!=null){
            if (!IsAnswerCorrect && CurrentAnswer.Timetaken>0 )
            {
                BrushColor = "#f44141";
            }
            else if (CurrentAnswer.BuzzerTimetaken>0){
                BrushColor = "#4286f4";
            }
        }
        return BrushColor;
    }

    private String getBatteryImagePath() {

        int currentvalue=Batterystatus;

        // Bands: 30 or less gives b1, 31 to 75 gives b2, above 75 gives b3, and negative values
        // fall in the first band. Example: 50 returns the b2 image.
        if (currentvalue <= 30)
        {
           return "pack://application:,,,/Images/b1.png";
        }
        else if (currentvalue > 30 && currentvalue <= 75)
        {
            return "pack://application:,,,/Images/b2.png";
        }
        else
        {
            return "pack://application:,,,/Images/b3.png";
        }
    }

    private String WifiImagePath() {

        int currentvalue=Wifistatus;

        // Bands: 1 or less gives w0, 2 gives w1, 3 gives w2, and anything above 3 gives w3.
        // Because the value is an int, each middle range is a single value. Example: 2 returns w1.
        if (currentvalue <= 1)
        {
            return "pack://application:,,,/Images/w0.png";
        }
        else if (currentvalue > 1 && currentvalue <= 2)
        {
            return "pack://application:,,,/Images/w1.png";
        }
        else if (currentvalue > 2 && currentvalue <= 3)
        {
            return "pack://application:,,,/Images/w2.png";
        }
        else
        {
            return "pack://application:,,,/Images/w3.png";
        }
    }


    // updates the named property and fires the change callback only when the value differs
    private void changeProperty(String propertyname, Object value)
    {
        // Compares value with equals against the boxed current field, so ints arrive as Integer
        // and compare by value; value must not be null. Unknown names fall to default and change
        // nothing.
        switch(propertyname)
        {
            case "name":
                if (!value.equals(this.getName())) {
                    Name = (String) value;
                    propertychangeCallback();
                }
                break;
            case "wifistatus":
                if (!value.equals(this.getWifistatus())) {
                    Wifistatus = (int) value;
                    propertychangeCallback();
                }
                break;
            case "batterystatus":
                if (!value.equals(this.getBatterystatus())) {
                    Batterystatus = (int) value;
                    propertychangeCallback();
                }
                break;
            case "connected":
                // IsConnected starts null and value.equals(null) is false, so the first call with
                // a non-null value always stores it and fires the callback.
                if (!value.equals(this.getConnected())) {
                    IsConnected = (Boolean) value;
                    propertychangeCallback();
                }
                break;
            case "id":
                if (!value.equals(this.getID())) {
                    ID = (UUID) value;
                    propertychangeCallback();
                }
                break;
            case "ip":
                if (!value.equals(this.getIp())) {
                    Ip = (String) value;
                    propertychangeCallback();
                }
                break;
            case "deviceid":
                if (!value.equals(this.getDeviceid())) {
                    Deviceid = (String) value;
                    propertychangeCallback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per effective change from changeProperty, after the new value is stored.
     */
    private void propertychangeCallback(){
    }


    /**
     * Per-device record of an address, a control permission, a last-online string, and liveness
     * and resource-readiness flags; lastOnline starts null and the rest start empty or false.
     */
    public static class remoteapp {
        private String IpAddress = "";

        public String getIpAddress() {
            return IpAddress;
        }

        public void setIpAddress(String ipAddress) {
            IpAddress = ipAddress;
        }

        public boolean isCanControl() {
            return CanControl;
        }

        public void setCanControl(boolean canControl) {
            CanControl = canControl;
        }

        private boolean CanControl = false;
        private String lastOnline;
        private boolean isAlive = false;
        private boolean isReadyWithResources = false;

        public boolean isAlive() {
            return isAlive;
        }

        public boolean isReadyWithResources() {
            return isReadyWithResources;
        }

        public void setReadyWithResources(boolean readyWithResources) {
            isReadyWithResources = readyWithResources;
        }

        public String getlastOnline() {
            return lastOnline;
        }

        public void setlastOnline(String lastOnline) {
            this.lastOnline = lastOnline;
        }
    }


    public static Comparator<Player> buzzerlock = new Comparator<Player>() {
        @Override
        public int compare(Player o1, Player o2) {
            // Ascending buzzer time, so the fastest buzzer sorts first. For example, times 120 and
            // 80 give 40, placing the 80 player ahead.
            return o1.CurrentAnswer.BuzzerTimetaken-o2.CurrentAnswer.BuzzerTimetaken;
        }
    };

    public static Comparator<Player> normaltimetaken = new Comparator<Player>() {
        @Override
        public int compare(Player o1, Player o2) {
            // Ascending answer time compared as doubles, so the quickest answer comes first.
            return Double.compare(o1.CurrentAnswer.Timetaken, o2.CurrentAnswer.Timetaken);
        }
    };

    // highest score first
    public static Comparator<Player> Compare_By_PlayerScore = new Comparator<Player>() {
        @Override
        public int compare(Player o1, Player o2) {
            // Example: scores 5 and 8 give 8-5=3, a positive result that places the 8-point player
            // before the 5-point one.
            return (o2.getScore()-o1.getScore()) ;
        }
    };

}

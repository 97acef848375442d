/*
 * Plain, non-Serializable holder of settings in public fields. Its names overlap
 * ApplicationSettings but not exactly: MaxKaraokeTRack here against MaxKaraokeTrack there, so any
 * copy or mapping by name must pair them by hand.
 */
package com.rennorex.mtlite;

public class OnlineSettings  {
    public long EntertainerID;
    public String SerialNumber;
    public long TimeDiffAllowed;
    public long UsageTimeAllowed;
    public long DateTimeChangeCountAllowed;
    public int AttractLoopInterval;
    public int EnableAudioVideo;
    public int EnableRudeContent;
    public String ResetPin;
    public int LinkedBingoGroupID;
    public String LinkedBingoPassword;
    public long MaxAudioTrack = 5000;
    public long MaxKaraokeTRack = 1000;
    public long MaxVideoTrack = 1000;
    public boolean SystemLoggingEnabled;
    public boolean NetworkLoggingEnabled;
    public String RebootTime = "";
}

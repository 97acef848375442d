/*
 * Java-serializable store of settings kept as public mutable fields with defaults. Product type
 * and region start at the MTLite and UK constants of the EntertainerApplication enums. _modules
 * holds MTModule entries, which are Serializable too, so the whole object graph is written
 * together.
 */
package com.rennorex.mtlite;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized copies fail to load.
 */
public class ApplicationSettings implements Serializable {
    public String Pin = "";
    public String DeviceID = "";
    public String SerialNumber;
    public long EntertainerID;
    public EntertainerApplication.ProductType _productType = EntertainerApplication.ProductType.MTLite;
    public EntertainerApplication.ProductRegion _productRegion = EntertainerApplication.ProductRegion.UK;

    public boolean IsCentralizeAdvertAllowed = false;

    public int deletInvaildAnimatedAdvertFolder = 0;

    public int iskaraokeDeleted = 0;

    public int LinkedBingoGroupID;
    public String LinkedBingoPassword;
    public long MaxAudioTrack = 5000;
    public long MaxKaraokeTrack = 1000;
    public long MaxVideoTrack = 1000;
    public boolean SystemLoggingEnabled;
    public boolean NetworkLoggingEnabled;

    public ArrayList<MTModule> _modules = new ArrayList<MTModule>();
    public boolean IsVideoEnabled = true;
    public boolean IsExplicitContentAllowed = true;
    public boolean IsExplicitContentAllowedLocal = true;
    public int AttractLoopInterval = -1;

    public boolean LockAdmin = false;
    public boolean LockQoH = false;
    public boolean LockMainMenu = false;
    public boolean LockMainSmartPlay = false;
    public int MinUIVersion = -1;


    public int LatestVersionOnPlaystore = 28;
    public int MTUIVersion_Code = 1;
    public String MTUIVersion_Name = "1.01";
    public String MTUI_Path = "";
    public String RebootTime = "";
}

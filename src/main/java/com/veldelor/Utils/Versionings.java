package com.veldelor.Utils;

public class Versionings {

    /* Check with latest Version Released in PlayStore*/

    int LatestUIVersiononPlaystore = 30;

    int MinUIVersion;
    String apk;
    String Details;
    String VersionName;
    int versionid;
}

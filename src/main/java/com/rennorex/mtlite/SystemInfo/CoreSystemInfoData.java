/*
 * Plain holder of device and system details: server address, core and UI versions, memory, time
 * and uptime, network addresses, hardware identifiers, support and sales contacts and a path.
 * Every field except rootAccess is a string, and unlike the quiz models the class is not
 * serializable.
 */
package com.rennorex.mtlite.SystemInfo;

public class CoreSystemInfoData {
    public String serveraddress;
    public String coreVersionNo;
    public String UIVersionNo;
    public String userName;
    public String internalMemory;
    public String externalMemory;
    public String consumables;
    public String systemtime;
    public String systemUptime;
    public String ipAddress;
    public String macAddress;
    public String IP;
    public String androidversion;
    public String web;
    public String processor;
    public String serialNo;
    public String model_No;
    public String unitid;
    public String manufacture;
    public String tech_support;
    public String sales;
    public String supportrenewals;
    public String MTUI_path;
    /**
     * Boxed Boolean, so it stays null until set rather than defaulting to false.
     */
    public Boolean rootAccess;
}

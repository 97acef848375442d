/*
 * Describes one module and maps it to and from JSON with Gson. Each persisted field names its JSON
 * key with @SerializedName and carries @Expose, and both enums are written as the strings "1", "2"
 * and so on rather than their constant names. The object is also Java-serializable as an element
 * of ApplicationSettings._modules. Flags and version numbers stay raw strings and are never
 * converted here, so parsing or comparing them falls to the caller. The only constructor takes
 * four arguments and sets type, icon, name and group.
 */
package com.rennorex.mtlite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MTModule implements Serializable {
    /**
     * Gson matches module_type through these strings: "1" or the bare number 1 both become
     * Application, since Gson's enum adapter reads the token as a string. An unknown value such as
     * "3" yields null rather than an error.
     */
    public enum ModuleType {
        @SerializedName("1")
        Application,

        @SerializedName("2")
        Service,
    }

    /**
     * Each constant's JSON string matches its value field, so group_type "5" parses to Admin,
     * whose value is 5, and Admin is written back as "5"; changing one without the other lets JSON
     * and value disagree.
     */
    public enum ModuleGroupType {
        @SerializedName("1")
        Music(1),

        @SerializedName("2")
        Games(2),

        @SerializedName("3")
        Bingo(3),

        @SerializedName("4")
        Tools(4),

        @SerializedName("5")
        Admin(5),

        @SerializedName("6")
        Utility(6),

        @SerializedName("7")
        None(7),

        @SerializedName("8")
        All(8);

        public int value;

        ModuleGroupType(int value) {
            this.value = value;
        }
    }
    /**
     * JSON keys are case-sensitive and follow no single style here: "ModuleID" is capitalised
     * while "name" and "module_type" are not, so each key must match the incoming text exactly or
     * the field stays unset.
     */
    @SerializedName("ModuleID")
    @Expose
    private Integer moduleID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("module_type")
    @Expose
    private ModuleType moduleType;
    @SerializedName("group_type")
    @Expose
    private ModuleGroupType groupType;
    @SerializedName("namespace")
    @Expose
    private String namespace;
    @SerializedName("executable")
    @Expose
    private String executable;
    @SerializedName("isAvailable")
    @Expose
    private String isAvailable;
    @SerializedName("isLicenced")
    @Expose
    private String isLicenced;
    @SerializedName("isStandAlone")
    @Expose
    private String isStandAlone;
    /**
     * From here to IsCentralizeAdvertEnabled the fields start as empty text, but only for objects
     * built with the constructor. With no no-argument constructor, Gson allocates parsed instances
     * without running any constructor or field initializer, so a key missing from the JSON leaves
     * the field null.
     */
    @SerializedName("isDefaultAvailable")
    @Expose
    private String isDefaultAvailable="";
    @SerializedName("isInstalledOnCore")
    @Expose
    private String isInstalledOnCore="";
    @SerializedName("CurrentCoreVersionCode")
    @Expose
    private String CurrentCoreVersionCode="";
    @SerializedName("CurrentCoreVersionName")
    @Expose
    private String CurrentCoreVersionName="";
    @SerializedName("isInstalledOnUI")
    @Expose
    private String isInstalledOnUI="";
    @SerializedName("CurrentUIVersionCode")
    @Expose
    private String CurrentUIVersionCode="";
    @SerializedName("CurrentUIVersionName")
    @Expose
    private String CurrentUIVersionName="";
    @SerializedName("LatestCoreVersion")
    @Expose
    private String LatestCoreVersion="";
    @SerializedName("LatestUIVersion")
    @Expose
    private String LatestUIVersion="";
    @SerializedName("IsCentralizeAdvertEnabled")
    @Expose
    private String IsCentralizeAdvertEnabled = "";

    public String getIsCentralizeAdvertEnabled() {
        return IsCentralizeAdvertEnabled;
    }

    public void setIsCentralizeAdvertEnabled(String IsCentralizeAdvertEnabled) {
        this.IsCentralizeAdvertEnabled = IsCentralizeAdvertEnabled;
    }

    @SerializedName("active")
    @Expose
    private String active;

    public boolean IsUpdateAvailable = false;
    public boolean IsUpdatedApkAvailable = false;
    public boolean IsReadyToInstall = false;

    @SerializedName("coreexecutable")
    @Expose
    private String coreexecutable;

    /**
     * Ports are held as text, so a caller opening a socket must parse them, and Integer.parseInt
     * throws on null or non-digit text.
     */
    @SerializedName("tcpserverport")
    @Expose
    private String tcpserverport;

    @SerializedName("webserverport")
    @Expose
    private String webserverport;

    public String getCoreexecutable() {
        return coreexecutable;
    }

    public void setCoreexecutable(String coreexecutable) {
        this.coreexecutable = coreexecutable;
    }

    public String getWebserverport() {
        return webserverport;
    }

    public void setWebserverport(String webserverport) {
        this.webserverport = webserverport;
    }

    public String getTcpserverport() {
        return tcpserverport;
    }

    public void setTcpserverport(String tcpserverport) {
        this.tcpserverport = tcpserverport;
    }

    /**
     * Sets only type, icon, name and group. moduleID, namespace, executable, the uninitialised
     * flag strings and the port fields stay null until their setters run.
     */
    public MTModule(ModuleType moduleType, String icon, String name, ModuleGroupType groupType) {
        this.moduleType = moduleType;
        this.icon = icon;
        this.name = name;
        this.groupType = groupType;
    }

    public String getIsDefaultAvailable() {
        return isDefaultAvailable;
    }

    public void setIsDefaultAvailable(String isDefaultAvailable) {
        this.isDefaultAvailable = isDefaultAvailable;
    }

    public String getLatestCoreVersion() {
        return LatestCoreVersion;
    }

    public void setLatestCoreVersion(String LatestCoreVersion) {
        this.LatestCoreVersion = LatestCoreVersion;
    }

    public String getLatestUIVersion() {
        return LatestUIVersion;
    }

    public void setLatestUIVersion(String LatestUIVersion) {
        this.LatestUIVersion = LatestUIVersion;
    }

    public String getIsInstalledOnCore() {
        return isInstalledOnCore;
    }

    public void setIsInstalledOnCore(String isInstalledOnCore) {
        this.isInstalledOnCore = isInstalledOnCore;
    }

    public String getIsInstalledOnUI() {
        return isInstalledOnUI;
    }

    public void setIsInstalledOnUI(String isInstalledOnUI) {
        this.isInstalledOnUI = isInstalledOnUI;
    }

    public String getCurrentCoreVersionCode() {
        return CurrentCoreVersionCode;
    }

    public void setCurrentCoreVersionCode(String CurrentCoreVersionCode) {
        this.CurrentCoreVersionCode = CurrentCoreVersionCode;
    }

    public String getCurrentCoreVersionName() {
        return CurrentCoreVersionName;
    }

    public void setCurrentCoreVersionName(String CurrentCoreVersionName) {
        this.CurrentCoreVersionName = CurrentCoreVersionName;
    }

    public String getCurrentUIVersionCode() {
        return CurrentUIVersionCode;
    }

    public void setCurrentUIVersionCode(String CurrentUIVersionCode) {
        this.CurrentUIVersionCode = CurrentUIVersionCode;
    }

    public String getCurrentUIVersionName() {
        return CurrentUIVersionName;
    }

    public void setCurrentUIVersionName(String CurrentUIVersionName) {
        this.CurrentUIVersionName = CurrentUIVersionName;
    }

    /**
     * currentappversion and minappversion each have two accessor pairs, the camel-case ones below
     * and the lower-case ones after getUnavailableAction. Both pairs use the same field, so a
     * value set through one is returned by the other.
     */
    @SerializedName("currentappversion")
    @Expose
    private String currentappversion;
    @SerializedName("minappversion")
    @Expose
    private String minappversion;
    @SerializedName("corenamespace")
    @Expose
    private String corenamespace;
    @SerializedName("unavailableAction")
    @Expose
    private String unavailableAction;

    public String getCurrentappversion() {
        return currentappversion;
    }

    public void setCurrentappversion(String currentappversion) {
        this.currentappversion = currentappversion;
    }

    public String getMinappversion() {
        return minappversion;
    }

    public void setMinappversion(String minappversion) {
        this.minappversion = minappversion;
    }

    public String getCorenamespace() {
        return corenamespace;
    }

    public void setCorenamespace(String corenamespace) {
        this.corenamespace = corenamespace;
    }

    public String getUnavailableAction() {
        return unavailableAction;
    }

    public void setUnavailableAction(String unavailableAction) {
        this.unavailableAction = unavailableAction;
    }

    public String getcurrentappversion() {
        return currentappversion;
    }

    public void setcurrentappversion(String currentappversion) {
        this.currentappversion = currentappversion;
    }

    public String getminappversion() {
        return minappversion;
    }

    public void setminappversion(String minappversion) {
        this.minappversion = minappversion;
    }

    /**
     * Boxed Integer, so it is null when ModuleID was absent from the JSON or never set; unboxing
     * it into an int then throws NullPointerException.
     */
    public Integer getModuleID() {
        return moduleID;
    }

    public void setModuleID(Integer moduleID) {
        this.moduleID = moduleID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleGroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(ModuleGroupType groupType) {
        this.groupType = groupType;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    /**
     * Returns the raw text from "isAvailable" with no boolean conversion, or null when the key was
     * absent.
     */
    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsLicenced() {
        return isLicenced;
    }

    public void setIsLicenced(String isLicenced) {
        this.isLicenced = isLicenced;
    }

    public String getIsStandAlone() {
        return isStandAlone;
    }

    public void setIsStandAlone(String isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}

/*
 * Holds one module entry that Gson maps from JSON: its type and group, naming, executables,
 * availability and licence flags, version strings and server ports. Each @Expose field takes the
 * JSON key given in its @SerializedName. Flags, versions and ports are kept as raw strings, and no
 * method here parses or compares them. The two nested enums map the JSON strings "1" to "8" onto
 * their constants. videoLink and ProblemWithResource carry no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips them.
 */
package com.veldelor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MTModule implements Serializable{

    @SerializedName("module_type")
    @Expose
    private ModuleType moduleType;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("group_type")
    @Expose
    private ModuleGroupType groupType;

    @SerializedName("namespace")
    @Expose
    private String namespace;

    @SerializedName("executable")
    @Expose
    private String executable;

    /**
     * The JSON key is capitalised, unlike the keys around it. Because the field is a boxed
     * Integer, it stays null when the key is absent.
     */
    @SerializedName("ModuleID")
    @Expose
    private Integer moduleID;

    /**
     * The yes/no style flags from here to active are stored as the strings received. No conversion
     * to boolean happens in this class, so any check has to compare the text.
     */
    @SerializedName("isAvailable")
    @Expose
    private String isAvailable;

    @SerializedName("isLicenced")
    @Expose
    private String isLicenced;

    @SerializedName("isStandAlone")
    @Expose
    private String isStandAlone;

    @SerializedName("active")
    @Expose
    private String active;

    @SerializedName("corenamespace")
    @Expose
    private String corenamespace;

    @SerializedName("unavailableAction")
    @Expose
    private String unavailableAction;

    /**
     * Version values are plain text, and this class never orders or validates them against each
     * other.
     */
    @SerializedName("currentappversion")
    @Expose
    private String currentappversion;

    @SerializedName("minappversion")
    @Expose
    private String minappversion;




    /**
     * Ports are held as strings, so a non-numeric value is stored without complaint.
     */
    @SerializedName("webserverport")
    @Expose
    private String webserverport;

    @SerializedName("tcpserverport")
    @Expose
    private String tcpserverport;

    public String getCoreexecutable() {
        return coreexecutable;
    }

    public void setCoreexecutable(String coreexecutable) {
        this.coreexecutable = coreexecutable;
    }

    /**
     * This field is declared below its accessors, which Java allows. Gson maps it by its
     * annotation, not by its position in the class.
     */
    @SerializedName("coreexecutable")
    @Expose
    private String coreexecutable;

    public String getWebserverport()
    {
        return this.webserverport;
    }

    public void setWebserverport(String value)
    {
        this.webserverport = value;
    }

    public String getTcpserverport()
    {
        return this.tcpserverport;
    }

    public void setTcpserverport(String value)
    {
        this.tcpserverport = value;
    }

    /**
     * Only these four fields are set. Every other field keeps null or its "" initializer until a
     * setter or Gson fills it.
     */
    public MTModule(ModuleType moduleType, String icon, String name, ModuleGroupType groupType) {
        this.moduleType = moduleType;
        this.icon = icon;
        this.name = name;
        this.groupType=groupType;
    }

    /**
     * The "" default holds only for objects built through the constructor. The class has no
     * no-argument constructor, so Gson by default allocates instances without running field
     * initializers. A key missing from the JSON then leaves this field, and the other "" fields
     * below, null.
     */
    @SerializedName("isDefaultAvailable")
    @Expose
    private String isDefaultAvailable = "";
    public String getIsDefaultAvailable () {
        return this.isDefaultAvailable;
    }
    public void setIsDefaultAvailable (String value) {
        this.isDefaultAvailable = value;
    }

    @SerializedName("isInstalledOnCore")
    @Expose
    private String isInstalledOnCore = "";
    public String getIsInstalledOnCore() {
        return this.isInstalledOnCore;
    }
    public void setIsInstalledOnCore(String value) {
        this.isInstalledOnCore = value;
    }


    @SerializedName("isInstalledOnUI")
    @Expose
    private String isInstalledOnUI = "";
    public String getIsInstalledOnUI() {
        return this.isInstalledOnUI;
    }
    public void setIsInstalledOnUI(String value) {
        this.isInstalledOnUI = value;
    }




    /**
     * The JSON key and the field name both start with a capital letter, and the same holds for the
     * next three version fields. The key must match exactly.
     */
    @SerializedName("CurrentCoreVersionCode")
    @Expose
    private String CurrentCoreVersionCode = "";
    public String getCurrentCoreVersionCode() {
        return CurrentCoreVersionCode;
    }
    public void setCurrentCoreVersionCode(String versionCode) {CurrentCoreVersionCode = versionCode;}

    @SerializedName("CurrentCoreVersionName")
    @Expose
    private String CurrentCoreVersionName = "";
    public String getCurrentCoreVersionName() {
        return CurrentCoreVersionName;
    }
    public void setCurrentCoreVersionName(String versionName) {CurrentCoreVersionName = versionName;}

    @SerializedName("CurrentUIVersionCode")
    @Expose
    private String CurrentUIVersionCode = "";
    public String getCurrentUIVersionCode() {
        return CurrentUIVersionCode;
    }
    public void setCurrentUIVersionCode(String versionCode) {CurrentUIVersionCode = versionCode;}

    @SerializedName("CurrentUIVersionName")
    @Expose
    private String CurrentUIVersionName = "";
    public String getCurrentUIVersionName() {
        return CurrentUIVersionName;
    }
    public void setCurrentUIVersionName(String versionName) {
        CurrentUIVersionName = versionName;
    }



    public String getCurrentappversion() {
        return this.currentappversion;
    }

    public void setCurrentappversion(String currentappversion) {
        this.currentappversion = currentappversion;
    }

    public String getMinappversion() {
        return this.minappversion;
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



    /**
     * These lowercase-named accessors read and write the same currentappversion and minappversion
     * fields as getCurrentappversion and getMinappversion above. Both spellings always return the
     * same value.
     */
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

    /**
     * Public and mutable with no Gson annotations, it starts false on constructed objects. It is
     * not touched by any method in this class.
     */
    public boolean ProblemWithResource = false;
    public enum ModuleType {
        @SerializedName("1")
        Application,
        @SerializedName("2")
        Service
    }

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

        /**
         * Public and non-final, so it can be reassigned at runtime. Gson's JSON mapping does not
         * use it.
         */
        public int value;

        private ModuleGroupType(int value) {
            this.value = value;
        }
    }


    /**
     * A capitalised key, stored as a string flag like the others.
     */
    @SerializedName("IsUserGuideVideoAvailable")
    @Expose
    private String IsUserGuideVideoAvailable;
    private String videoLink;

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }


    public String getIsUserGuideVideoAvailable() {
        return IsUserGuideVideoAvailable;
    }

    public void setIsUserGuideVideoAvailable(String isUserGuideVideoAvailable) {
        IsUserGuideVideoAvailable = isUserGuideVideoAvailable;
    }
}

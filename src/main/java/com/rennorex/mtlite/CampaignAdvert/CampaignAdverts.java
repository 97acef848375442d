/*
 * Models advert campaigns in two forms. Gson-mapped classes use @SerializedName keys that match a
 * JSON payload. Flat records with an SNO field split the same data into campaign, per-advert and
 * per-time-slot rows linked by campaignId. The top-level fields hold a map of CGMItem entries
 * keyed by string, the one currently selected, and the active screen and sub-state. Every class
 * implements Serializable.
 */
package com.rennorex.mtlite.CampaignAdvert;

import com.google.gson.annotations.SerializedName;
import com.rennorex.mtlite.BGM.CGMItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("DanglingJavadoc")
public class CampaignAdverts implements Serializable {


    /**
     * A repeated key replaces the earlier entry, and HashMap keeps no iteration order.
     */
    public HashMap<String, CGMItem> arrAdverts=new HashMap<String,CGMItem>();
    public CGMItem currentAdvert;

    public AppScreen appScreen=AppScreen.AdvertsList;
    public AppState appState=AppState.None;

    /**
     * Values follow declaration order from 0 to 10 and match Adverts.AppScreen constant for
     * constant. Being a separate type, neither enum can be assigned to the other.
     */
    public enum  AppScreen {
        None(0),
        Initializing(1),
        WaitinigforNetwork(2),
        WaitingforUIApp(3),
        UIAppConnected(4),
        UIAppDisconnected(5),
        Configuring(6),
        AdvertsList(7),
        TemplateList(8),
        CreateNewAdvert(9),
        EditAdvert(10);
        public int value;
        private AppScreen(int value) {
            this.value = value;
        }
    }

    public enum  AppState {
        None(0),
        ShowingPreview(1),
        ShowingInUseAdverts(2);
        public int value;
        private AppState(int value) {
            this.value = value;
        }
    }

    /**
     * The JSON array under key CenterlizedAdvertCampaign becomes this list. If the key is absent,
     * Gson leaves the field null.
     */
    public static class  CenterlizedAdvert implements Serializable {

        @SerializedName("CenterlizedAdvertCampaign")
        public ArrayList<CenterlizedAdvertCampaign> centerlizedAdvertCampaigns;

        public ArrayList<CenterlizedAdvertCampaign> getCenterlizedAdvertCampaigns() {
            return centerlizedAdvertCampaigns;
        }

        public void setCenterlizedAdvertCampaigns(ArrayList<CenterlizedAdvertCampaign> centerlizedAdvertCampaigns) {
            this.centerlizedAdvertCampaigns = centerlizedAdvertCampaigns;
        }

    }

    /**
     * startDate and endDate are primitive longs, so a missing JSON value reads 0, while the boxed
     * campaignId stays null.
     */
    public static class  CenterlizedAdvertCampaign implements Serializable {

        @SerializedName("CampaignId")
        public Integer campaignId;
        @SerializedName("CampaignName")
        public String campaignName;
        @SerializedName("StartDate")
        public long startDate;
        @SerializedName("EndDate")
        public long endDate;
        @SerializedName("TimeSlots")
        public ArrayList<Integer> timeSlots;
        @SerializedName("Advert")
        public ArrayList<Advert> advert;

        public Integer getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(Integer campaignId) {
            this.campaignId = campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        /**
         * Returns the stored list itself, so changes made by the caller alter this campaign.
         */
        public ArrayList<Integer> getTimeSlots() {
            return timeSlots;
        }

        public void setTimeSlots(ArrayList<Integer> timeSlots) {
            this.timeSlots = timeSlots;
        }

        public ArrayList<Advert> getAdvert() {
            return advert;
        }

        public void setAdvert(ArrayList<Advert> advert) {
            this.advert = advert;
        }

    }

    /**
     * Not static, so each instance belongs to an enclosing CampaignAdverts. Its boxed duration and
     * displayOrder can be null.
     */
    public class Advert implements Serializable {
        @SerializedName("AdvertId")
        public Integer advertId;
        @SerializedName("AdvertName")
        public String advertName;
        @SerializedName("Duration")
        public Integer duration;
        @SerializedName("DisplayOrder")
        public Integer displayOrder;
        @SerializedName("AdvertResourceName")
        public String advertResourceName;
        @SerializedName("AdvertTypeId")
        public Integer advertTypeId;
        @SerializedName("AdvertType_Name")
        public String advertType_Name;
    }

    /**
     * Flat row for one advert in one campaign. It carries the Advert fields plus campaignId to
     * link back, SNO, and string flags for file presence and sync state.
     */
    public class  ca_campaign_adverts implements Serializable
    {

        public Integer SNO;
        public Integer advertId;
        public Integer campaignId;
        public String advertName;
        public Integer duration;
        public Integer displayOrder;
        public String advertResourceName;
        public Integer advertTypeId;
        public String advertType_Name;
        public String isFileExist;
        public String IsSynced;

    }

    public static class  ca_campaign implements Serializable
    {

        public Integer SNO;
        public Integer campaignId;
        public String campaignName;
        public long startDate;
        public long endDate;

    }


    /**
     * One row per slot: a campaign with timeSlots [1, 3] becomes two rows sharing its campaignId,
     * with SlotNumber 1 and 3.
     */
    public static class  ca_campaign_time_slot implements Serializable
    {

        public Integer SNO;
        public Integer campaignId;
        public Integer SlotNumber;

    }

}

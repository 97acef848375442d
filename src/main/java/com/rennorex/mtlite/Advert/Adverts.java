/*
 * Holds the state of an advert-managing screen and the plain data records it works with. The only
 * logic is field defaults. The top-level fields are shared mutable state: a map of BGMItem entries
 * keyed by string, the advert and template currently selected, and the active screen and
 * sub-state. The nested enums number screens and states. The nested classes are field-only
 * records, many with creator, modifier, sync and file-exists fields kept as strings. Everything
 * implements Serializable, so a whole instance can be written with standard Java serialization.
 */
package com.rennorex.mtlite.Advert;

import com.rennorex.mtlite.BGM.BGMItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("DanglingJavadoc")
public class Adverts  implements Serializable {


    /**
     * Each string key maps to one BGMItem, and putting an existing key replaces its item. HashMap
     * keeps no iteration order, so any display order has to come from elsewhere, such as each
     * item's orderby.
     */
    public HashMap<String,BGMItem> arrAdverts=new HashMap<String,BGMItem>();
    public BGMItem currentAdvert;
    public ClsTemplate currentTemplate;

    /**
     * Screen and sub-state are tracked separately: appScreen picks the view and appState refines
     * it.
     */
    public AppScreen appScreen=AppScreen.AdvertsList;
    public AppState appState=AppState.None;


    /**
     * Starts at 1 and is public and mutable, but no code in this class reads or changes it.
     */
    public  int orderincrement=1;


    /**
     * Each value equals its declaration position, from None = 0 to EditAdvert = 10, so value and
     * ordinal() agree. Inserting or reordering constants would shift ordinal() but not value.
     */
    public static enum  AppScreen {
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

    public static enum  AppState {
        None(0),
        ShowingPreview(1),
        ShowingInUseAdverts(2);
        public int value;
        private AppState(int value) {
            this.value = value;
        }
    }

    /**
     * Static, so it can be built without an Adverts instance. Name and ID start as empty strings
     * rather than null, and pages is an ordered list ready for appends.
     */
    public static class ClsAdvert implements  Serializable {

        public String name="";
        public String ID="";
        public boolean isInUse=false;
        public ClsTemplate template;

        public int duration=15;

        public ArrayList<ClsTemplatePage> pages=new ArrayList<ClsTemplatePage>();
    }


    public static class ClsTemplate implements  Serializable {
        public String ID;
        public String Path;
        public String Name;
    }

    public static class ClsTemplatePage implements  Serializable {
        public String Name;
        public String Data;
    }

    /**
     * Not static, so each instance holds a reference to an enclosing Adverts, can only be created
     * through one, and serializes that Adverts along with itself. The same holds for every nested
     * class here not marked static.
     */
    public class animatedadverts_master implements Serializable {
        public Integer ID;
        public String Name;
        public String FileName;
        public Integer CID;
        public String Active;
        public String Created_By;
        public String Created_Date;
        public String Modified_By;
        public String Modified_Date;
        public String IsSynced;
        public String RequestTime;
        public String isFileExist;
    }

    public  class  animatedadverts_category_master implements Serializable
    {
        public String  Modified_Date;
        public String  Modified_By;
        public String  Created_Date;
        public String  Created_By;
        public String  Active;
        public String  Level;
        public String  CategoryName;
        public Integer CID;
        public String  CategoryNameid;

        public String Parentid;
        public String RequestTime;
    }

    /**
     * Strings default to empty and IsInUsed to false, while ModifiedDate and Duration are
     * primitive longs defaulting to 0, unlike the string dates in most other records.
     */
    public  static  class  advertplaylist_master implements Serializable
    {
        public Integer AdvertPlaylistID;
        public Integer MTAdvertPlaylistID;
        public String name="";
        public String Active="";
        public String Owner="";
        public String CreatedBy="";
        public String CreatedDate="";
        public long ModifiedDate;
        public long  Duration;
        public String  ModifiedBy="";
        public boolean IsInUsed=false;
        public String IsFileExist="";
        public String IsSynced="";
    }


    public class  background_resources implements Serializable
    {
        public Integer ID;
        public Integer CID;
        public String  Modified_Date;
        public String  Modified_By;
        public String  Created_Date;
        public String  Created_By;
        public String  Active;
        public String  ImageName;

        public String FileName;
        public String RequestTime;
        public String IsSynced;
        public String isFileExist;
    }

    public  class  background_master implements Serializable
    {
        public String  Modified_Date;
        public String  Modified_By;
        public String  Created_Date;
        public String  Created_By;
        public String  Active;
        public String  Level;
        public String  BackgroundName;
        public Integer CID;
        public String  Backgroundid;

        public String Parentid;
        public String RequestTime;
    }

    public class  clipart_resources implements Serializable
    {
        public Integer ID;
        public Integer CID;
        public String  Modified_Date;
        public String  Modified_By;
        public String  Created_Date;
        public String  Created_By;
        public String  Active;
        public String  ImageName;

        public String FileName;
        public String RequestTime;
        public String isFileExist;
        public String IsSynced;
    }

    public  class  clipart_master implements Serializable
    {
        public String  Modified_Date;
        public String  Modified_By;
        public String  Created_Date;
        public String  Created_By;
        public String  Active;
        public String  Level;
        public String  ClipartName;
        public Integer CID;
        public String  Clipartid;

        public String Parentid;
        public String RequestTime;
    }

    /**
     * Modified_Date is a boxed Long that can be null, while Created_Date is a primitive long that
     * reads 0 when never set.
     */
    public class  animaedadverts_master implements Serializable
    {
        public Integer ID;
        public String Name;
        public String FileName;
        public String Active;
        public Long Modified_Date;
        public String Created_By;
        public long Created_Date;
        public String Modified_By;
        public String PageNo;
        public String RequestTime;
        public String IsSynced;
        public String isFileExist;
        public String LastSyncTime;
    }

    /**
     * Same split as above: Modified_At can be null and Created_At defaults to 0. Flags such as
     * Active, DefaultActive and IsSynced are strings, so they are compared by text, not as
     * booleans.
     */
    public  class  customadvertmaster implements Serializable{
        public Integer ID;
        public String Name;
        public String FileName;
        public String Active;
        public Long Modified_At;
        public String Created_By;
        public long Created_At;
        public String Modified_By;
        public String PageNo;
        public String Owner;
        public String RequestTime;
        public String MediaType;
        public String AdvertType;
        public String isFileExist;
        public String DefaultActive;
        public String LastSyncTime;
        public String Type;
        public String IsSynced;
    }

}

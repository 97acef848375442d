/*
 * Carries one backup entry's name, detail text, progress and disabled flag, and doubles as a
 * comparator that ranks entries by progress, then by name.
 */
package com.veldelor.BackupManager;

import java.util.Comparator;

public class BackupModel  implements Comparator<BackupModel>{
    public String name="";
    public String detail="";
    public Integer Progress=0;
    public boolean isDisable=true;

    public BackupModel(){
        this.Progress=0;
        this.name="";
        this.detail="";
        this.isDisable=true;
    }


    public BackupModel(String name,String _detail,Integer Progress,boolean isDisable){
        this.name=name;
        this.detail=_detail;
        this.Progress=  Progress;
        this.isDisable=isDisable;
    }

    @Override
    public int compare(BackupModel backupModel, BackupModel t1) {
        // When neither entry has positive progress, names decide alphabetically; otherwise higher
        // progress sorts first, e.g. 30 against 70 returns 40, so 70 comes earlier.
        if(backupModel.Progress<=0 && t1.Progress<=0)
            return backupModel.name.compareTo(t1.name);
        else
            return t1.Progress-backupModel.Progress ;
    }
}

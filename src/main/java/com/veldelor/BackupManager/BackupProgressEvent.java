/*
 * Bundles a backup's name, detail text and progress value as one progress update.
 */
package com.veldelor.BackupManager;

public class BackupProgressEvent {
    public String Name="";
    public String details="";
    public Integer Progress=0;

    public BackupProgressEvent(String name,String _details,Integer Progress){
        this.Name=name;
        this.details=_details;
        this.Progress=Progress;
    }
}

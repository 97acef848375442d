/*
 * Declares automatic backup, plus backup and restore under a given name, for a BackupModel entry.
 */
package com.veldelor.BackupManager;

public interface IBackupResource {
    public void autobackup(BackupModel _item);
    public void backup(BackupModel _item,String _name);
    public void restore(BackupModel _item,String _name);
}

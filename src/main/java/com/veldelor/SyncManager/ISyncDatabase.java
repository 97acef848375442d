/*
 * Declares two ways to hand a sync item to storage: incremental or bulk insert.
 */
package com.veldelor.SyncManager;

public interface ISyncDatabase {
	void incrementInsert( SyncingDatabse _currentItem);
	void BulkInsert( SyncingDatabse _currentItem);
}

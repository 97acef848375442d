/*
 * Carries one progress update: a name, a detail text and a progress value.
 */
package com.veldelor.SyncManager;

public class SyncingProgressEvent {
	public Integer Progress;
	public String Name=""; 
	public String details=""; 
	
	public SyncingProgressEvent(String name,String detail,Integer Progress) {
		this.Progress=0;
		this.Name=name;
		this.details=detail;
		this.Progress=Progress; 
	}
	
}

/*
 * Holds a sync item's name, detail and progress value, and acts as its own comparator so that
 * items with more progress sort first, while items with no progress sort by name.
 */
package com.veldelor.SyncManager;

import java.util.Comparator;

public class SyncingDatabse implements Comparator<SyncingDatabse> {
	
	public Integer Progress=0;
	public String name=""; 
	public String detail=""; 
	 
	
	public SyncingDatabse(String name,String detail,Integer Progress) { 
		this.Progress=0;
		this.name=name;
		this.detail=detail;
		this.Progress=Progress;  
	} 
	public SyncingDatabse() { 
		this.Progress=0;
		this.name="";
		this.detail="";  
	} 
	
	  
	public   int compare(SyncingDatabse a1, SyncingDatabse a2)
	{
	    if ((a1.Progress <= 0) && (a2.Progress <= 0)) //Neither in progress: sort by name
			return a1.name.compareTo(a2.name); 	
		// Otherwise orders by progress, highest first: a1=30, a2=80 gives 50, so a2 sorts ahead.
		return (a2.Progress - a1.Progress);
	} 

	 
	
}

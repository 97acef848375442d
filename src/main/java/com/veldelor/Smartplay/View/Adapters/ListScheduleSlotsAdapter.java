/*
 * Builds four schedule columns, each holding one playlist spinner per day for one schedule slot.
 * getView matches schedule data to the slot at its position by slot ID and keys the playlist names
 * by day. bindSpinner then fills the spinners for day indices 0 to 7. Choosing an action either
 * clears that day and slot through the callback or opens the playlist scheduler activity for a
 * result.
 */
package com.veldelor.Smartplay.View.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.veldelor.Model.ScheduleData;
import com.veldelor.Model.ScheduleSlots;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.ISchedulerCallbacks;
import com.veldelor.Smartplay.View.ActivityPlaylistsScheduler;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListScheduleSlotsAdapter extends BaseAdapter {

	ISchedulerCallbacks callback;
	private Activity activity;
	int count = 0;
	AbsHListView.LayoutParams layout ;
	int slotsWidth=0;
	ArrayList<ScheduleSlots> _ScheduleSlots = null;
	ArrayList<ScheduleData> _scheduleListData;
	public ListScheduleSlotsAdapter(ISchedulerCallbacks callback, int GridWidth, final Context context,ArrayList<ScheduleData> datas,ArrayList<ScheduleSlots> _SchedulesLots) {
		
		this.callback = callback;
		this.activity = (Activity) context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//Calculate Width of Each Slot
		this.slotsWidth=GridWidth;
			// Every column shares one layout-params object sized to a quarter of the grid width,
			// matching the four items from getCount. A GridWidth of 800 gives columns 200 wide,
			// and the integer division drops any remainder.
			layout = new AbsHListView.LayoutParams(slotsWidth/4,AbsHListView.LayoutParams.MATCH_PARENT);
			_scheduleListData=datas;
			_ScheduleSlots=_SchedulesLots;
	}
	
	private void bindSpinner(final int day,final int hour,LinearLayout layoutSpinner,HashMap<String,String> data)
	{
		// Starts empty so that a failed lookup still leaves a blank first option; a null from the
		// map is turned into "" below.
		String PlaylistName="";
		try
		{
			PlaylistName=data.get(String.valueOf(day));
		}
		catch (Exception e) {
		}
		try
		{
			//The spinner of each day sits inside that day's column frame
			FrameLayout current=(FrameLayout) layoutSpinner.getChildAt(day);
			// Expects each day frame to hold its spinner as the first child. A missing frame or
			// another view type throws, and the outer catch swallows it, leaving that spinner
			// unbound.
			final Spinner spinner=(Spinner) current.getChildAt(0);
			if(PlaylistName==null)
			{
					PlaylistName="";
			}
			ArrayList<String> options=new ArrayList<String>();
			options.add(PlaylistName);
			options.add("Clear Playlist");
			options.add("Select Playlist");
			SchedulerSpinnerAdapter adapter=new SchedulerSpinnerAdapter(options, activity);
			spinner.setAdapter(adapter);
			spinner.setOnTouchListener(new android.view.View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					try
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// If the spinner has no child row yet, it gets a fresh adapter with a
							// blank first entry. Returning false lets the spinner still open its
							// dropdown, while an exception returns true and consumes the touch.
							if(spinner.getChildCount()<1) {
							ArrayList<String> options=new ArrayList<String>();
							options.add("");
							options.add("Clear Playlist");
							options.add("Select Playlist");
							SchedulerSpinnerAdapter adapter=new SchedulerSpinnerAdapter(options, activity);
							spinner.setAdapter(adapter);
							}
						}
						return false;
					}
					catch (Exception e) {
						return true;
					}
					
				}
			});
			spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
		        public void onItemSelected(AdapterView<?> parent,
		            View v, int position, long id) {
		            
		        	// Position 0 is the name row, so choosing it, including the selection the
		        	// spinner makes when its adapter is set, does nothing.
		        	if(position==0)
		        		return;
		        	// Resetting to 0 keeps the name row on display and lets the same action be
		        	// picked again, because reselecting the current position would not fire this
		        	// listener.
		        	spinner.setSelection(0);
		        	try
		        	{
		        	if(position== 1) // Clear Playlist
		        	{
		        		// The callback clears the slot only when the adapter has more than two
		        		// rows; otherwise the choice opens the playlist picker instead.
		        		if(parent.getCount()>2)
		        			ClearPlaylist(String.valueOf(day),String.valueOf(hour));
		        		else
		        			StartSchedulerPlaylistActivity(parent.getContext(),String.valueOf(day),String.valueOf(hour));
		        	}
		        	else if(position==2) // Select Playlist
		        	{
		        		StartSchedulerPlaylistActivity(parent.getContext(),String.valueOf(day),String.valueOf(hour));
		        	}
		        	}catch (Exception e) {
					}
		           
		        }
		        public void onNothingSelected(AdapterView<?> adapterView) {
		            return;
		        } 
		    });	
			
		}catch (Exception e) {
			e.toString();
		}
	}
	
	public void StartSchedulerPlaylistActivity(Context context,String Day,String Slot)
	{
		// Throws if the slot is not a number
		Integer.parseInt(Slot);
		Intent intent = new Intent(context, ActivityPlaylistsScheduler.class);
		intent.putExtra("Day", Day); 
		intent.putExtra("Hour", Slot);  
		// Request code 1 identifies this result to the hosting activity. Hour carries the column
		// position passed from getView, not the slot's SlotID.
		activity.startActivityForResult(intent, 1);
	}
	
	public void ClearPlaylist(String Day,String Slot)
	{
			callback.clearSchedule(Day, Slot);
	}

	public int getCount() {
		return 4;
	}
	private LayoutInflater inflater = null;

	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		try {
				convertView=inflater.inflate(R.layout.scheduler_usercontrol_new, null);
				convertView.setLayoutParams(layout);

				LinearLayout layoutSpinners=convertView.findViewById(R.id.layoutSpinnersNew);
				
				final HashMap<String, String> SpinnerValues=new HashMap<String, String>();
				try
				{
					for(ScheduleData data:_scheduleListData)
					{
						// Both IDs are compared as integers, so "03" matches "3". A non-numeric
						// ID, or a position past the end of the slot list, throws and ends the
						// loop, keeping only the names collected so far.
						if(Integer.parseInt(data.slotID)==Integer.parseInt(_ScheduleSlots.get(position).SlotID))
						{
							SpinnerValues.put(data.day, data.name);
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				for(int i=0;i<8;i++)
				{
					bindSpinner(i, position,layoutSpinners,SpinnerValues);
				}
			
		} catch (Exception e) {
			Log.wtf("Exception = ", e.toString());
		}
		return convertView;
	}
}

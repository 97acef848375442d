/*
 * Builds a grid of playlist pickers for advert scheduling: four columns, where column i reads slot
 * i of _ScheduleSlots and holds eight spinners indexed by day. getView gathers that slot's
 * ScheduleData entries into a day-to-name map, and bindSpinner fills each spinner with the current
 * name plus Clear and Select actions. Picking an action either asks IAdvertSchedulerCallbacks to
 * clear that day and column or opens ActivityAdvertPlaylistScheduler for a result.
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

import com.veldelor.Activities.ActivityAdvertPlaylistScheduler;
import com.veldelor.Model.ScheduleData;
import com.veldelor.Model.ScheduleSlots;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IAdvertSchedulerCallbacks;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdvertScheduleSlotsAdapter extends BaseAdapter
{

	int count = 0;

	int slotsWidth = 0;
	ArrayList<ScheduleSlots> _ScheduleSlots = null;
	private LayoutInflater inflater = null;
	private Activity activity;

	IAdvertSchedulerCallbacks callback;
	/**
	 * Each column gets a quarter of slotsWidth and the full parent height: a slotsWidth of 800
	 * gives columns 200 wide.
	 */
	AbsHListView.LayoutParams layoutParams;

	ArrayList<ScheduleData> _scheduleListData;

	public ListAdvertScheduleSlotsAdapter(IAdvertSchedulerCallbacks callback, int slotsWidth, Context c,
			ArrayList<ScheduleData> _scheduleListData, ArrayList<ScheduleSlots> ScheduleSlots)
	{
		this.callback = callback;
		this.activity = (Activity) c;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.slotsWidth = slotsWidth;
		layoutParams = new AbsHListView.LayoutParams(slotsWidth / 4, AbsHListView.LayoutParams.MATCH_PARENT);

		this._scheduleListData = _scheduleListData;
		this._ScheduleSlots = ScheduleSlots;
	}

	@Override
	public int getCount()
	{
		return 4;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		try
		{
			// A new layout is inflated on every call, so no spinner keeps the adapter or listeners
			// from an earlier bind.
			convertView = inflater.inflate(R.layout.scheduler_usercontrol_new, null);
			convertView.setLayoutParams(layoutParams);
			LinearLayout spinnersLayout = convertView.findViewById(R.id.layoutSpinnersNew);

			HashMap<String, String> days = new HashMap<String, String>();
			try
			{
				for (ScheduleData scheduledata : this._scheduleListData)
				{
					// Ids are compared as integers, so "05" and "5" match. A non-numeric id throws
					// and stops the scan, keeping the days already collected.
					if (Integer.parseInt(scheduledata.slotID) == Integer.parseInt(this._ScheduleSlots.get(position).SlotID))
					{
						days.put(scheduledata.day, scheduledata.name);
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			// Each pass expects a FrameLayout at child index days_index of layoutSpinnersNew, with
			// the Spinner as its first child.
			for (int days_index = 0; days_index < 8; days_index++)
			{
				bindSpinner(days_index, position, spinnersLayout, days);
			}
		}
		catch (Exception ex)
		{
			Log.wtf("Exception = ", ex.toString());
		}

		return convertView;
	}

	private void bindSpinner(final int days_index, final int position, LinearLayout spinnersLayout, HashMap<String, String> days)
	{
		try
		{
			String currentSelectedValue = "";
			try
			{
				// Days are keyed by their string form, so a ScheduleData day of "3" fills spinner
				// 3. A missing day gives null, which becomes an empty label below.
				currentSelectedValue = days.get(String.valueOf(days_index));
			}
			catch (Exception ex)
			{
				currentSelectedValue = "";
			}

			Spinner spinner = (Spinner) (((FrameLayout) spinnersLayout.getChildAt(days_index)).getChildAt(0));

			final String p = (currentSelectedValue != null) ? (currentSelectedValue) : "";

			// Entry 0 shows the scheduled name and is the resting selection. Entries 1 and 2 are
			// the clear and select actions.
			final ArrayList<String> tempPlaylists = new ArrayList<String>();
			tempPlaylists.add(p);
			tempPlaylists.add("Clear Playlist");
			tempPlaylists.add("Select Playlist");
			
			SchedulerSpinnerAdapter adapterSPinner = new SchedulerSpinnerAdapter(tempPlaylists, activity);
			spinner.setAdapter(adapterSPinner);
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try
					{
						if (event.getAction() == MotionEvent.ACTION_UP)
					    {
							// On release, a spinner with no child views gets a fresh adapter with
							// an empty first entry. Returning false lets the spinner handle the
							// touch as usual, while an exception returns true and consumes it.
							if (spinner.getChildCount() < 1) {
								final ArrayList<String> tempPlaylists = new ArrayList<String>();
								tempPlaylists.add("");
								tempPlaylists.add("Clear Playlist");
								tempPlaylists.add("Select Playlist");
								SchedulerSpinnerAdapter adapterSPinner = new SchedulerSpinnerAdapter(tempPlaylists, activity);
								spinner.setAdapter(adapterSPinner);
							}
					    }
					}
					catch (Exception ex)
					{
						return true;
					}
					return false;
				}
			});
			
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, final int selectedOption, long id)
				{
					// Picking the name entry does nothing, and that includes the selection made
					// when the adapter is set.
					if (selectedOption == 0) {
						return;
					}
					// Going back to entry 0 keeps the name shown and lets the same action be
					// picked again, since Spinner does not fire onItemSelected for its current
					// item.
					spinner.setSelection(0);
					try
					{
						if (selectedOption == 1)
						{
							// Clear runs only when the adapter reports more than two entries.
							// Otherwise the Clear choice opens the picker, just as Select does.
							if (parent.getCount() > 2)
							{
								ClearPlaylist(String.valueOf(days_index), String.valueOf(position));
							}
							else
							{
								StartSchedulerPlaylistActivity(parent.getContext(), String.valueOf(days_index), String.valueOf(position));
							}
						}
						else if (selectedOption == 2)
						{
							StartSchedulerPlaylistActivity(parent.getContext(), String.valueOf(days_index), String.valueOf(position));
						}
					}
					catch (Exception ex)
					{
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});

		}
		catch (Exception ex)
		{
			ex.toString();
		}
	}

	public void StartSchedulerPlaylistActivity(Context context, String days_index, String position)
	{
		// Throws if the slot is not numeric
		Integer.parseInt(position);
		// The day index and column position go as strings under Day and Hour, and request code 1
		// tags the result.
		Intent myInt = new Intent(context, ActivityAdvertPlaylistScheduler.class);
		myInt.putExtra("Day", days_index);
		myInt.putExtra("Hour", position);
		this.activity.startActivityForResult(myInt,1);
	}

	public void ClearPlaylist(String days_index, String position)
	{
		// Passes the day index and column position, both as strings, straight to the callback.
		callback.clearSchedule(days_index, position);
	}
}

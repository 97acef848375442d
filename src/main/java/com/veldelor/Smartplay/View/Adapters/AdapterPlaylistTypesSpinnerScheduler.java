/*
 * Supplies a fixed array of playlist type labels for the scheduler, one row per string, each shown
 * in the txtPlaylistType text of a playlisttype_item layout.
 */
package com.veldelor.Smartplay.View.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelor.R;

public class AdapterPlaylistTypesSpinnerScheduler extends BaseAdapter
{

	Context context;
	LayoutInflater inflter;
	String[] playlistTypes;

	
	public AdapterPlaylistTypesSpinnerScheduler (Context context, String[] playlistTypes)
	{
		this.context = context;
		this.playlistTypes = playlistTypes;
		inflter = (LayoutInflater.from(context));
	}
	
	@Override
	public int getCount() 
	{
		return this.playlistTypes.length;
	}

	@Override
	public Object getItem(int i) 
	{
		return null;
	}

	@Override
	public long getItemId(int i) 
	{
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) 
	{
		
		// Every call inflates a new row rather than reusing the given view, so each row shows
		// exactly playlistTypes[i].
		view = inflter.inflate(R.layout.playlisttype_item, null);
		TextView playlistType = view.findViewById(R.id.txtPlaylistType);
		playlistType.setText(playlistTypes[i]);

		return view;
	}
	

}

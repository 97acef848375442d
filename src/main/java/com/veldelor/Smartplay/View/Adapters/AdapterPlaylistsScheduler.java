/*
 * Binds ClsPlaylist entries to one-name rows, gives the row whose PlaylistID matches
 * currentPlaylistId the playlistselectioncolor background, and sends taps to the hosting Activity
 * through IPlaylistCallbacksNew.onPlaylistSelected. onClick records the tapped id and view, so
 * later getView calls and the next tap know which row to colour or clear. Unlike AdapterPlaylists,
 * refreshData resets currentPlaylistId to its initial value rather than reading saved state.
 */
package com.veldelor.Smartplay.View.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IPlaylistCallbacksNew;
import com.veldelor.Smartplay.Model.ClsPlaylist;

import java.util.ArrayList;

public class AdapterPlaylistsScheduler extends BaseAdapter implements View.OnClickListener
{
	
	LayoutInflater inflater;
	ArrayList<ClsPlaylist> arrPlalists;
	IPlaylistCallbacksNew callbacks;
	String	currentPlaylistId = "";
	View currentlySelectedView = null;
	
	
	/**
	 * The context must be an Activity that also implements IPlaylistCallbacksNew, or the casts
	 * throw ClassCastException.
	 */
	public AdapterPlaylistsScheduler (ArrayList<ClsPlaylist> arrPlalists, Context context) 
	{
		this.arrPlalists = arrPlalists;
		this.inflater = ((Activity)context).getLayoutInflater();
		this.callbacks = (IPlaylistCallbacksNew)context;
		
	}

	public void refreshData(ArrayList<ClsPlaylist> arrPlalists)
	{
		this.arrPlalists = arrPlalists;
		// A pick made before the refresh is dropped, and only a new tap sets the id again.
		this.currentPlaylistId = "";
		this.currentlySelectedView = null;
		this.notifyDataSetChanged();
	}
	

	@Override
	public int getCount() 
	{
		try
		{
			return this.arrPlalists.size();
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) 
	{
		try
		{
			
			if (currentView == null)
			{
				currentView = inflater.inflate(R.layout.listitem_playlist, null);
			}
			
			TextView txtPlaylistName = currentView.findViewById(R.id.txtPlaylistName);
			// Reset first because recycled rows may still show the selection colour of an earlier
			// playlist.
			txtPlaylistName.setBackgroundColor(Color.parseColor("#00000000"));
			txtPlaylistName.setText(this.arrPlalists.get(position).PlaylistName);
			txtPlaylistName.setTag(this.arrPlalists.get(position));
			txtPlaylistName.setOnClickListener(this);
			
			if (this.currentPlaylistId.equalsIgnoreCase(this.arrPlalists.get(position).PlaylistID))
			{
				txtPlaylistName.setBackgroundColor(currentView.getContext().getResources().getColor(R.color.playlistselectioncolor));
				currentlySelectedView = txtPlaylistName;
			}
			
		}
		catch (Exception ex)
		{
		}
		return currentView;
	}

	
	
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			if (v.getTag() != null)
			{
				// The id is stored first, so any getView call after this colours the tapped
				// playlist.
				this.currentPlaylistId = ((ClsPlaylist)v.getTag()).PlaylistID;
				
				v.setBackgroundColor(v.getContext().getResources().getColor(R.color.playlistselectioncolor));
				callbacks.onPlaylistSelected((ClsPlaylist)v.getTag());
				
				// Clears the old row only when it holds a different playlist, so a repeat tap on
				// the same row keeps it coloured.
				if (currentlySelectedView != null)
				{
					if (!this.currentlySelectedView.getTag().equals(v.getTag()))
					{
						this.currentlySelectedView.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}
				
				currentlySelectedView = v;
			}
		}
		catch (Exception ex)
		{
		}
	}
}

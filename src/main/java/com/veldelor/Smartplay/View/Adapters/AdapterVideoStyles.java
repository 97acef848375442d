/*
 * Shows ClsGenre video styles three to a row and passes a tapped genre to the hosting Activity's
 * IUICallbacks.onVideoStyleSelected. Row r covers genres 3r through 3r+2. Each cell's tag holds
 * its genre, so one onClick serves every cell, and refreshData swaps the list and triggers a
 * rebind.
 */
package com.veldelor.Smartplay.View.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IUICallbacks;
import com.veldelor.Smartplay.Model.ClsGenre;

import java.util.ArrayList;

public class AdapterVideoStyles extends BaseAdapter implements View.OnClickListener
{
	
	LayoutInflater inflater;
	ArrayList<ClsGenre> arrGenres;
	IUICallbacks callbacks;
	
	
	/**
	 * The context must be an Activity that also implements IUICallbacks, or one of the two casts
	 * throws.
	 */
	public AdapterVideoStyles (ArrayList<ClsGenre> arrGenres, Context context) 
	{
		this.arrGenres = arrGenres;
		this.inflater = ((Activity)context).getLayoutInflater();
		this.callbacks = (IUICallbacks)context;
	}

	public void refreshData(ArrayList<ClsGenre> arrGenres)
	{
		this.arrGenres = arrGenres;
		this.notifyDataSetChanged();
	}
	

	@Override
	public int getCount() 
	{
		try
		{
			// Ceiling division by three: 7 genres give 7/3 = 2, plus 1 for the remainder, so 3
			// rows. A null list throws and yields 0.
			if (this.arrGenres.size() % 3 > 0)
			{
				return (this.arrGenres.size() / 3) + 1;
			}
			else
			{
				return (this.arrGenres.size() / 3);
			}
		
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
	public View getView(final int listPosition, View currentView, final ViewGroup parent) 
	{
		int itemPosition = listPosition;
		try
		{
			
			
			if (currentView == null)
			{
				currentView = inflater.inflate(R.layout.listitem_smartplayvideostyles, null);
			}
			
			TextView videostyle1 = currentView.findViewById(R.id.txtvideostyle1);
			TextView videostyle2 = currentView.findViewById(R.id.txtvideostyle2);
			TextView videostyle3 = currentView.findViewById(R.id.txtvideostyle3);
			
			// Recycled rows keep the last row's text and visibility, so all three cells are
			// blanked and hidden first.
			videostyle1.setText("");
			videostyle2.setText("");
			videostyle3.setText("");
			videostyle1.setVisibility(View.INVISIBLE);
			videostyle2.setVisibility(View.INVISIBLE);
			videostyle3.setVisibility(View.INVISIBLE);
			
			//1
			ClsGenre genre = this.arrGenres.get((itemPosition * 3));
		
			// If a row is short, the first missing index throws and the catch stops binding,
			// leaving later cells hidden. With 7 genres, row 2 shows only index 6.
			videostyle1.setVisibility(View.VISIBLE);
			videostyle1.setText(genre.GenreName);
			videostyle1.setTag(genre);
			videostyle1.setOnClickListener(this);
			
			//2
			genre = this.arrGenres.get((itemPosition * 3) + 1);
		
			videostyle2.setVisibility(View.VISIBLE);
			videostyle2.setText(genre.GenreName);
			videostyle2.setTag(genre);
			videostyle2.setOnClickListener(this);
			
			//3
			genre = this.arrGenres.get((itemPosition * 3) + 2);
		
			videostyle3.setVisibility(View.VISIBLE);
			videostyle3.setText(genre.GenreName);
			videostyle3.setTag(genre);
			videostyle3.setOnClickListener(this);
			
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
				callbacks.onVideoStyleSelected((ClsGenre)v.getTag());
			}
		}
		catch (Exception ex)
		{
		}
	}
}

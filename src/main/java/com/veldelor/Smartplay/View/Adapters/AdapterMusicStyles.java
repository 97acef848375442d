/*
 * Shows a flat list of ClsGenre items as rows of four text cells and reports a tapped genre to the
 * hosting Activity through IUICallbacks.onMusicStyleSelected. getCount turns the genre count into
 * a row count, and getView maps row r to genres 4r through 4r+3. Each cell holds its genre as its
 * tag, so one onClick serves every cell. refreshData swaps in a new list and asks the list view to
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

public class AdapterMusicStyles extends BaseAdapter implements View.OnClickListener
{
	
	LayoutInflater inflater;
	ArrayList<ClsGenre> arrGenres;
	IUICallbacks callbacks;
	
	
	/**
	 * The context must be an Activity that also implements IUICallbacks, or one of the two casts
	 * throws ClassCastException.
	 */
	public AdapterMusicStyles (ArrayList<ClsGenre> arrGenres, Context context) 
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
			// Rounds up so a partial last row still gets a row: 10 genres give 10/4 = 2, plus 1
			// for the remainder of 2, so 3 rows. A null list throws and yields 0.
			if (this.arrGenres.size() % 4 > 0)
			{
				return (this.arrGenres.size() / 4) + 1;
			}
			else
			{
				return (this.arrGenres.size() / 4);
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
				currentView = inflater.inflate(R.layout.listitem_smartplaymusicstyles, null);
			}
			
			TextView musicstyle1 = currentView.findViewById(R.id.txtmusicstyle1);
			TextView musicstyle2 = currentView.findViewById(R.id.txtmusicstyle2);
			TextView musicstyle3 = currentView.findViewById(R.id.txtmusicstyle3);
			TextView musicstyle4 = currentView.findViewById(R.id.txtmusicstyle4);
			
			// Recycled rows keep the last row's text and visibility, so every cell is blanked and
			// hidden before it is filled.
			musicstyle1.setText("");
			musicstyle2.setText("");
			musicstyle3.setText("");
			musicstyle4.setText("");
			musicstyle1.setVisibility(View.INVISIBLE);
			musicstyle2.setVisibility(View.INVISIBLE);
			musicstyle3.setVisibility(View.INVISIBLE);
			musicstyle4.setVisibility(View.INVISIBLE);
			
			//1
			ClsGenre genre = this.arrGenres.get((itemPosition * 4));
		
			// When the list runs out mid-row, get throws, the empty catch ends binding, and the
			// cells after it stay hidden. With 10 genres, row 2 shows indexes 8 and 9, then index
			// 10 throws, so cells 3 and 4 stay blank.
			musicstyle1.setVisibility(View.VISIBLE);
			musicstyle1.setText(genre.GenreName);
			musicstyle1.setTag(genre);
			musicstyle1.setOnClickListener(this);
			
			//2
			genre = this.arrGenres.get((itemPosition * 4) + 1);
		
			musicstyle2.setVisibility(View.VISIBLE);
			musicstyle2.setText(genre.GenreName);
			musicstyle2.setTag(genre);
			musicstyle2.setOnClickListener(this);
			
			//3
			genre = this.arrGenres.get((itemPosition * 4) + 2);
		
			musicstyle3.setVisibility(View.VISIBLE);
			musicstyle3.setText(genre.GenreName);
			musicstyle3.setTag(genre);
			musicstyle3.setOnClickListener(this);
			
			//4
			genre = this.arrGenres.get((itemPosition * 4) + 3);
		
			musicstyle4.setVisibility(View.VISIBLE);
			musicstyle4.setText(genre.GenreName);
			musicstyle4.setTag(genre);
			musicstyle4.setOnClickListener(this);
			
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
			// Cells with a genre carry it as their tag, set in getView, so the callback gets the
			// tapped cell's genre.
			if (v.getTag() != null)
			{
				callbacks.onMusicStyleSelected((ClsGenre)v.getTag());
			}
		}
		catch (Exception ex)
		{
		}
	}
}

/*
 * Spinner adapter over a list of option strings. It uses one layout for the closed spinner and
 * another for its dropdown rows. Each position's id is the position itself, and both view methods
 * inflate a new TextView on every call.
 */
package com.veldelor.Smartplay.View.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelor.R;

import java.util.ArrayList;

public class SchedulerSpinnerAdapter extends BaseAdapter
{
	ArrayList<String> options;
	Activity activity;

	public SchedulerSpinnerAdapter(ArrayList<String> options, Activity activity)
	{
		this.options = options;
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return options.size();
	}

	@Override
	public Object getItem(int position)
	{
		return options.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflating with the parent but attachToRoot false gives the view the parent's layout
		// params without adding it; the spinner adds it itself.
		TextView text = (TextView) activity.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
		text.setText(options.get(position));
		return text;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		TextView text = (TextView) activity.getLayoutInflater().inflate(R.layout.spinner_item_dropdown, parent, false);
		text.setText(options.get(position));
		return text;
	}
}

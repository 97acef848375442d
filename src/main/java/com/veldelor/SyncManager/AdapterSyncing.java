/*
 * Renders one row per sync database with its name, a status message, a progress bar and an action
 * button. The status text depends on whether the name is Quiz or Adverts and on the item's detail
 * field, with last-sync dates read from the shared AppVariable instance. The action button opens a
 * popup menu whose entries call the incremental or bulk sync methods on the hosting context. That
 * context must be an Activity implementing ISyncDatabase, and a SyncManager for the menu.
 */
package com.veldelor.SyncManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldelor.Activities.MediaManager;
import com.veldelor.Activities.SyncManager;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;

import java.util.ArrayList;

public class AdapterSyncing extends BaseAdapter {

		public ArrayList<SyncingDatabse> arrSync;
		LayoutInflater inflater;
		ISyncDatabase callback;
		Context context;
		public AdapterSyncing(ArrayList<SyncingDatabse> databases,
				Context context) {
			arrSync = databases;
			this.inflater = ((Activity) context).getLayoutInflater();
			callback=(ISyncDatabase) context;
			this.context=context;
		}
		/**
		 * Swaps in the new list reference, then asks the attached list view to redraw.
		 */
		public void refreshData(ArrayList<SyncingDatabse> databases)
		{
			arrSync=databases;
			notifyDataSetChanged();
		}
		public int getCount() {
			try {
				return arrSync.size();
			} catch (Exception e) {
				return 0;
			}
		}

		public Object getItem(int position) {
			
			return position;
		}

		public long getItemId(int position) {
		
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Recycled rows are reused, and inflation happens only when no row is passed in. If
			// inflation fails, the null convertView is returned.
			if (vi == null) {
				try {
					vi = inflater.inflate(R.layout.listitemsyncmanager, null);
				} catch (Exception e) {
					return convertView;
				}
			}
			try {
				// White is set first because a recycled row may still carry the green highlight
				// from an earlier completed item.
				vi.setBackgroundColor(Color.parseColor("#ffffff"));
				final SyncingDatabse _currentItem = arrSync.get(position);
				Button btnAction=vi.findViewById(R.id.btnAction); 
				TextView txtName=vi.findViewById(R.id.txtName); 
				TextView txtDetail=vi.findViewById(R.id.txtdetail); 
				txtName.setText(_currentItem.name);
				if(_currentItem.name.equalsIgnoreCase("Quiz"))
				{
					// An empty detail means no sync is running. The row shows the stored last sync
					// date if there is one, otherwise a red not-started message.
					if(_currentItem.detail.equalsIgnoreCase(""))
					{
						if(!AppVariable.getInstance().quizsyncDate.equalsIgnoreCase(""))
						{
							txtDetail.setText("Last syncing taken on "+AppVariable.getInstance().quizsyncDate);
							txtDetail.setTextColor(Color.BLUE);
							vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
						}
						else
						{
							txtDetail.setText("Syncing not started");
							txtDetail.setTextColor(Color.RED);
						}
					}
					else
					if(_currentItem.detail.equalsIgnoreCase("completed"))
					{
						// Only the word completed, in any case, gets the highlight and the date;
						// any other detail is shown as an in-progress step with a wait suffix.
						txtDetail.setText("Syncing "+_currentItem.detail+" on " +AppVariable.getInstance().quizsyncDate) ;
						vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
						txtDetail.setTextColor(Color.BLUE);
					}
					else
					{
						txtDetail.setText(_currentItem.detail+"  please wait ..."); 
						txtDetail.setTextColor(Color.BLUE);
					}
				}
				else
				if(_currentItem.name.equalsIgnoreCase("Adverts"))
				{
					// Adverts follows the same three cases as Quiz but uses the advert sync date.
					// Rows with any other name keep whatever detail text the view already had.
					if(_currentItem.detail.equalsIgnoreCase(""))
						{
						if(!AppVariable.getInstance().advertsyncDate.equalsIgnoreCase(""))
						{
							txtDetail.setText("Last syncing taken on "+AppVariable.getInstance().advertsyncDate);
							txtDetail.setTextColor(Color.BLUE);
							vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
						}
						else
						{
							txtDetail.setText("Syncing not started");
							txtDetail.setTextColor(Color.RED);
						}
					
				}
				else
				if(_currentItem.detail.equalsIgnoreCase("completed"))
				{
					txtDetail.setText("Syncing "+_currentItem.detail+" on " +AppVariable.getInstance().advertsyncDate) ;
					vi.setBackgroundColor(Color.parseColor("#FFAAE18E"));
					txtDetail.setTextColor(Color.BLUE);
				}
				else
				{
					txtDetail.setText(_currentItem.detail+"  please wait ..."); 
					txtDetail.setTextColor(Color.BLUE);
				}
				}
				
				
				ProgressBar pr=vi.findViewById(R.id.progress);
				// The bar is visible only for values 1 to 99. For example, 45 shows the bar at 45,
				// while 100 sets the value and then hides the bar, and 0 or below hides it.
				if(_currentItem.Progress>=1)
				{
					pr.setVisibility(View.VISIBLE);
					pr.setProgress(_currentItem.Progress);
				}
				if(_currentItem.Progress>=100)
				{
					pr.setVisibility(View.INVISIBLE);
				}
				if(_currentItem.Progress<=0)
				{
					pr.setVisibility(View.INVISIBLE);
				}
				// The listener captures this row's item and position, so rebinding a recycled row
				// replaces it with one for the new item.
				btnAction.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						ItemActionClick(v,_currentItem, position);

					}
				});
			
			} catch (Exception e) {

			}
			return vi;
		}
		public void hideColum(View v)
		{
			try
	        {
	        	// Takes the number after the first "--" in the core version string, so "A--60"
	        	// gives 60. A missing part or a non-number goes to the catch.
	        	int Current=Integer.valueOf(AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo.split("--")[1].trim());
	        	if(Current>58)
	        	{
	        		v.findViewById(R.id.chkEx).setVisibility(View.VISIBLE);
	        	}
	        	else
	        	{
	        		v.findViewById(R.id.chkEx).setVisibility(View.GONE);
	        	}
	        	// Whichever branch ran above, chkEx ends up GONE.
	        	v.findViewById(R.id.chkEx).setVisibility(View.GONE);
	        }
			catch (Exception e) {
				v.findViewById(R.id.chkEx).setVisibility(View.GONE);
			}
		}

		public void ItemActionClick(View viw,
				final  SyncingDatabse _currentItem ,final int position) {
			
			// Stores the tapped position in a static field on MediaManager before the menu opens.
			MediaManager.CurrentSelectedPosition=position;
			PopupMenu popupMenu = new PopupMenu(viw.getContext(), viw);
			MenuInflater inflater = popupMenu.getMenuInflater();
			inflater.inflate(R.menu.ssaction_menu, popupMenu.getMenu());
			
			popupMenu.getMenu().findItem(R.id.incrementsync);
			popupMenu.getMenu().findItem(R.id.bulksync);
			popupMenu
					.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						public boolean onMenuItemClick(
								MenuItem menuItem) {
							if (menuItem.getItemId() == R.id.incrementsync) {
								callback.incrementInsert(_currentItem);
							}
							else
							if (menuItem.getItemId() == R.id.bulksync) {
								callback.BulkInsert(_currentItem);
							}
							return true;
						}
					});
			// Skips showing the popup while the SyncManager activity is finishing, since a popup
			// cannot attach to a window that is going away.
			if(!((SyncManager)context).isFinishing())
			{
			popupMenu.show();
			}
			
		}


}

/*
 * Adapter for a download manager dialog that lists tracks with their progress and a delete button.
 * It copies the map's values into its own list, keeping the map's iteration order, and rebuilds
 * that list on each refresh.
 */
package com.veldelor.MediaManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Model.ClsTrack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManagerDownloadListAdapter extends BaseAdapter {
    public List<ClsTrack> listData;
    LayoutInflater inflater;
    Context context;
    Dialog dialog;

    public DownloadManagerDownloadListAdapter(Context context, LinkedHashMap<String, ClsTrack> data, Dialog dialog) {
        // A LinkedHashMap iterates in insertion order, so rows appear in the order the tracks were
        // put into the map.
        this.listData = new ArrayList<>(data.values());
        this.inflater = ((Activity) context).getLayoutInflater();
        this.context = context;
        this.dialog = dialog;
    }

    public void refreshData(LinkedHashMap<String, ClsTrack> data) {
        this.listData = new ArrayList<>(data.values());
        notifyDataSetChanged();
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.single_list, null);
        }
        final ClsTrack _currentItem = listData.get(position);
        ((TextView) vi.findViewById(R.id.txtArtistName)).setText(_currentItem.ArtistName);
        ((TextView) vi.findViewById(R.id.txtTrackName)).setText(_currentItem.TrackName);
        ProgressBar pr = vi.findViewById(R.id.progress);
        // Progress is set on every bind, so a recycled row never keeps the previous track's value.
        pr.setProgress(_currentItem.Progress);
        vi.findViewById(R.id.imgDeleteFromDM).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The remove request is sent with a null callback, and the row leaves this
                // adapter's list at once; refreshData later rebuilds the list from whatever map it
                // is given.
                ClsRequestmanager.getInstance().RemoveFromDM(null, _currentItem);
                listData.remove(_currentItem);
                notifyDataSetChanged();
            }
        });
        return vi;
    }
}

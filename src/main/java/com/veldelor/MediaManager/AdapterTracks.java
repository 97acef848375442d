/*
 * List adapter for media manager tracks. Each row shows the artist, title and media type, tick
 * images for BGM, DJ and exclusive, and a progress bar while progress is between 1 and 99. Only
 * the exclusive box is clickable: it flips the track's flag in place and reports the track to the
 * host activity through IAllTracksEventsCallback. Whether that box appears at all depends on the
 * core version number.
 */
package com.veldelor.MediaManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Utils.AppVariable;

import java.util.ArrayList;

public class AdapterTracks extends BaseAdapter {
    public ArrayList<ClsTrack> arrTracks;
    LayoutInflater inflater;
    IAllTracksEventsCallback callback;
    Context context;

    public AdapterTracks(ArrayList<ClsTrack> arr, Context context) {
        this.arrTracks = arr;
        this.inflater = ((Activity) context).getLayoutInflater();
        // The context must be an Activity that also implements IAllTracksEventsCallback, or these
        // casts throw when the adapter is built.
        this.callback = (IAllTracksEventsCallback) context;
        this.context = context;
    }

    public void refreshData(ArrayList<ClsTrack> _data) {
        this.arrTracks = _data;
        notifyDataSetChanged();
    }

    public int getCount() {
        try {
            // A null list counts as zero rows instead of throwing.
            return arrTracks.size();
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
        if (vi == null) {
            try {
                vi = inflater.inflate(R.layout.listitemmediamanagertrack, null);
            } catch (Exception e) {
                // If inflating fails, the null convertView is returned as it is.
                return convertView;
            }
        }
        try {
            final ClsTrack _currentItem = arrTracks.get(position);
            vi.setTag(position);
            ((TextView) vi.findViewById(R.id.txtArtistName)).setText(_currentItem.ArtistName);
            ((TextView) vi.findViewById(R.id.txtTrackName)).setText(_currentItem.TrackName);
            ((TextView) vi.findViewById(R.id.txtTrackType)).setText(_currentItem.MediaType);
            ((ImageView) vi.findViewById(R.id.chbgmk)).setImageResource(_currentItem.AvailableInBGM ? R.drawable.tickbox : R.drawable.box);
            ((ImageView) vi.findViewById(R.id.chkdj)).setImageResource(_currentItem.AvailableInDJ ? R.drawable.tickbox : R.drawable.box);
            ImageView chkEx = vi.findViewById(R.id.chkEx);
            chkEx.setImageResource(_currentItem.Exclusive ? R.drawable.tickbox : R.drawable.box);
            chkEx.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The track object itself is changed, so the new state survives row recycling
                    // and the callback receives the updated track.
                    _currentItem.Exclusive = !_currentItem.Exclusive;
                    ((ImageView) v).setImageResource(_currentItem.Exclusive ? R.drawable.tickbox : R.drawable.box);
                    callback.ExplicitCheckChange(_currentItem);
                }
            });
            hideColum(vi);
            ProgressBar pr = vi.findViewById(R.id.progress);
            // Only values from 1 to 99 show the bar; 0, 100 and anything outside that range hide
            // it.
            if (_currentItem.Progress >= 1 && _currentItem.Progress < 100) {
                pr.setVisibility(View.VISIBLE);
                pr.setProgress(_currentItem.Progress);
            } else {
                pr.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        return vi;
    }

    public void hideColum(View v) {
        try {
            // The number after "--" in coreVersionNo decides: for "x--59" it is 59, which is above
            // 58, so the box shows, while "x--58" hides it. A missing part or a value that is not
            // a number also hides it, through the catch.
            int Current = Integer.valueOf(AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo.split("--")[1].trim());
            if (Current > 58) {
                v.findViewById(R.id.chkEx).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.chkEx).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            v.findViewById(R.id.chkEx).setVisibility(View.GONE);
        }
    }
}

/*
 * Lists track search results as ClsTrack rows for an AdapterView, recycling each row view through
 * a holder stored in its tag. setTracks either replaces or extends the list and records the search
 * type, and that search type decides which of the two text views shows the track label and which
 * shows the artist.
 */
package com.veldelor.karaokequeue.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.karaokequeue.view.KaraokeAddSongSecreen;

import java.util.ArrayList;
import java.util.List;

public class KaraokeTracksAdapter extends BaseAdapter {

    /**
     * Backing list; it is never null, since setTracks ignores a null argument.
     */
    private List<ClsTrack> Tracks = new ArrayList<>();
    private KaraokeAddSongSecreen.SearchType currentSearchType = KaraokeAddSongSecreen.SearchType.Track;


    public KaraokeTracksAdapter(KaraokeAddSongSecreen.SearchType _currentSearchType) {
        this.currentSearchType = _currentSearchType;

    }

    @Override
    public int getCount() {
        return Tracks.size();
    }

    @Override
    public ClsTrack getItem(int position) {
        // Out-of-range positions return null; setTrack then throws NullPointerException, which
        // getView catches and logs.
        if (position >= 0 && position < Tracks.size())
            return Tracks.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new views are inflated; recycled ones already carry their holder as the tag.
        if (convertView == null) {
            convertView = createView(parent);
        }

        TrackViewHolder viewHolder = (TrackViewHolder) convertView.getTag();

        try {
            viewHolder.setTrack(getItem(position), currentSearchType);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * A null list returns at once without changing the search type; addToList true appends, for
     * example the next page of results.
     */
    public void setTracks(List<ClsTrack> Tracks, KaraokeAddSongSecreen.SearchType searchType, boolean addToList) {

        if (Tracks == null) {
            return;
        }

        if (!addToList)
            this.Tracks.clear();

        this.Tracks.addAll(Tracks);
        // The new search type applies to every row, including rows added earlier.
        this.currentSearchType = searchType;
        notifyDataSetChanged();
    }


    private View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracklist, parent, false);
        view.setTag(new TrackViewHolder(view));
        return view;
    }

    /**
     * Appends a single track using the current search type.
     */
    public void add(ClsTrack track) {

        Tracks.add(track);
        notifyDataSetChanged();
    }

    private static class TrackViewHolder {

        private TextView txtArtistName;
        private TextView txtTrackName;

        public TrackViewHolder(View view) {
            txtArtistName = view.findViewById(R.id.txtArtistName);
            txtTrackName = view.findViewById(R.id.txtTrackName);
        }

        public void setTrack(ClsTrack track, KaraokeAddSongSecreen.SearchType searchType) {

            // The track label is the name followed by the media type, for example "Song" with
            // "MP4" gives "Song - MP4".
            String format = track.MediaType;
            String trackname = track.TrackName + " - " + format;


            // A Track search puts the track label in txtArtistName and the artist in txtTrackName;
            // any other search type swaps the two.
            if (searchType == KaraokeAddSongSecreen.SearchType.Track) {
                try {
                    txtArtistName.setText(trackname);
                    txtTrackName.setText(track.ArtistName + " (Artist)");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                try {
                    txtArtistName.setText(track.ArtistName + " (Artist)");
                    txtTrackName.setText(trackname);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }
    }

}

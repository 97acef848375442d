/*
 * Shows music queue requests in a RecyclerView with artist, track, status, local-file availability
 * and a progress bar. refreshData reloads the rows from a map keyed by request id and clears the
 * focused row only for a GetMusicQueue reload. onBindViewHolder picks texts and backgrounds from
 * the request status, the track's isFileExist flag and the shared AppVariable pending-download
 * list. Tapping a row focuses it, restores the previous row's background using that row's own file
 * flag, queues a download when the file is missing, and passes the request id to the hosting
 * context. previousSelectedItem is static and shared by all instances.
 */
package com.veldelor.karaokequeue.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.karaokequeue.MusicQueueEnums;
import com.veldelor.karaokequeue.callbacks.IEnablebuttonsCallback;
import com.veldelor.karaokequeue.callbacks.IMusicRequestStringCallback;
import com.veldelor.karaokequeue.model.MT_MusicRequest;
import com.veldelor.karaokequeue.view.MusicQueueClsRequestmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Implements the music request callback so it can pass itself to
 * MusicQueueClsRequestmanager.DownloadSong as the caller.
 */
public class CustomMusicQueueAdapter extends RecyclerView.Adapter<CustomMusicQueueAdapter.CustomViewHolder> implements IMusicRequestStringCallback {

    /**
     * Row data in the map's iteration order; adapter positions index into this list.
     */
    public ArrayList<MT_MusicRequest> _requests;
    LinkedHashMap<Long, MT_MusicRequest> _musiclist = new LinkedHashMap<>();
    Context _context;
    /**
     * Position of the last tapped row, or -1; the tap handler reads it as the previous row before
     * overwriting it.
     */
    int row_index = -1;
    public static View previousSelectedItem;

    /**
     * Copies the entries into this adapter's own map and builds the row list in the map's order.
     */
    public CustomMusicQueueAdapter(Context context, LinkedHashMap<Long, MT_MusicRequest> musiclist) {
        _context = context;
        this._musiclist.clear();
        this._musiclist.putAll(musiclist);
        _requests = new ArrayList<>(musiclist.values());
    }

    /**
     * A null type or any type other than GetMusicQueue keeps row_index, so the same position stays
     * focused after the reload even if a different request now sits there.
     */
    public void refreshData(LinkedHashMap<Long, MT_MusicRequest> musiclist, com.veldelor.karaokequeue.MusicQueueEnums.RequestType requestType) {
        try {
            if (requestType!=null){
                if (requestType == com.veldelor.karaokequeue.MusicQueueEnums.RequestType.GetMusicQueue){
                    previousSelectedItem = null;

                    row_index = -1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        _requests.clear();
        // Keeps the caller's map itself rather than a copy.
        this._musiclist = musiclist;
        _requests.addAll(musiclist.values());
        notifyDataSetChanged();

           }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(_context).inflate(R.layout.musicqueue_item, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomMusicQueueAdapter.CustomViewHolder holder, int position) {
        // An exception ends this bind early and is logged, so a recycled holder can keep values
        // from its previous row.
        try {

            holder._singerName.setText("Singer: " + _requests.get(position).ArtistName);
            // The bar is hidden first and shown again only below, for tracks without a local file.
            holder._pb.setVisibility(View.INVISIBLE);
            holder._trackName.setText("Track: " + _requests.get(position).TrackRequested.Title);
            holder._pb.setProgress(_requests.get(position).Progress);

            if (_requests.get(position).RequestStatus == com.veldelor.karaokequeue.MusicQueueEnums.TrackStatus.Approved) {
                holder._approveStatus.setText("Status: Accepted");
            } else {
                holder._approveStatus.setText("Status: Approve");


            }


            // A null flag is written back into the model as "0", so the file counts as missing
            // from then on.
            if (_requests.get(position).TrackRequested.isFileExist ==null){
                _requests.get(position).TrackRequested.isFileExist="0";
            }

            // A value of 1 means the file is present, and its id leaves the shared pending list,
            // which the karaoke adapter also uses.
            if (Integer.parseInt(_requests.get(position).TrackRequested.isFileExist) == 1) {
                holder._downloadStatus.setVisibility(View.INVISIBLE);
                holder._pb.setVisibility(View.INVISIBLE);

                if( AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)){
                    AppVariable.getInstance().list.remove(_requests.get(position).TrackRequested.MediaItemId);
                }




            } else {

                holder._downloadStatus.setVisibility(View.VISIBLE);

                // Being in the shared list means a tap has already queued this track's download.
                if(AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)){

                    holder._downloadStatus.setText("Availability: Queued for download");
                    holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.whitwColor));
                    holder._pb.setVisibility(View.VISIBLE);

                }else{
                    holder._downloadStatus.setText("Availability: File Not Available Locally");
                    holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.red_color));
                    holder._pb.setVisibility(View.VISIBLE);

                }
            }
            // Playing and Paused are checked after the approval text and override it.
            if(_requests.get(position).RequestStatus==MusicQueueEnums.TrackStatus.Playing)
            {
                holder._approveStatus.setText("Status: Playing");
            }
            if(_requests.get(position).RequestStatus==MusicQueueEnums.TrackStatus.Paused)
            {
                holder._approveStatus.setText("Status: Paused");
            }

            // The focused row uses the mq_musictrackselected drawable, or trackbgselected_nofile
            // when the file is missing.
            if (row_index == position) {
                if(Integer.parseInt(_requests.get(position).TrackRequested.isFileExist)==1){
                    holder.itemView.setBackgroundResource(R.drawable.mq_musictrackselected);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.trackbgselected_nofile);

                }
            } else {
                if(Integer.parseInt(_requests.get(position).TrackRequested.isFileExist)==1){
                    holder.itemView.setBackgroundResource(R.drawable.mq_musictrack);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.trackbg_nofile);

                }
            }

            // The listener captures this bind's position and holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must implement IEnablebuttonsCallback, because the handler's
                    // last step casts to it; the empty catch discards any exception.
                    try {

                        // The old index is saved so the previous view's drawable follows its own
                        // request. For example, tapping row 0 and then row 3 reads row 0's
                        // isFileExist to choose mq_musictrack or trackbg_nofile.
                        int previous = row_index;
                        row_index = position;
                        if (previousSelectedItem != null) {
                            if (Integer.parseInt(_requests.get(previous).TrackRequested.isFileExist) == 1) {
                                previousSelectedItem.setBackgroundResource(R.drawable.mq_musictrack);
                            } else {
                                previousSelectedItem.setBackgroundResource(R.drawable.trackbg_nofile);
                            }
                        }
                        if (Integer.parseInt(_requests.get(position).TrackRequested.isFileExist) == 1) {
                            v.setBackgroundResource(R.drawable.mq_musictrackselected);
                        } else {

                            v.setBackgroundResource(R.drawable.trackbgselected_nofile);

                            // Requests the download through MusicQueueClsRequestmanager, shows the
                            // queued text at once, and adds the id to the shared list so later
                            // binds keep it.
                            MusicQueueClsRequestmanager.getInstance().DownloadSong(CustomMusicQueueAdapter.this, _context, _requests.get(position).TrackRequested.MediaItemId + "");
                            holder._downloadStatus.setText("Availability: Queued for download");
                            holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.whitwColor));

                            if(!AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)) {
                                AppVariable.getInstance().list.add(_requests.get(position).TrackRequested.MediaItemId);
                            }



                        }
                        // Remembered so the next tap can reset it; the request's Requestid is then
                        // sent to the context.
                        previousSelectedItem = v;
                        ((IEnablebuttonsCallback) _context).EnableBottombuttons(_requests.get(position).Requestid);

                    } catch (Exception ex) {
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The count comes from the _requests list, not from _musiclist.
        return _requests.size();
    }

    /**
     * PostRequest, success and error have empty bodies, so download results do not update this
     * adapter.
     */
    @Override
    public void PostRequest(String pUrl, com.veldelor.karaokequeue.MusicQueueEnums.RequestType pRequestType, HashMap<String, String> pData) {

    }

    @Override
    public void success(String response, com.veldelor.karaokequeue.MusicQueueEnums.RequestType requestType) {

    }

    @Override
    public void error(VolleyError error, com.veldelor.karaokequeue.MusicQueueEnums.RequestType requestType) {

    }


    /**
     * Caches the row's child views; the availability text uses the id txt_DownloadStatuss from
     * musicqueue_item.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView _singerName;
        TextView _approveStatus;
        TextView _trackName;
        TextView _downloadStatus;
        ProgressBar _pb;

        public CustomViewHolder(View itemView) {
            super(itemView);
            _singerName = itemView.findViewById(R.id.txt_SingerName);
            _approveStatus = itemView.findViewById(R.id.txt_ApproveStatus);
            _trackName = itemView.findViewById(R.id.txt_TrackName);
            _downloadStatus = itemView.findViewById(R.id.txt_DownloadStatuss);
            _pb = itemView.findViewById(R.id.progress);

        }
    }
}

/*
 * Shows karaoke requests in a RecyclerView, one row each, with singer, track, status, local-file
 * availability and a progress bar. refreshData reloads the rows from a map keyed by request id
 * and, depending on the request type and the id it is given, clears or restores the highlighted
 * row, writing the status and selected id into static fields on KaraokeScreen. onBindViewHolder
 * picks texts and backgrounds from the request status, the track's isFileExist flag, and whether
 * its media item id is in the shared AppVariable list. Tapping a row highlights it, queues a
 * download when the file is missing, and reports the request to the hosting context.
 * previousSelectedItem and SelectedView are static, so every instance of this adapter shares them.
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
import com.veldelor.karaokequeue.KaraokeEnums;
import com.veldelor.karaokequeue.MusicQueueEnums;
import com.veldelor.karaokequeue.callbacks.IEnablebuttonsCallbackKaraoke;
import com.veldelor.karaokequeue.callbacks.IKaraokeRequestStringCallback;
import com.veldelor.karaokequeue.model.MT_KaraokeRequest;
import com.veldelor.karaokequeue.view.KaraokeClsRequestmanager;
import com.veldelor.karaokequeue.view.KaraokeScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Implements the karaoke request callback so it can pass itself to
 * KaraokeClsRequestmanager.DownloadSong as the caller.
 */
public class CustomKaraokeAdapter extends RecyclerView.Adapter<CustomKaraokeAdapter.CustomViewHolder> implements IKaraokeRequestStringCallback  {

    /**
     * Row data in the map's iteration order; RecyclerView positions index into this list.
     */
    public ArrayList<MT_KaraokeRequest> _requests;
    /**
     * The constructor copies the given map into this one, but refreshData later replaces it with
     * the caller's own map.
     */
    LinkedHashMap<Long, MT_KaraokeRequest> _musiclist = new LinkedHashMap<>();
    Context _context;
    /**
     * Position of the tapped, focused row, or -1 for none; onBindViewHolder compares it with each
     * position to choose the focused drawable.
     */
    int row_index = -1;
    /**
     * Last tapped row view; the next tap returns it to an unfocused background.
     */
    public static View previousSelectedItem;
    /**
     * View bound to the request whose id equals selectedRequestId, drawn with
     * karaoketrack_bgselected.
     */
    public static View SelectedView;

    /**
     * Receives one flag per bind: 1 for the row at row_index, 0 for any other row; refreshData
     * empties it.
     */
    public ArrayList<Integer> arrayList =new ArrayList<>();
    /**
     * Id of the selected request; -1 means none.
     */
    public long selectedRequestId = -1L;
    /**
     * Position of the selected request in _requests, or -1.
     */
    public int pos = -1;

    public CustomKaraokeAdapter(Context context, LinkedHashMap<Long, MT_KaraokeRequest> musiclist)
    {
        _context = context;
        this._musiclist.clear();
        this._musiclist.putAll(musiclist);
        // LinkedHashMap keeps insertion order, so rows appear in the order the requests were put
        // into the map.
        _requests = new ArrayList<>(musiclist.values());
    }

    /**
     * Reqid is the request to keep selected (negative for none), and requestType decides which
     * selection state is reset.
     */
    public void refreshData(LinkedHashMap<Long, MT_KaraokeRequest> musiclist,long Reqid,KaraokeEnums.RequestType requestType) {
        _requests.clear();
        // Keeps the caller's map itself rather than a copy; _requests changes only when this
        // method runs again.
        this._musiclist = musiclist;
        _requests.addAll(musiclist.values());
        notifyDataSetChanged();

        this.notifyDataSetChanged();
        selectedRequestId=Reqid;
        arrayList.clear();
        // restore or clear the highlighted request after the list is reloaded
        if(requestType ==KaraokeEnums.RequestType.RefreshList ) {
            if(Reqid<0)
            {
                previousSelectedItem=  null;
                row_index=  -1;
                SelectedView=null;
                KaraokeScreen.status = null;
                pos=-1;
                KaraokeScreen.selectedRequest=-1;
            }
            else {
                pos = -1;
                // Linear scan that keeps the last matching index; if the id is absent, pos stays
                // -1. For example, with Reqid 42 and no request with id 42, row_index becomes -1
                // and KaraokeScreen.status becomes null.
                for (int i = 0; i < _requests.size(); i++) if (_requests.get(i).id == Reqid) pos = i;
                // The view previously marked as selected becomes the one that the next tap resets.
                previousSelectedItem = SelectedView;
                row_index = pos;
                KaraokeScreen.status = pos < 0 ? null : _requests.get(pos).RequestStatus;
                KaraokeScreen.selectedRequest=(int)Reqid;

            }
        }
        // DeleteTrack drops the focused row, because positions shift once a row is removed;
        // SelectedView and pos are still kept unless Reqid is negative.
        if(requestType==KaraokeEnums.RequestType.DeleteTrack)
        {
            previousSelectedItem=  null;
            row_index=  -1;
        }

        // This check runs for every request type, so a negative id always clears SelectedView, the
        // screen status and pos.
        if (Reqid<0)
        {
            SelectedView=null;
            KaraokeScreen.status = null;
            pos=-1;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(_context).inflate(R.layout.karoake_item, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomKaraokeAdapter.CustomViewHolder holder, int position) {
        // An exception, for example a non-numeric isFileExist, is logged and ends this bind early,
        // so a recycled holder keeps whatever it showed before for the fields not yet set.
        try {

            holder._singerName.setText("Singer: " + _requests.get(position).SingerName);
            holder._trackName.setText("Track: " + _requests.get(position).TrackRequested.Title);
            holder._pb.setProgress(_requests.get(position).Progress);

            // The text set here can be replaced by the availability block below and by the Playing
            // and Paused checks further down.
            if (_requests.get(position).RequestStatus == MusicQueueEnums.TrackStatus.Approved) {
                holder._approveStatus.setText("Status: Ready to Play");
                holder._pb.setVisibility(View.INVISIBLE);


            } else {
                holder._approveStatus.setText("Status: UnApproved");
            }

            // A null flag is written back into the model as "0", so later parses, including the
            // one in the tap handler, treat the file as missing.
            if (_requests.get(position).TrackRequested.isFileExist == null) {
                _requests.get(position).TrackRequested.isFileExist = "0";
            }
            // Only the value 1 means a local file is present; any other number counts as missing,
            // and text that is not a number throws NumberFormatException.
            if (Integer.parseInt(_requests.get(position).TrackRequested.isFileExist) == 1) {
                holder._approveStatus.setText("Status: Ready to Play");
                holder._downloadStatus.setVisibility(View.INVISIBLE);
                holder._pb.setVisibility(View.INVISIBLE);

                // Once the file is present, its media item id is removed from the shared pending
                // list in AppVariable, which the music queue adapter also reads and writes.
                if (AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)) {
                    AppVariable.getInstance().list.remove(_requests.get(position).TrackRequested.MediaItemId);
                }
            } else {
                holder._approveStatus.setText("Status: Not Ready to Play");
                holder._downloadStatus.setVisibility(View.VISIBLE);

                // Being in the shared list means a download was queued earlier by a tap on this
                // row or on another row.
                if(AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)){

                    holder._downloadStatus.setText("Availability: Queued for download");
                    holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.whitwColor));
                    holder._pb.setVisibility(View.VISIBLE);

                } else{
                    holder._downloadStatus.setText("Availability: File Not Available Locally");
                    holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.red_color));
                    holder._pb.setVisibility(View.VISIBLE);

                }
            }
            // Playing and Paused are checked last, so they override any status text set above.
            if(_requests.get(position).RequestStatus==MusicQueueEnums.TrackStatus.Playing)
            {
                holder._approveStatus.setText("Status: Playing");
                holder._approveStatus.setVisibility(View.VISIBLE);
            }

            if(_requests.get(position).RequestStatus==MusicQueueEnums.TrackStatus.Paused)
            {
                holder._approveStatus.setText("Status: Paused");
                holder._approveStatus.setVisibility(View.VISIBLE);
            }


            // The focused row gets a focused drawable that depends on the file flag. For example,
            // if row 2 was tapped and its isFileExist is "0", it gets trackbgselected_nofile.
            if (row_index == position) {
                if(Integer.parseInt(_requests.get(position).TrackRequested.isFileExist)==1){
                    holder.itemView.setBackgroundResource(R.drawable.karaoketrack_bgfocused);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.trackbgselected_nofile);

                }

                arrayList.add(1);
            } else {
                if(Integer.parseInt(_requests.get(position).TrackRequested.isFileExist)==1){
                    holder.itemView.setBackgroundResource(R.drawable.karaoketrack_bg);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.trackbg_nofile);
                }
                arrayList.add(0);
            }

            // The selected request overrides either background; since views are recycled,
            // SelectedView ends up as whichever view last bound this request.
            if(selectedRequestId==_requests.get(position).id)
            {
                SelectedView=holder.itemView;
                SelectedView.setBackgroundResource(R.drawable.karaoketrack_bgselected);
                pos=position;
            }

            // The listener captures this bind's position and holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must implement IEnablebuttonsCallbackKaraoke, because the
                    // handler's last step casts to it; the empty catch discards any exception
                    // thrown here.
                    try {
                        // Stored so that later binds draw this row with the focused drawable.
                        row_index = position;

                        // Returns the previously tapped view to an unfocused background before the
                        // new one is focused.
                        if (previousSelectedItem != null) {
                            if (Integer.parseInt(_requests.get(position).TrackRequested.isFileExist) == 1) {
                                previousSelectedItem.setBackgroundResource(R.drawable.karaoketrack_bg);
                            } else {
                                previousSelectedItem.setBackgroundResource(R.drawable.trackbg_nofile);

                            }
                        }


                        // A row with no local file also asks KaraokeClsRequestmanager to download
                        // the track, shows the queued text at once, and adds the id to the shared
                        // list so later binds keep showing "Queued for download".
                        if (Integer.parseInt(_requests.get(position).TrackRequested.isFileExist) == 1) {

                            v.setBackgroundResource(R.drawable.karaoketrack_bgfocused);
                        } else {
                            v.setBackgroundResource(R.drawable.trackbgselected_nofile);

                            // The media item id is passed as a string through concatenation with
                            // "".
                            KaraokeClsRequestmanager.getInstance().DownloadSong(CustomKaraokeAdapter.this, _context, _requests.get(position).TrackRequested.MediaItemId + "");
                            holder._downloadStatus.setText("Availability: Queued for download");
                            holder._downloadStatus.setTextColor(_context.getResources().getColor(R.color.whitwColor));
                            if (!AppVariable.getInstance().list.contains(_requests.get(position).TrackRequested.MediaItemId)) {
                                AppVariable.getInstance().list.add(_requests.get(position).TrackRequested.MediaItemId);
                            }
                        }
                        previousSelectedItem = v;
                        // Tapping the selected request redraws it as selected and publishes its
                        // status to KaraokeScreen; tapping another row repaints SelectedView so it
                        // keeps its selected look.
                        if(selectedRequestId == _requests.get(position).id){
                            SelectedView = v;
                            SelectedView.setBackgroundResource(R.drawable.karaoketrack_bgselected);
                            pos = position;

                            KaraokeScreen.status = _requests.get(position).RequestStatus;


                        }else{
                            if(SelectedView != null) {
                                SelectedView.setBackgroundResource(R.drawable.karaoketrack_bgselected);
                            }
                        }


                        ((IEnablebuttonsCallbackKaraoke) _context).EnableBottombuttons((long) _requests.get(position).id, _requests.get(position).RequestStatus, _requests.get(position).TrackRequested);

                    } catch (Exception ex) {}
                }
            });
        } catch (NumberFormatException e) {
            // Logs the failed parse of isFileExist; the row keeps the values set before the
            // failure.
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
     * PostRequest, success and error have empty bodies, so a finished or failed download changes
     * nothing in this adapter; rows change only on later binds.
     */
    @Override
    public void PostRequest(String pUrl, KaraokeEnums.RequestType pRequestType, HashMap<String, String> pData) {

    }

    @Override
    public void success(String response, KaraokeEnums.RequestType requestType) {

    }

    @Override
    public void error(VolleyError error, KaraokeEnums.RequestType requestType) {

    }

    /**
     * Looks up the row's child views once per inflated view so that rebinding does not search the
     * view tree again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder  {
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
            _downloadStatus=itemView.findViewById(R.id.txt_DownloadStatus);
            _pb=itemView.findViewById(R.id.progress);
        }
    }
}

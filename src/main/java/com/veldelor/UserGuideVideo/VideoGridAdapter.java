/*
 * Binds a list of VideoItem entries to grid cells, reusing inflated cells through a holder kept as
 * the view tag, loading each thumbnail with Glide and showing the title in black. A tap on a cell
 * whose video URL is non-empty records its position as selected, redraws the grid so only that
 * cell is shaded, and passes the item to the listener. Otherwise a short toast is shown. Pressing
 * a cell tilts it, and releasing or cancelling levels it again.
 */
package com.veldelor.UserGuideVideo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.veldelor.R;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no cell is shaded until the first tap that succeeds.
     */
    private int selectedPosition = -1;
    private final Context context;
    private final ArrayList<VideoItem> videos;
    private final LayoutInflater inflater;
    private final OnVideoClickListener listener;

    public interface OnVideoClickListener {
        void onVideoClick(VideoItem videoItem);
    }

    public VideoGridAdapter(Context context, ArrayList<VideoItem> videos, OnVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_guide_items, parent, false);
            holder = new VideoViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.iconimage);
            holder.title = convertView.findViewById(R.id.icontext);
            // Keeping the holder as the tag lets recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        VideoItem videoItem = videos.get(position);
        holder.title.setText(videoItem.getTitle());
        holder.title.setTextColor(Color.BLACK);

        Glide.with(context)
                .load(videoItem.getThumbnailUrl())
                .placeholder(R.drawable.loading_preview)
                .error(R.drawable.loading_preview)
                .into(holder.thumbnail);

        // Both branches set a colour, so a recycled cell never keeps an earlier cell's shading;
        // 0x22000000 is black at alpha 0x22.
        convertView.setBackgroundColor(position == selectedPosition ? 0x22000000 : 0x00000000);

        convertView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate()
                        .rotationX(5f)
                        .rotationY(-5f)
                        .setDuration(120)
                        .start();
            }
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate()
                        .rotationX(0f)
                        .rotationY(0f)
                        .setDuration(120)
                        .start();
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            return false;
        });

        convertView.setOnClickListener(v -> {
            // A null or empty URL changes neither the selection nor calls the listener.
            if (videoItem.getVideoUrl() != null && !videoItem.getVideoUrl().isEmpty()) {
                selectedPosition = position;
                // Redrawing every cell clears the shading from the previously selected one.
                notifyDataSetChanged();
                listener.onVideoClick(videoItem);
            } else {
                Toast.makeText(context, "No video available for " + videoItem.getTitle(), Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    static class VideoViewHolder {
        ImageView thumbnail;
        TextView title;
    }
}

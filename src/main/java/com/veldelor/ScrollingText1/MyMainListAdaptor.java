/*
 * Shows a list of ScrollingTextItem entries, each row a text view coloured with the item's
 * background and font colours. The caller's list is kept by reference, so outside changes need
 * refreshList or another notify call. Taps on a row's text reach the listener given to
 * setClickListener, with that row's adapter position.
 */
package com.veldelor.ScrollingText1;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennorex.mtlite.ScrollingText.ScrollingTextItem;
import com.veldelor.R;

import java.util.ArrayList;

public class MyMainListAdaptor extends RecyclerView.Adapter<MyMainListAdaptor.MyViewHolder> {

    private Activity context;
    RecyclerView recyclerView;
    private int selectedItem = 0;
    int selectedPosition = -1;
    private TextView textView;
    private onItemClickListiner clickListiner;
    private LinearLayout itemparent;
    public int row_index;
    private ArrayList<ScrollingTextItem> arrayList;
    private int position = 0;

    public MyMainListAdaptor(Activity activity, ArrayList<ScrollingTextItem> arrayList, int position) {
        this.context = activity;
        this.arrayList = arrayList;
        this.position = position;
    }


    /**
     * Rebinds every visible row after bulk edits to the shared list.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public MyMainListAdaptor.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.scrollingtextlistitem, parent, false);

        return new MyMainListAdaptor.MyViewHolder(view);
    }


    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.textView.setText(arrayList.get(position).Messagetext);
        holder.textView.setBackgroundColor(Color.parseColor(arrayList.get(position).BackgroundColor));
        holder.textView.setTextColor(Color.parseColor(arrayList.get(position).FontColor));

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Rows after the removed one shift down, so removing 2 from five items makes old item 3 become
     * position 2. An out-of-range index throws before any notification is sent.
     */
    public void removeItem(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView textView;
        LinearLayout relativeLayout;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);



            // Sets the adapter-wide field, so it ends up holding the layout of the last row
            // created.
            itemparent = itemView.findViewById(R.id.itemparent);

            textView.setClickable(true);
            textView.setOnClickListener(this);

        }



        @Override
        public void onClick(View view) {



            // Without a listener, taps are ignored. The position may be NO_POSITION (-1) while a
            // layout update is pending.
            if (clickListiner!= null) {
                clickListiner.onClick(view, getAdapterPosition());


            }
        }
    }


    public void setClickListener(onItemClickListiner clickListener) {
        this.clickListiner  = clickListener;
    }
}

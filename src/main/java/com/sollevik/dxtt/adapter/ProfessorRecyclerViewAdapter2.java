/*
 * Shows Categoryd experts in the same item_article rows and ViewHolder as
 * HomeAskRecyclerViewAdapter, and reports taps to one optional listener with the row's current
 * position.
 */
package com.sollevik.dxtt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.bean.Categoryd;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the expert list: photo, name and description.
 */
public class ProfessorRecyclerViewAdapter2 extends RecyclerView.Adapter<HomeAskRecyclerViewAdapter.ViewHolder> {

    /**
     * Extends the home adapter's listener, so implementers also supply onItemLongClick, though
     * this adapter reports only taps.
     */
    public interface OnItemClickListener extends HomeAskRecyclerViewAdapter.OnItemClickListener {
    }

    private final Context context;
    private final List<Categoryd> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ProfessorRecyclerViewAdapter2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Categoryd getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends and notifies only the new range: with 3 rows shown, adding 2 inserts positions 3 and
     * 4.
     */
    public void addData(List<Categoryd> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public HomeAskRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the home adapter's holder and layout, so both lists look alike.
        return new HomeAskRecyclerViewAdapter.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeAskRecyclerViewAdapter.ViewHolder holder, int position) {
        Categoryd item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.describe.setText(item.getDescribe());
        Glide.with(context).load(item.getImg()).placeholder(R.drawable.ic_launcher).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it indexes the list as it stands
                    // then.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

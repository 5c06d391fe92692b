/*
 * Holds a growing list of Categorya items and binds each to the item_article layout, loading its
 * picture with Glide. Taps and long presses are passed to one optional listener with the row's
 * current position.
 */
package com.sollevik.dxtt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevik.dxtt.R;
import com.sollevik.dxtt.bean.Categorya;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an article list: picture, title and description.
 */
public class HomeAskRecyclerViewAdapter extends RecyclerView.Adapter<HomeAskRecyclerViewAdapter.ViewHolder> {

    /**
     * Callers receive the tapped view and its adapter position and look the item up with getItem.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context context;
    /**
     * The adapter owns this list; it is changed only through addData.
     */
    private final List<Categorya> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HomeAskRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Categorya getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends and notifies only the new range: with 3 rows shown, adding 2 inserts positions 3 and
     * 4.
     */
    public void addData(List<Categorya> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Categorya item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.describe.setText(item.getDescribe());
        // The launcher icon shows until the picture has loaded.
        Glide.with(context).load(item.getImg()).placeholder(R.drawable.ic_launcher).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays right after rows are inserted above.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so it does not also fire the normal
                // click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Package-visible and static so ProfessorRecyclerViewAdapter2 can reuse it with the same
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView title;
        final TextView describe;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_img);
            title = view.findViewById(R.id.item_title);
            describe = view.findViewById(R.id.item_describe);
        }
    }
}

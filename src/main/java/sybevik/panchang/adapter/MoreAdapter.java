/*
 * Shows each string in titles as one row inflated from adpater_more. Each click reports the
 * position of the row to OnItemClick. The array is indexed directly by position, so the row count
 * is its length.
 */
package sybevik.panchang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sybevik.panchang.R;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MyViewHolder> {

    private String[] titles;
    OnItemClick onItemClick;

    public MoreAdapter(String[] titles, OnItemClick onItemClick) {
        this.titles = titles;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Kept on the holder because holders are reused, so a click reports the row bound last.
        holder.position = position;
        holder.title.setText(titles[position]);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_more, parent, false);
        return new MyViewHolder(view);
    }

    public interface OnItemClick {
        void OnItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        public int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the adapter's listener field at click time, not one copied into the holder.
            onItemClick.OnItemClick(position);
        }
    }
}

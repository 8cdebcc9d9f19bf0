package com.adssdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.BaseAdModel;
import com.adssdk.OnLoadMoreListener;

import java.util.List;

/**
 * Stand-in for the ads SDK's list adapter base: rows with model id 1 show the given layout as a
 * plain native-ad placeholder, the others go to the subclass; binding the last row asks for more.
 */
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NATIVE_AD = 1;
    private final Activity activity;
    private final List<? extends BaseAdModel> list;
    private final int adLayout;
    private final OnLoadMoreListener onLoadMore;

    public NativeAdsListAdapter(Activity activity, List<? extends BaseAdModel> list, int adLayout, OnLoadMoreListener onLoadMore) {
        this.activity = activity;
        this.list = list;
        this.adLayout = adLayout;
        this.onLoadMore = onLoadMore;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getModelId() == TYPE_NATIVE_AD ? TYPE_NATIVE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NATIVE_AD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(adLayout, parent, false)) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_NATIVE_AD) {
            onAbstractBindViewHolder(holder, position);
        }
        if (onLoadMore != null && position == getItemCount() - 1) {
            onLoadMore.onLoadMore();
        }
    }
}

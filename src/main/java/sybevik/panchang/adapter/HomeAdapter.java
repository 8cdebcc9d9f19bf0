/*
 * Shows ListBean rows as article cards inflated from item_article, through the onAbstract hooks of
 * NativeAdsListAdapter. The constructor gives the same list, a native ad card layout and the
 * load-more listener to that base class. A row shows its text as the title and its date in the
 * second field, and read rows have grey titles. When maxId is set above a bound row's id, binding
 * that row calls OnNextLoad. isDate is read when a holder is constructed, so setDate affects only
 * holders created afterwards.
 */
package sybevik.panchang.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnLoadMoreListener;
import com.adssdk.adapter.NativeAdsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import sybevik.panchang.R;
import sybevik.panchang.bean.ListBean;

public class HomeAdapter extends NativeAdsListAdapter {

    public static final int ITEM_NATIVE_AD = 1;
    public static final int ITEM_NORMAL = 0;
    private boolean isDate;
    private HashMap<Integer, String> categoryNames;
    private ArrayList<ListBean> homeBeen;
    private OnClick onClick;
    /**
     * Zero means no override, and the image from the layout stays as it is.
     */
    private int imageRes = 0;
    private Context context;
    /**
     * Starts at 0, so with non-negative ids OnNextLoad is never called until setMaxId raises it.
     */
    private int maxId = 0;
    private OnLoadMore onLoadMore;
    private OnNextLoad onNextLoad;

    public HomeAdapter(ArrayList<ListBean> homeBeen, OnClick onClick, OnLoadMore onLoadMore, OnNextLoad onNextLoad, Activity context) {
        super(context, homeBeen, R.layout.ads_native_unified_card, onLoadMore);

        this.homeBeen = homeBeen;
        this.onClick = onClick;
        this.context = context;
        this.onLoadMore = onLoadMore;
        this.onNextLoad = onNextLoad;

    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            // Positions at or past the end of the list are skipped, so the holder keeps whatever
            // it showed before.
            if (homeBeen.size() > position) {
                ListBean articleBean = homeBeen.get(position);

                articleViewHolder.position = position;
                articleViewHolder.title.setText(articleBean.getText());
                articleViewHolder.category.setText(articleBean.getDate());

                // One image resource is used for every row. The check means a reset to 0 does not
                // clear images already set on reused holders.
                if (imageRes != 0) {
                    articleViewHolder.mainImage.setImageResource(imageRes);
                }

                // Rows already read are shown grey, the others black.
                articleViewHolder.title.setTextColor(articleBean.isRead() ? Color.GRAY : Color.BLACK);

                // Called on every bind of such a row, so scrolling past several rows can call it
                // many times. For example, with maxId 50 a row with id 40 calls it and a row with
                // id 50 does not.
                if (maxId > articleBean.getId()) {
                    if (onNextLoad != null) {
                        onNextLoad.onNextLoad();
                    }
                }
            }
        }

    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    public void setDate(boolean date) {
        isDate = date;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public interface OnNextLoad {
        void onNextLoad();
    }

    public interface OnLoadMore extends OnLoadMoreListener {
        @Override
        void onLoadMore();
    }

    public interface OnClick {
        void onCustomItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        int position;
        TextView title, category;
        ImageView mainImage;
        OnClick onClick;
        View mainView, viewTrans;

        public ArticleViewHolder(View view, OnClick onClick) {
            super(view);

            this.onClick = onClick;
            title = view.findViewById(R.id.item_tv_title);
            category = view.findViewById(R.id.item_tv_category);
            mainImage = view.findViewById(R.id.item_iv_main);
            // Reads isDate at construction time, so the divider is shown or hidden per holder and
            // is not updated on rebind.
            view.findViewById(R.id.ll_divider).setVisibility(isDate ? View.VISIBLE : View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }
    }

}

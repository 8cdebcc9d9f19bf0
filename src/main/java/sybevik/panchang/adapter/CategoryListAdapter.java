/*
 * Shows a list of CategoryBean rows in a RecyclerView, inflating each row from the layout resource
 * given to the constructor. In image mode a row shows the category's image resource. In textual
 * mode the image is hidden and a backing TextView shows the first word of the name on a colour
 * drawn at random from a fixed palette. Each click is passed to OnCustomClick with the position
 * stored when the row was last bound. setTextual changes only rows bound after the call.
 */
package sybevik.panchang.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import sybevik.panchang.R;
import sybevik.panchang.bean.CategoryBean;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /**
     * Starts false, so rows use image mode until setTextual(true) is called.
     */
    private boolean isTextual = false;
    private String[] colors = new String[]{
            "#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51",
            "#00c26e"};
    private ArrayList<CategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    private int layoutRes;

    public CategoryListAdapter(ArrayList<CategoryBean> categoryBeen, OnCustomClick onCustomClick, int layoutRes) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
    }

    /**
     * Keeps the text before the first space: "Sun Rise" gives "Sun". The name is not trimmed here,
     * so " Sun" gives an empty string, because split puts an empty element first.
     */
    private String getFilterString(String categoryName) {
        if (categoryName.contains(" ")) {
            return categoryName.split(" ")[0];
        } else {
            return categoryName;
        }
    }

    /**
     * nextInt's bound is exclusive, so this returns 0 to 8. A new Random is made on each call, so
     * a row's colour can change every time it is rebound.
     */
    private int getRandomNum() {
        return new Random().nextInt(9);
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onCreateViewHolder always returns an ArticleViewHolder, so this check passes for every
        // holder.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            CategoryBean articleBean = categoryBeen.get(position);

            // The holder is reused for other rows, so the click handler reads this field to report
            // the row bound last.
            articleViewHolder.position = position;
            articleViewHolder.category.setText(articleBean.getCategoryName().trim());
            if (isTextual) {
                articleViewHolder.mainImage.setVisibility(View.GONE);
                articleViewHolder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                // The full name is trimmed for the label above, but the untrimmed name is passed
                // here.
                articleViewHolder.tvBack.setText(getFilterString(articleBean.getCategoryName()));
            } else {
                articleViewHolder.mainImage.setImageResource(articleBean.getCategoryImage());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    public void setTextual(boolean isTextual) {
        this.isTextual = isTextual;
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        int position;
        TextView category, tvBack;
        ImageView mainImage;
        OnCustomClick onClick;

        public ArticleViewHolder(View view, OnCustomClick onClick) {
            super(view);

            this.onClick = onClick;
            category = view.findViewById(R.id.item_cat_tv);
            mainImage = view.findViewById(R.id.item_cat_iv);
            tvBack = view.findViewById(R.id.item_cat_tv_back);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }
    }
}

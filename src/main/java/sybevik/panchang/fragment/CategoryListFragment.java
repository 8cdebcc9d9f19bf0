/*
 * Shows the sub-categories of catId as a two-column grid and opens ZodiacActivity for the tapped
 * one. DataFromDB reads them from the database through fetchCategoryData, which also receives the
 * twelve zodiac drawables and the image argument. When that read returns nothing, handleCat
 * fetches the categories from the server, stores them with insertCat and starts another
 * DataFromDB. Views are found and loading starts only when the arguments carry a nonzero cat_id.
 */
package sybevik.panchang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.activity.ZodiacActivity;
import sybevik.panchang.adapter.CategoryListAdapter;
import sybevik.panchang.bean.CatBean;
import sybevik.panchang.bean.CategoryBean;
import sybevik.panchang.network.NetworkUtil;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class CategoryListFragment extends Fragment implements CategoryListAdapter.OnCustomClick {
    private View view, llNoData;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<CategoryBean> categoryBeen;
    private Activity activity;
    private DbHelper dbHelper;
    private boolean isTypePdf, isWebView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int catId = 0, image;
    private boolean isDate;
    /**
     * The twelve drawables, in order from zodiac_1 to zodiac_12, go to fetchCategoryData on each
     * read.
     */
    int[] imagesRashi = {
            R.drawable.zodiac_1, R.drawable.zodiac_2, R.drawable.zodiac_3,
            R.drawable.zodiac_4, R.drawable.zodiac_5, R.drawable.zodiac_6,
            R.drawable.zodiac_7, R.drawable.zodiac_8, R.drawable.zodiac_9,
            R.drawable.zodiac_10, R.drawable.zodiac_11, R.drawable.zodiac_12
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initObjects();
        return view;
    }

    private void initObjects() {
        dbHelper = AppApplication.getInstance().getDBObject();

        Bundle data = getArguments();
        if (data != null) {
            catId = data.getInt("cat_id");
            image = data.getInt("image");
            isTypePdf = data.getBoolean("_Click_Article", false);
            isDate = data.getBoolean("month", false);
            isWebView = data.getBoolean("web_view", false);

            // With no arguments or a catId of 0, the views are not looked up and nothing loads, so
            // the layout shows as inflated.
            if (catId != 0) {
                initViews();
                new DataFromDB().execute();
            }
        }
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh is turned off; the grid reloads only through DataFromDB.
        swipeRefreshLayout.setEnabled(false);

        llNoData = view.findViewById(R.id.ll_no_data);
    }

    @Override
    public void onCustomItemClick(int position) {
        // Offline, a toast is shown but the category still opens.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }

        openCat(position);
    }

    private void openCat(int position) {
        // The extras carry the tapped position and the category's name, id and image, with data
        // false, month true and _Click_Article false.
        Intent i = new Intent(activity, ZodiacActivity.class);
        i.putExtra("position", position);
        i.putExtra("Title", categoryBeen.get(position).getCategoryName());
        i.putExtra("cat_id", categoryBeen.get(position).getCategoryId());
        i.putExtra("data", false);
        i.putExtra("month", true);
        i.putExtra("image", categoryBeen.get(position).getCategoryImage());
        i.putExtra("_Click_Article", false);
        activity.startActivity(i);
    }

    /**
     * llNoData is set up by initViews, which the nonzero catId path runs before any DataFromDB
     * reaches here.
     */
    private void setUpList() {
        llNoData.setVisibility(View.GONE);


        mAdapter = new CategoryListAdapter(categoryBeen, this, R.layout.item_grid);
        mRecyclerView.setAdapter(mAdapter);
    }

    class DataFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // categoryBeen is assigned on the worker thread and read in onPostExecute once
                    // the task ends.
                    categoryBeen = dbHelper.fetchCategoryData(catId, imagesRashi, image);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null or empty result falls through to a server fetch.
            if (categoryBeen != null && categoryBeen.size() > 0) {
                setUpList();
            } else {
                handleCat();
            }
        }
    }

    private void handleCat() {
        // Offline with an empty DB shows the no-data message in place of the loader.
        if (!SupportUtil.isNotConnected(activity)) {

            // The request names the app's package and catId, and the fragment's hashCode goes
            // along with it.
            NetworkUtil.getCatData(activity.getPackageName(), catId, hashCode(), new TypeToken<List<CatBean>>() {
            }.getType(), new NetworkUtil.OnNetworkCall<List<CatBean>>() {
                @Override
                public void onFailure() {
                    showNoData();
                }

                @Override
                public void onResponse(final List<CatBean> response) {
                    if (response != null && response.size() > 0) {
                        // The categories are stored first, so the new DataFromDB reads them back
                        // and builds the grid from the database.
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                dbHelper.insertCat(response);
                                new DataFromDB().execute();
                                return null;
                            }
                        });
                    } else {
                        // An empty response and a failure end the same way as being offline.
                        showNoData();
                    }
                }
            });
        } else {
            showNoData();
        }
    }

    private void showNoData() {
        // Shows the no-data text in place of the progress bar and leaves the grid as it is.
        view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
    }

}

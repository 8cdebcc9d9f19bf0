/*
 * Shows a category's articles as a paged list backed by the local database. Each resume runs
 * DataFromDB, which reads rows into homeBeen. On the first pass of a non-favourites list it also
 * calls fetchLatestData for the newest page. A server page goes through DataInsert into the
 * database and then through another DataFromDB. Scrolling calls back through onLoadMore or
 * onNextLoad into loadMoreData, which asks for the page older than the last row. isNetWorkCall,
 * isFirstHit, canLoadMore and the load-more footer's visibility are shared state that decide
 * whether a request starts and when the empty view shows.
 */
package sybevik.panchang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.helper.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sybevik.panchang.AppApplication;
import sybevik.panchang.R;
import sybevik.panchang.activity.DescActivity;
import sybevik.panchang.adapter.HomeAdapter;
import sybevik.panchang.bean.HomeBean;
import sybevik.panchang.bean.ListBean;
import sybevik.panchang.bean.ServerBean;
import sybevik.panchang.network.ApiEndpointInterface;
import sybevik.panchang.network.NetworkUtil;
import sybevik.panchang.util.AppConstant;
import sybevik.panchang.util.DbHelper;
import sybevik.panchang.util.SupportUtil;

public class CategoryFragment extends Fragment implements HomeAdapter.OnLoadMore, HomeAdapter.OnClick, HomeAdapter.OnNextLoad, SwipeRefreshLayout.OnRefreshListener, SupportUtil.OnCustomResponse {
    private View view, llNoData, tvNoData, pbLoader, viewLoadMore;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<ListBean> homeBeen = new ArrayList<>();
    private Activity activity;
    private DbHelper dbHelper;
    private ApiEndpointInterface apiEndpointInterface;
    private boolean isTypePdf, isWebView, isDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isFirstHit stays true until the first request ends or is skipped; until then showNoData does
     * nothing, so the loader is not replaced by the empty view too early.
     */
    private boolean canLoadMore = true, isNotFavTab = true, isFirstHit = true, isMoreIds = true;
    private int image;
    private String query = "", ids[];
    /**
     * subCatID, when nonzero, is the id sent to the server in place of catId.
     */
    private int catId = 0, subCatID;
    private final Handler handler = new Handler();
    private boolean isNetWorkCall = false;
    String TAG = "amit";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        // Order matters: initDataFromArg fills image, isDate and isNotFavTab, and initViews finds
        // the RecyclerView, before setupList builds the adapter.
        initObjects();
        initDataFromArg();
        initViews();
        setupList();
        return view;
    }

    private void initObjects() {
        dbHelper = AppApplication.getInstance().getDBObject();
        apiEndpointInterface = AppApplication.getInstance().getNetworkObject();
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        llNoData = view.findViewById(R.id.ll_no_data);
        viewLoadMore = view.findViewById(R.id.ll_load_more);
        tvNoData = view.findViewById(R.id.tv_no_data);
        pbLoader = view.findViewById(R.id.player_progressbar);
    }

    private void hideView(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    private void initDataFromArg() {
        Bundle data = getArguments();
        if (data != null) {
            catId = data.getInt("cat_id");
            subCatID = data.getInt("data", 0);
            isWebView = data.getBoolean("web_view", false);
            isTypePdf = data.getBoolean("_Click_Article", false);
            isDate = data.getBoolean("month", false);
            image = data.getInt("image");

            // query is read only for a nonzero catId; otherwise it stays empty, and a missing
            // string also falls back to empty so the contains check below cannot meet null.
            if (catId != 0) {
                query = data.getString("query");
            }

            if (query == null) {
                query = "";
            }
            // A query naming the favourite column marks the favourites tab, which does not fetch
            // from the server: refresh, the paging listeners and the first-hit fetch all check
            // this flag.
            isNotFavTab = !query.contains(DbHelper.COLUMN_FAV);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up rows changed while the fragment was hidden.
        new DataFromDB().execute();
    }


    private void setupList() {
        // Passing null for the load-more and next-load listeners leaves the favourites tab without
        // paging.
        mAdapter = new HomeAdapter(homeBeen, this, isNotFavTab ? this : null, isNotFavTab ? this : null, activity);
        mAdapter.setImageRes(image);
        mAdapter.setDate(isDate);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        // Lists of the PDF type do not open DescActivity from a tap.
        if (!isTypePdf) {
            Intent i = new Intent(activity, DescActivity.class);
            i.putExtra("data", homeBeen.get(position).getId());
            i.putExtra("query", query);
            i.putExtra("cat_id", catId);
            i.putExtra("web_view", isWebView);
            activity.startActivity(i);
        }
    }

    @Override
    public void onCustomResponse(boolean canLoadMore) {
        viewLoadMore.setVisibility(View.GONE);
        if (!isMoreIds) this.canLoadMore = canLoadMore;
    }

    @Override
    public void onRefresh() {
        if (isNotFavTab) {
            fetchLatestData(true);
        }
    }

    private int getCatId() {
        // With catId 7 and subCatID 0 this returns 7; with subCatID 15 it returns 15.
        return subCatID == 0 ? catId : subCatID;
    }

    private void fetchLatestData(final boolean isLatest) {
        // MAX_VALUE asks for the newest page. For older pages the last row's id is the cursor:
        // rows ending at id 4512 send 4512.
        long id = AppConstant.MAX_VALUE;
        if (!isLatest) {
            id = homeBeen.get(homeBeen.size() - 1).getId();
        }

        // One request at a time. A call made while one is in flight or offline takes the else
        // branch, which ends the first hit, stops the refresh spinner, frees the footer and may
        // show the empty view.
        if (!isNetWorkCall && !SupportUtil.isNotConnected(activity)) {
            isNetWorkCall = true;
            NetworkUtil.getPreviousContentCatId(getCatId(), id, hashCode(), new TypeToken<List<ServerBean>>() {
            }.getType(), new NetworkUtil.OnNetworkCall<List<ServerBean>>() {
                @Override
                public void onFailure() {
                    // The no-data text replaces the loader only when the very first request fails
                    // and nothing is cached.
                    if (isFirstHit && (homeBeen == null || homeBeen.size() < 1)) {
                        view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                    }

                    isNetWorkCall = false;
                    swipeRefreshLayout.setRefreshing(false);
                    // A failed page frees the footer, so the next scroll can ask again.
                    viewLoadMore.setVisibility(View.GONE);
                    isFirstHit = false;
                }

                @Override
                public void onResponse(List<ServerBean> response) {
                    isNetWorkCall = false;
                    isFirstHit = false;
                    swipeRefreshLayout.setRefreshing(false);

                    // Rows are written to the database and shown after DataInsert re-reads them;
                    // onCustomResponse hides the footer.
                    if (response != null && response.size() > 0) {
                        new DataInsert(response, isLatest).execute();
                        onCustomResponse(true);
                    } else {
                        // An empty page shows the empty view only if nothing is listed; for an
                        // older page it also hides the footer.
                        showNoData();
                        if (!isLatest) onCustomResponse(false);
                    }
                }
            });
        } else {
            isFirstHit = false;
            swipeRefreshLayout.setRefreshing(false);
            viewLoadMore.setVisibility(View.GONE);
            showNoData();
        }
    }

    private void loadMoreData() {
        if (isNetWorkCall) return;
        // A visible footer means a page is already in flight. Paging needs at least 10 rows, so a
        // list shorter than one page does not ask for more; with 10 rows, the 10th row's id is
        // sent as the cursor.
        if (viewLoadMore.getVisibility() == View.GONE && homeBeen != null && homeBeen.size() > 9 && canLoadMore) {
            viewLoadMore.setVisibility(View.VISIBLE);
            fetchLatestData(false);
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onNextLoad() {
        loadMoreData();
    }

    private void showNoData() {
        // Before the first request ends the loader stays; after it, an empty list shows the
        // no-data layout.
        if (!isFirstHit) {
            if (homeBeen == null || homeBeen.size() < 1) {
                ViewUtil.setVisibility(llNoData, View.VISIBLE);
            }
        }
    }

    private void showNoDataViews() {
        showView(llNoData);
        showView(tvNoData);
        hideView(pbLoader);
    }

    private void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void sendGA(HomeBean data) {
    }

    /**
     * Stores one server page under catId in the background, then starts DataFromDB so the new rows
     * reach the list.
     */
    class DataInsert extends AsyncTask<Void, Void, Void> {
        private List<ServerBean> idBeen;
        private boolean isLatest;

        DataInsert(List<ServerBean> idBeen, boolean isLatest) {
            this.idBeen = idBeen;
            this.isLatest = isLatest;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.insertArticle(idBeen, catId, activity.getApplicationContext(), isTypePdf, isLatest);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DataFromDB().execute();
        }
    }

    /**
     * homeBeen is the same list the adapter holds, so the rows are read into a list of the task's
     * own and homeBeen is refilled in place on the main thread, then notified.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {
        private final ArrayList<ListBean> rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // fetchHomeData fills rows with the entries matching query and catId.
                    dbHelper.fetchHomeData(rows, query, catId, activity);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Like fetchHomeData, the list is replaced only when rows came back.
            if (rows.size() > 0) {
                homeBeen.clear();
                homeBeen.addAll(rows);
            }
            // While isFirstHit is true, each read also asks for the newest page; once a request
            // ends, reads use the database only.
            if (isNotFavTab && isFirstHit) {
                fetchLatestData(true);
            }

            if (homeBeen.size() > 0) {
                llNoData.setVisibility(View.GONE);
                // Clearing the recycled pool discards holders bound to the old rows, so every row
                // is bound again.
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            } else if (!isFirstHit || !isNotFavTab) {
                ViewUtil.setVisibility(llNoData, View.VISIBLE);
            }
        }
    }
}

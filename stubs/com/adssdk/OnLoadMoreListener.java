package com.adssdk;

/**
 * Stand-in for the ads SDK's listener for a list bound to its last row.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}

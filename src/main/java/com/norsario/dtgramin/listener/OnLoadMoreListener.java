/*
 * Declares one no-argument callback, onLoadMore, that implementers supply for callers to invoke.
 */
package com.norsario.dtgramin.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}

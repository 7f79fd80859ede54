/*
 * Keeps the name TextView of a recycled row, so getView can skip findViewById.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.widget.TextView;

class SearchListAdapterViewHolder {
    final SearchListAdapter adapter;
    TextView major_search_name;

    SearchListAdapterViewHolder(SearchListAdapter adapter) {
        this.adapter = adapter;
    }
}

// Stand-in for BRVAH v3's row long-click listener (not served); true consumes the long press.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    @SuppressWarnings("rawtypes")
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}

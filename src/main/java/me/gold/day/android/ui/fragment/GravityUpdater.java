/*
 * Sets a message view's alignment once the view is laid out. Text that wraps onto more than one
 * line aligns left, single-line text aligns right, and both are vertically centred.
 */
package me.gold.day.android.ui.fragment;

import android.view.Gravity;

class GravityUpdater implements Runnable {
    
    final LiveRoomFragment.ItemAdapter adapter;
    final LiveRoomFragment.ItemAdapter.ItemHolder holder;
    
    GravityUpdater(final LiveRoomFragment.ItemAdapter adapter, final LiveRoomFragment.ItemAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before layout, which falls into the right-aligned branch.
        int lines = holder.textView.getLineCount();
        if (lines > 1) {
            holder.textView
                    .setGravity(Gravity.LEFT
                            | Gravity.CENTER_VERTICAL);
        } else {
            holder.textView
                    .setGravity(Gravity.RIGHT
                            | Gravity.CENTER_VERTICAL);
        }
    }
}

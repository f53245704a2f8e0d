/*
 * Opens the web screen on the wine shop page when the wine row's button is tapped. It passes the
 * same url and isWinePage extras as tapping the wine row itself.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import me.gold.day.android.ui.WebActivity;

class WineClickListener implements View.OnClickListener {
    
    final FindFragment.EventListAdapter adapter;
    
    WineClickListener(final FindFragment.EventListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent();
        intent.setClass(adapter.fragment.getActivity(), WebActivity.class);
        intent.putExtra("url", "http://shop.example/wine");
        intent.putExtra("isWinePage", true);
        adapter.fragment.startActivity(intent);
    }
}

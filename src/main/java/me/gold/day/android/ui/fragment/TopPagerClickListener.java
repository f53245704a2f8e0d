/*
 * Handles a tap on one carousel page. It records an analytics event with parameters built from the
 * page's event, and records a second event when getModular() returns 2. It then opens the intent
 * built for the event if one is produced. A null event does nothing.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.gold.day.entity.MyEventInfo;

import me.gold.day.android.event.EventIntentFactory;
import me.gold.day.android.tools.AnalyticsTracker;

class TopPagerClickListener implements View.OnClickListener {
    
    final FindFragment.TopPagerAdapter adapter;
    final int position;
    
    TopPagerClickListener(final FindFragment.TopPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MyEventInfo event = adapter.events.get(position);
        if(event != null) {
            AnalyticsTracker.trackEvent(adapter.fragment.context, "find_header_click", EventIntentFactory.buildParams(event));
            if(event.getModular() == 2) {
                AnalyticsTracker.trackEvent(adapter.fragment.context, "firm_offer_account_find_header");
            }
            Intent intent = EventIntentFactory.buildIntent(adapter.fragment.getActivity(), event);
            if(intent != null) {
                adapter.fragment.startActivity(intent);
            }
        }
    }
}

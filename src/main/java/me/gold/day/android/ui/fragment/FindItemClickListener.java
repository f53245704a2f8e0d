/*
 * Opens a screen for a tapped list row. The online-account row opens the web screen with the
 * fragment's fetched url and a title, and the HGS-account row opens the personal account screen.
 * The wine row opens the web screen at a shop address with isWinePage set. Header rows, null items
 * and other item types do nothing.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gold.day.entity.EventInfo;
import cn.gold.day.res.R;

import me.gold.day.android.event.EventType;
import me.gold.day.android.ui.WebActivity;
import me.gold.day.android.ui.open_account.PersonalHGSOnlineAccountActivity;

class FindItemClickListener implements AdapterView.OnItemClickListener {
    
    final FindFragment fragment;
    
    FindItemClickListener(final FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = null;
        // header rows have no event item
        if (position < fragment.listView.getHeaderViewsCount()) {
            return;
        }
        // The parent's adapter wraps the header views, so the raw position, header rows included,
        // maps directly to the event.
        EventInfo event = (EventInfo) parent.getAdapter()
                .getItem(position);
        if(event == null) return;
        if (event.getItemType() == EventType.TYPE_ONLINE_ACCOUNT) {
            intent = new Intent();
            intent.setClass(fragment.getActivity(),
                    WebActivity.class);
            // This is null if LoadUrlTask has not finished or got no response.
            intent.putExtra("url", fragment.url);
            intent.putExtra(
                    "title",
                    fragment.getActivity().getResources()
                            .getString(R.string.account_online));
            fragment.startActivity(intent);
        } 
        else if (event.getItemType() == EventType.TYPE_HGS_ACCOUNT) {
            intent = new Intent();
            intent.setClass(fragment.getActivity(),
                    PersonalHGSOnlineAccountActivity.class);
            fragment.startActivity(intent);
        } 
        else if (event.getItemType() == EventType.TYPE_WINE) {
            intent = new Intent();
            intent.setClass(fragment.getActivity(),
                    WebActivity.class);
            intent.putExtra("url", "http://shop.example/wine");
            intent.putExtra("isWinePage", true);
            fragment.startActivity(intent);
        }
        
    }
}

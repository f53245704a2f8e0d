/*
 * Click handler for one carousel dot: tapping it moves the fragment's top pager to the page index
 * the dot was created with.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class DotClickListener implements View.OnClickListener {
    
    final int position;
    final FindFragment fragment;
    
    DotClickListener(final FindFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.topPager.setCurrentItem(position);
    }
}

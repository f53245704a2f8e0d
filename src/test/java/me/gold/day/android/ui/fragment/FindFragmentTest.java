/*
 * Tests the Discover tab by opening the exchange-choice activity against the local backend and
 * waiting for its fetches. The tests then check the list rows, the banner pager and its dots,
 * pull-to-refresh, click targets, the analytics log, the wine notice flag, and the hidden state
 * after recreation. The helpers send raw touch events, tap banner pages, and pop the next started
 * Intent.
 */
package me.gold.day.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.gold.day.entity.EventInfo;
import cn.gold.day.res.R;

import java.time.Duration;
import java.util.Collections;

import me.gold.day.android.Backend;
import me.gold.day.android.ui.WebActivity;
import me.gold.day.android.ui.open_account.PersonalChooseExchangeActivity;
import me.gold.day.android.ui.open_account.PersonalHGSOnlineAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	/**
	 * The banner fetch requests this path; counting it in backend.requests shows how many
	 * refreshes ran.
	 */
	static final String EVENTS = "event/list/2";

	@Rule
	public Backend backend = new Backend();

	ActivityController<PersonalChooseExchangeActivity> controller;
	FindFragment fragment;

	void open() throws InterruptedException {
		controller = Robolectric.buildActivity(PersonalChooseExchangeActivity.class).setup();
		Backend.settle();
		// The fragment is looked up only after settling, so its views and fetched data are in
		// place.
		fragment = (FindFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frag_container);
	}

	/**
	 * Sends a down at y 10, then one move and an up at 10+dy, so dy is exactly the distance the
	 * pull view measures from the down point.
	 */
	void drag(int dy) throws InterruptedException {
		View list = fragment.findViewById(R.id.pull_refresh_list);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 10 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
		// Settles so that any refresh fetch started by the release has finished before the test
		// checks.
		Backend.settle();
	}

	/**
	 * Each call removes one Intent from the queue, and it gives null when nothing more has been
	 * started.
	 */
	Intent started() {
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	Intent clickRow(int position) {
		// Goes through the list's item click listener with a null view. Position 0 is the banner
		// header, and positions 1 to 3 are the fixed rows.
		fragment.listView.performItemClick(null, position, position);
		return started();
	}

	Intent clickPage(int position) {
		// Jumps without animation and idles the looper, so the pager lays out the new page before
		// it is tapped.
		fragment.topPager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < fragment.topPager.getChildCount(); i++) {
			View page = fragment.topPager.getChildAt(i);
			// Taps only the page whose left edge equals the scroll offset, which is the page on
			// screen; the other pages the pager keeps are skipped.
			if (page.getLeft() == fragment.topPager.getScrollX()) {
				page.performClick();
			}
		}
		return started();
	}

	View banner() {
		return fragment.headerView.findViewById(R.id.topPagerLayout);
	}

	@Test
	public void opensWithBannerRowsAndUpdatedLabel() throws Exception {
		open();
		ListAdapter rows = fragment.listView.getAdapter();
		// One header plus three fixed rows, and the items at positions 1 to 3 carry types 1 to 3.
		assertEquals(4, rows.getCount());
		for (int type = 1; type <= 3; type++) {
			assertEquals(type, ((EventInfo) rows.getItem(type)).getItemType());
		}
		assertEquals(3, fragment.topPager.getAdapter().getCount());
		TextView label = (TextView) ((ViewGroup) fragment.findViewById(R.id.pull_refresh_list)).getChildAt(0);
		// The header label, child 0 of the pull view, must hold a timestamp shaped like yyyy-MM-dd
		// HH:mm.
		assertTrue(label.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void onlyAPullPastTheThresholdRefreshes() throws Exception {
		open();
		// At the default density of 1 the threshold is 60px: a 30px drag only hides the header,
		// while a 300px drag refreshes and fetches the events again.
		drag(30);
		assertEquals(1, Collections.frequency(backend.requests, EVENTS));
		drag(300);
		assertEquals(2, Collections.frequency(backend.requests, EVENTS));
	}

	@Test
	public void bannerScrollsEveryFiveSecondsWrapsAndDotsFollow() throws Exception {
		open();
		ViewGroup dots = (ViewGroup) fragment.headerView.findViewById(R.id.dotlayout);
		assertEquals(3, dots.getChildCount());
		for (int page : new int[] {1, 2, 0}) {
			// Each 5-second idle runs one scroll, so the pages go 1, 2 and back to 0, and the
			// selected dot follows.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(page, fragment.topPager.getCurrentItem());
			assertTrue(dots.getChildAt(page).isSelected());
		}
		// Tapping a dot jumps to its page and moves the selection away from the old dot.
		dots.getChildAt(2).performClick();
		assertEquals(2, fragment.topPager.getCurrentItem());
		assertTrue(dots.getChildAt(2).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
	}

	@Test
	public void bannerHidesWithoutEventsAndStaysWhenTheFetchFails() throws Exception {
		open();
		// A null answer makes the server return 404, so this refresh fails and the three earlier
		// pages stay.
		backend.answers.put(EVENTS, null);
		drag(300);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(3, fragment.topPager.getAdapter().getCount());
		// An empty data array is a successful fetch with no events, which hides the banner.
		backend.answers.put(EVENTS, "{\"data\": []}".getBytes());
		drag(300);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void bannerTapTracksAndOpensTheEventsPage() throws Exception {
		open();
		assertEquals(PersonalChooseExchangeActivity.class.getName(), clickPage(0).getComponent().getClassName());
		// The second log entry under the tracker's tag is the event id logged for the tap on page
		// 0.
		assertEquals("firm_offer_account_find_header", ShadowLog.getLogsForTag("AnalyticsTracker").get(1).msg);
		Intent web = clickPage(1);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://localhost:8090/page/news.html", web.getStringExtra("url"));
		// Page 2 opens nothing, yet its tap is still tracked, which makes four log entries in all.
		assertNull(clickPage(2));
		assertEquals(4, ShadowLog.getLogsForTag("AnalyticsTracker").size());
	}

	@Test
	public void rowsOpenTheirPagesAndTheWineFlagShowsUntilTheWinePageOpens() throws Exception {
		open();
		// Row 0 is the banner header and opens nothing.
		assertNull(clickRow(0));
		Intent online = clickRow(1);
		assertEquals("http://localhost:8090/page/find.html", online.getStringExtra("url"));
		assertEquals(fragment.getString(R.string.account_online), online.getStringExtra("title"));
		assertEquals(PersonalHGSOnlineAccountActivity.class.getName(), clickRow(2).getComponent().getClassName());
		// A freshly built wine row shows the notice flag while no wine-page time is stored.
		View wine = fragment.listView.getAdapter().getView(3, null, fragment.listView);
		assertEquals(View.VISIBLE, wine.findViewById(R.id.notice_flag).getVisibility());
		wine.findViewById(R.id.opend_accound_red_wine).performClick();
		Intent winePage = started();
		assertTrue(winePage.getBooleanExtra("isWinePage", false));
		// Tapping the wine button and tapping the wine row start Intents with the same extras.
		assertEquals(winePage.getExtras().toString(), clickRow(3).getExtras().toString());
		// Opening the wine page stores the time, after which a newly built wine row hides the
		// flag.
		Robolectric.buildActivity(WebActivity.class, winePage).setup();
		wine = fragment.listView.getAdapter().getView(3, null, fragment.listView);
		assertEquals(View.GONE, wine.findViewById(R.id.notice_flag).getVisibility());
	}

	@Test
	public void aRecycledWineRowShowsTheControlsOfItsNewRow() throws Exception {
		open();
		ListAdapter rows = fragment.listView.getAdapter();
		// Binds row 1 into a view first built for row 3, to check that the recycled view resets
		// the controls that only the wine row shows.
		View row = rows.getView(1, rows.getView(3, null, fragment.listView), fragment.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iconMore).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.opend_accound_red_wine).getVisibility());
	}

	@Test
	public void hiddenTabIsHiddenAgainAfterRecreation() throws Exception {
		open();
		// Hides the fragment, then recreates the activity to check that the hidden state is
		// restored.
		controller.get().getSupportFragmentManager().beginTransaction().hide(fragment).commit();
		controller.recreate();
		Backend.settle();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frag_container).isHidden());
	}

	@Test
	public void failedUrlFetchShowsNetworkToast() throws Exception {
		// Set before open, so the first url/find request fails and the fragment must show the
		// network_problem toast.
		backend.answers.put("url/find", null);
		open();
		assertEquals(fragment.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
	}
}

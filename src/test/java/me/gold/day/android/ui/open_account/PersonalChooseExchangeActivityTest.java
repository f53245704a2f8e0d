package me.gold.day.android.ui.open_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.gold.day.res.R;

import me.gold.day.android.Backend;
import me.gold.day.android.ui.WebActivity;
import me.gold.day.android.ui.fragment.FindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalChooseExchangeActivityTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Set by open, so every test must call open before click or any direct use.
	 */
	PersonalChooseExchangeActivity activity;

	void open(Intent intent) throws InterruptedException {
		activity = Robolectric.buildActivity(PersonalChooseExchangeActivity.class, intent).setup().get();
		Backend.settle();
	}

	/**
	 * Returns null when the click started no activity, because the shadow has nothing queued.
	 */
	Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTitleExchangesAndTheDiscoverTab() throws Exception {
		open(null);
		assertEquals("\u5728\u7ebf\u5f00\u6237", activity.getTitle());
		ViewGroup exchanges = (ViewGroup) activity.findViewById(R.id.lin_exchanges);
		assertTrue(exchanges.isShown());
		assertEquals(5, exchanges.getChildCount());
		Fragment find = activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
		assertTrue(find instanceof FindFragment);
		assertEquals(View.GONE, find.getView().findViewById(R.id.titleBar).getVisibility());
	}

	@Test
	public void exchangesOpenTheirPagesWithTheSource() throws Exception {
		open(new Intent().putExtra("source", "banner"));
		// Tiangui is the one entry that opens a WebActivity with a URL and a title instead of an
		// exchange page.
		Intent tiangui = click(R.id.account_tiangui);
		assertEquals(WebActivity.class.getName(), tiangui.getComponent().getClassName());
		assertEquals("http://localhost:8090/page/account.html", tiangui.getStringExtra("url"));
		assertEquals(activity.getString(R.string.account_online), tiangui.getStringExtra("title"));
		// ids and pages are parallel arrays: the click on ids[i] must start pages[i], each
		// carrying the source given at open.
		int[] ids = {R.id.account_hgs, R.id.account_ningbo, R.id.account_dalian, R.id.account_qindao};
		Class<?>[] pages = {PersonalHGSOnlineAccountActivity.class, PersonalYSSOnlineAccountActivity.class,
				PersonalDJSOnlineAccountActivity.class, PersonalQDXHSOnlineAccountActivity.class};
		for (int i = 0; i < ids.length; i++) {
			Intent intent = click(ids[i]);
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			assertEquals("banner", intent.getStringExtra("source"));
		}
	}

	@Test
	public void withoutSourceForwardsEmptyAndOtherViewsOpenNothing() throws Exception {
		open(null);
		// With no launch intent, the source is passed on as an empty string rather than missing.
		assertEquals("", click(R.id.account_hgs).getStringExtra("source"));
		// myClick is called directly with a view it does not handle, and the assertion below
		// checks that nothing is started.
		activity.myClick(activity.findViewById(R.id.frag_container));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void accountResultShowsExchangesAndOtherResultsClose() throws Exception {
		open(null);
		View exchanges = activity.findViewById(R.id.lin_exchanges);
		// The exchanges are hidden first so that only the result handler can make them visible
		// again.
		exchanges.setVisibility(View.GONE);
		activity.onActivityResult(PersonalChooseExchangeActivity.REQUEST_CODE_ACCOUNT, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, exchanges.getVisibility());
		assertFalse(activity.isFinishing());
		// A cancelled result on the same request code finishes the activity instead of showing the
		// exchanges.
		activity.onActivityResult(PersonalChooseExchangeActivity.REQUEST_CODE_ACCOUNT, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}
}

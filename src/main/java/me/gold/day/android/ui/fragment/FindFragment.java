/*
 * Shows a pull-to-refresh list of entries under a header carousel of promoted events. onCreateView
 * inflates the layout and calls initViews, which starts LoadUrlTask, wires the list and header,
 * and calls setRefreshing; the pull-down callback then runs LoadEventsTask. Its background step
 * stores header events in topEvents and returns the default entry list. Back on the UI thread it
 * fills the adapter and, when topEvents is non-empty, calls setupTopPager to build one page and
 * one dot per event. The carousel scrolls on its own only while onVisibilityChanged reports the
 * fragment as visible, and the separate listener classes reach back into this fragment's fields.
 */
package me.gold.day.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gold.day.entity.EventInfo;
import cn.gold.day.entity.MyEventInfo;
import cn.gold.day.entity.response.CommonResponse;
import cn.gold.day.entity.response.CommonResponse4List;
import cn.gold.day.res.R;
import cn.gold.day.util.DensityUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.event.EventType;
import me.gold.day.android.image.DisplayOptionsFactory;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.service.EventService;
import me.gold.day.android.service.UrlService;
import me.gold.day.android.tools.ViewHolderUtil;
import me.gold.day.android.ui.liveroom.common.LogUtil;
import me.gold.day.android.ui.liveroom.common.PreferenceUtil;
import me.gold.day.android.ui.liveroom.common.ScreenUtil;
import me.gold.day.android.ui.liveroom.util.DateFormatter;
import me.gold.day.android.view.AutoScrollViewPager;

public class FindFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Only pull-down refresh is enabled, in initViews; pull-up loading is switched off.
	 */
	private PullToRefreshListView refreshList;
	private ImageLoader imageLoader;

	private EventListAdapter eventAdapter;
	/**
	 * Set in onAttach and stays null before that; row inflation, toasts and the event fetch all
	 * use it.
	 */
	Context context = null;

	/**
	 * Milliseconds between automatic carousel page changes: 5000 is five seconds. It is applied in
	 * setupTopPager.
	 */
	long autoScrollInterval = 5000;

	public static final String TAG = "FindFragment";

	
	/**
	 * Address of the page opened by the online-account row. LoadUrlTask fills it, so it stays null
	 * until that fetch succeeds.
	 */
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	View rootView = null;
	/**
	 * Written on the background thread by LoadEventsTask and read on the UI thread in
	 * onEventsLoaded. If the fetch throws or the response is null, it keeps the events from the
	 * previous refresh.
	 */
	List<MyEventInfo> topEvents = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On re-creation this re-applies the hidden state that onSaveInstanceState stored, so a
		// fragment that was hidden does not show again.
		if(savedInstanceState != null) {
			LogUtil.log(TAG, "onSaveInstanceState != null");
			if(savedInstanceState.getBoolean("isHidden")) {
				LogUtil.log(TAG, "onSaveInstanceState != null && isHidden == true");
				this.getFragmentManager().beginTransaction().hide(this).commit();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.log(TAG, "onSaveInstanceState");
		// Read back under the same key in onCreate.
		outState.putBoolean("isHidden", this.isHidden());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be set before initViews runs, because findViewById looks views up through
		// it.
		rootView = inflater.inflate(R.layout.fragmet_find, null);
		initViews();
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log(TAG, "onPause");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log(TAG, "onResume");
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		super.onVisibilityChanged(isVisible);
		LogUtil.log(TAG, "isVisible=" + isVisible);
		// topPager is assigned in initViews, so nothing is started or stopped before the views
		// exist.
		if(rootView != null) {
			if(isVisible) {
				topPager.startAutoScroll();
			} else {
				topPager.stopAutoScroll();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log(TAG, "isVisibleToUser=" + isVisibleToUser);
	}

	public View findViewById(int id) {
		// Returns null until onCreateView has inflated the layout.
		return rootView == null ? null : rootView.findViewById(id);
	}
	
	public void initViews() {

		// Runs independently of the event load started below. The url stays null until this task
		// completes.
		new LoadUrlTask().execute();
		
		// When the argument isFormOAccount is true, the title bar is hidden.
		if(this.getArguments() != null && this.getArguments().getBoolean("isFormOAccount", false)) {
			this.findViewById(R.id.titleBar).setVisibility(View.GONE);
		}
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		if (title != null) {
			title.setText(getResources().getString(R.string.tab_main_find));
		}
		imageLoader = ImageLoader.getInstance();
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setPullLoadEnabled(false);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setOnRefreshListener(this);
		// The adapter starts empty. Resource 0 is never used for inflation, because getView
		// inflates its own row layout.
		eventAdapter = new EventListAdapter(context, 0,
				new ArrayList<EventInfo>());
		listView = refreshList.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		// A 0.5dp divider, converted to pixels for the screen density.
		listView.setDividerHeight(DensityUtil.dipToPx(this.getActivity(), 0.5f));
		listView.setDivider(getResources().getDrawable(R.drawable.app_common_list_divider));
		//创建顶部推荐布局
		headerView = View.inflate(this.getActivity(), R.layout.find_item_head_view, null);
		topPager = (AutoScrollViewPager) headerView.findViewById(R.id.autoViewPager);
		
		// The header goes in before setAdapter, which older ListView versions require. It also
		// shifts row positions, which is why FindItemClickListener skips header positions.
		listView.addHeaderView(headerView);
		listView.setAdapter(eventAdapter);

		long time = System.currentTimeMillis();
		String text = DateFormatter.format(new Date(time),
				"yyyy-MM-dd HH:mm");
		refreshList.setLastUpdatedLabel(text);
		listView.setOnItemClickListener(new FindItemClickListener(this));
		// Starts a refresh with zero delay, so the list is loaded when it is first shown.
		refreshList.setRefreshing(true, 0l);
	}

	ListView listView;


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Each pull-down starts a new LoadEventsTask; there is no check for one still running.
		new LoadEventsTask().execute();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	//创建ListItem
	class EventListAdapter extends ArrayAdapter<EventInfo> {

		// the enclosing fragment, used by the separate listener classes
		final FindFragment fragment = FindFragment.this;

		/**
		 * This is the same list object handed to the superclass, so clear and add on the adapter
		 * are what getView reads here.
		 */
		List<EventInfo> items;

		public EventListAdapter(Context context, int resource,
				List<EventInfo> objects) {
			super(context, resource, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so bindItem resets visibilities on every call rather than
			// trusting the recycled row's state.
			View view = convertView;
			if (view == null) {
				view = View.inflate(context, R.layout.item_find_frag_list, null);
			}
			bindItem(view, items.get(position), position);
			return view;
		}

		void bindItem(View view, EventInfo item, int position) {

			final TextView titleView = ViewHolderUtil.<TextView> get(view,
					R.id.title);
			final ImageView imageView = ViewHolderUtil.<ImageView> get(view,
					R.id.img);
			final ImageView noticeFlag = ViewHolderUtil.<ImageView> get(view,
					R.id.notice_flag);
			final Button button = ViewHolderUtil.<Button> get(view,
					R.id.opend_accound_red_wine);
			final ImageView moreIcon = ViewHolderUtil.<ImageView> get(view,
					R.id.iconMore);
			
			if (titleView != null) {
				titleView.setText(item.getTitle());
			}
			// Only item types above zero get an icon, taken from the item's drawable id.
			if(item.getItemType() > 0) {
				imageView.setImageDrawable(getResources().getDrawable(item.getDrawableId()));
			}
			// The flag is hidden and the more icon shown first; the wine item changes both.
			if (noticeFlag != null) {
				noticeFlag.setVisibility(View.GONE);
			}
			moreIcon.setVisibility(View.VISIBLE);
			if (item.getItemType() == EventType.TYPE_WINE) {
				if (noticeFlag != null) {
					noticeFlag.setVisibility(View.VISIBLE);
					
				}
				// The flag shows on the wine row only while the long stored under TAG is 0. Any
				// positive stored value hides it, and the default 0L means nothing has been stored
				// yet.
				long lastClickTime = PreferenceUtil.getLong(FindFragment.this.getActivity(), TAG, TAG, 0L);
				if(lastClickTime > 0) {
					if(noticeFlag != null) {
						noticeFlag.setVisibility(View.GONE);
					}
				}
				// On the wine row the button replaces the more icon. INVISIBLE keeps the icon's
				// space in the layout.
				button.setVisibility(View.VISIBLE);
				moreIcon.setVisibility(View.INVISIBLE);
				if (button != null) {
					button.setOnClickListener(new WineClickListener(this));
				}
			}
			// The online-account and HGS-account rows never show the button.
			if (item.getItemType() == EventType.TYPE_ONLINE_ACCOUNT) {
				button.setVisibility(View.GONE);
			}
			if (item.getItemType() == EventType.TYPE_HGS_ACCOUNT) {
				button.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Backs the carousel with one prebuilt view per event. Positions are taken modulo the event
	 * count, so with 3 events pager position 7 uses view 7 % 3 = 1. getCount returns the view
	 * count, which setupTopPager makes equal to the event count.
	 */
	public class TopPagerAdapter extends PagerAdapter {

		// the enclosing fragment, used by the separate listener classes
		final FindFragment fragment = FindFragment.this;

		private List<View> pageViews;
		List<MyEventInfo> events;

		public TopPagerAdapter(List<View> pageViews, List<MyEventInfo> events) {
			this.pageViews = pageViews;
			this.events = events;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			position = position % events.size();
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			position = position % events.size();
			// The page view is added to the container and its image is loaded every time the page
			// is instantiated, with display options derived from the screen.
			container.addView(pageViews.get(position), 0);

			View view = pageViews.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.item_img);
			String imgUrl = events.get(position).getImageUrl();
			imageLoader.displayImage(imgUrl, imageView, DisplayOptionsFactory
					.create(FindFragment.this.getActivity(), ScreenUtil.getScreenValue(
							FindFragment.this.getActivity(),
							true)));

			// Each instantiation attaches a new listener holding the wrapped index.
			view.setOnClickListener(new TopPagerClickListener(this, position));
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page objects are the views themselves, so identity is the match.
			return view == object;
		}

	}

	AutoScrollViewPager topPager = null;
	View headerView = null;

	/**
	 * Rebuilds the carousel from events: new page views, a new adapter, auto-scroll at
	 * autoScrollInterval, and a dot row to match. A null or empty list returns before anything
	 * changes, leaving any earlier carousel in place.
	 */
	void setupTopPager(List<MyEventInfo> events) {
		// Normally already set in initViews; this lookup covers the case where it is still null.
		if (topPager == null) {
			topPager = (AutoScrollViewPager) headerView.findViewById(R.id.autoViewPager);
		}
		if(events == null || events.size() == 0) {
			return;
		}
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < events.size(); i++) {
			View view = View.inflate(getActivity(),
					R.layout.item_toppager_find, null);
			views.add(view);
		}

		TopPagerAdapter adapter = new TopPagerAdapter(views, events);
		topPager.setAdapter(adapter);
		topPager.startAutoScroll();
		topPager.setInterval(autoScrollInterval);
		topPager.setCurrentItem(0);
		topPager
				.setOnPageChangeListener(new TopPagerPageListener());

		final LinearLayout pagerLayout = (LinearLayout)headerView.findViewById(R.id.dotlayout);
		if(pagerLayout != null) {
			pagerLayout.setVisibility(View.VISIBLE);
			// Old dots are removed from the layout and from the list, so dot i matches page i of
			// the new adapter. Each dot is a 5dp square with 2dp left and right margins.
			pagerLayout.removeAllViews();
			dots.clear();
			int width = DensityUtil.dipToPx(getActivity(), 5);
			int marginRight = DensityUtil.dipToPx(getActivity(), 2);
			for(int i=0; i< views.size(); i++) {
				TextView dot = new TextView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				params.setMargins(marginRight, 0, marginRight, 0);
				dot.setLayoutParams(params);
				dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_top_dot_bg));
				pagerLayout.addView(dot);
				
				dot.setOnClickListener(new DotClickListener(this, i));
				dots.add(dot);
				
			}
			
		}
		// The first dot is marked to match setCurrentItem(0).
		selectedDot = dots.get(0);
		selectedDot.setSelected(true);
	}
	
	/**
	 * Indicator views in page order. Dot i jumps to page i through DotClickListener.
	 */
	private ArrayList<View> dots = new ArrayList<View>();
	
	/**
	 * The currently highlighted dot. onPageSelected swaps it.
	 */
	View selectedDot = null;
	
	private class TopPagerPageListener  implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// The pager position wraps onto the dot count: with 3 dots, position 4 selects dot 4 %
			// 3 = 1.
			int current = position % dots.size();
			if(current < dots.size()) {
				selectedDot.setSelected(false);
				selectedDot = dots.get(current);
				selectedDot.setSelected(true);
			}
		}
		
	}
	

	// 获取H5页面的url
	class LoadUrlTask extends AsyncTask<Void, Void, CommonResponse<String>> {

		@Override
		protected CommonResponse<String> doInBackground(Void... params) {
			// Fetches the url off the UI thread.
			return loadUrl(params);
		}

		@Override
		protected void onPostExecute(CommonResponse<String> result) {
			onUrlLoaded(result);
		}

		protected CommonResponse<String> loadUrl(Void... params) {
			UrlService urlService = new UrlService(FindFragment.this.getActivity());
			return urlService.fetchUrl();
		}

		protected void onUrlLoaded(CommonResponse<String> loadResult) {
			// A null response shows the network-problem toast. A non-null one stores getData(),
			// even when that is null.
			if (loadResult != null) {
				setUrl(loadResult.getData());
				
			} else {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.network_problem), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
	
	// 加载数据方式
	class LoadEventsTask extends
			AsyncTask<String, Void, List<EventInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<EventInfo> doInBackground(
				String... params) {
			return loadEvents(params);
		}

		@Override
		protected void onPostExecute(List<EventInfo> result) {
			onEventsLoaded(result);
		}

		protected List<EventInfo> loadEvents(
				String... params) {
			try {
				// A failure here is only printed, so the list below still fills with the default
				// entries.
				CommonResponse4List<MyEventInfo> response = EventService.fetchEvents(FindFragment.this.context, "2");
				if (response != null) {
					topEvents = response.getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list rows always come from EventType.getDefaultEvents; only the header depends
			// on the network response.
			return EventType.getDefaultEvents(context);
		}

		protected void onEventsLoaded(List<EventInfo> loadResult) {
			// The fragment may have been detached while the task ran. Returning here avoids
			// touching its views and resources.
			if(!FindFragment.this.isAdded()) {
				return;
			}
			// Both refresh indicators are completed, then the last-updated label is set to the
			// current time.
			refreshList.onPullDownRefreshComplete();
			refreshList.onPullUpRefreshComplete();
			long time = System.currentTimeMillis();
			String text = DateFormatter.format(new Date(time),
					"yyyy-MM-dd HH:mm");
			refreshList.setLastUpdatedLabel(text);
			super.onPostExecute(loadResult);
			
			// The header section is shown and rebuilt when there are events, and hidden when there
			// are none.
			View pagerLayout = headerView.findViewById(R.id.topPagerLayout);
			if(topEvents != null && topEvents.size() > 0) {
				if(pagerLayout != null) {
					pagerLayout.setVisibility(View.VISIBLE);
				}
				setupTopPager(topEvents);
			} else {
				if(pagerLayout != null) {
					pagerLayout.setVisibility(View.GONE);
				}
			}
			// A non-empty result replaces all rows. A null or empty result keeps the old rows and
			// shows the network-problem toast.
			if ((loadResult != null && loadResult.size() > 0)) {
				eventAdapter.clear();
				for (EventInfo item : loadResult) {
					eventAdapter.add(item);
				}
				eventAdapter.notifyDataSetChanged();

			} else {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.network_problem), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}

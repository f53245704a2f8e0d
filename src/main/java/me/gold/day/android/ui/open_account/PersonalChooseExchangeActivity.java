/*
 * Lets the user pick where to open an account online. Four choices each start their own account
 * activity and forward the intent's "source" extra. The fifth opens a WebActivity on a URL fetched
 * in the background. onCreate sets the title, starts the fetch with AccountUrlTask and places a
 * FindFragment flagged with "isFormOAccount". The fetched URL is kept in accountUrl, which stays
 * null until the task's onPostExecute stores it, so a tap on that choice before then passes a null
 * url.
 */
package me.gold.day.android.ui.open_account;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.gold.day.res.R;
import cn.gold.day.entity.response.CommonResponse;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.UrlService;
import me.gold.day.android.ui.WebActivity;
import me.gold.day.android.ui.fragment.FindFragment;
import me.gold.day.android.ui.liveroom.util.StringUtil;

/**
 * 在线开户第一页面
 */
public class PersonalChooseExchangeActivity extends BaseActivity {
	public static final String TAG = "PersonalChooseExchangeActivity";
	/**
	 * Only a result with this request code and RESULT_OK keeps the page open, as onActivityResult
	 * shows.
	 */
	public static final int REQUEST_CODE_ACCOUNT = 100;

	private Context context;
	String accountUrl;

	private String source;

	public String getAccountUrl() {
		return accountUrl;
	}

	public void setAccountUrl(String accountUrl) {
		this.accountUrl = accountUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_exchanges_new);

		context = this;
		source = getIntent().getStringExtra("source");
		initTitle();
		// The task runs off the main thread, and its result comes back later on the main thread
		// through onPostExecute, after onCreate has returned.
		new AccountUrlTask().execute();

		FindFragment fragment = new FindFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFormOAccount", true);
		fragment.setArguments(bundle);
		// A recreated page keeps the restored fragment, which hides itself again when it was hidden.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, fragment).commit();
		}

	}

	public void initTitle() {
		setAppCommonTitle("\u5728\u7ebf\u5f00\u6237");
	}

	/**
	 * Handles clicks on the exchange choices by matching the view id, and a view whose id matches
	 * none of them does nothing.
	 */
	public void myClick(View v) {

		String url;

		int id = v.getId();
		if (id == R.id.account_tiangui) {
			url = getAccountUrl();
			Intent intent_ag = new Intent();
			intent_ag.setClass(context, WebActivity.class);
			intent_ag.putExtra("url", url);
			intent_ag.putExtra("title", context.getResources().getString(R.string.account_online));
			startActivity(intent_ag);
		} else if (id == R.id.account_hgs) {

			Intent intent_hgs = new Intent();
			intent_hgs.setClass(context, PersonalHGSOnlineAccountActivity.class);
			intent_hgs.putExtra("source", StringUtil.valueOrDefault(source, ""));
			startActivity(intent_hgs);
		} else if (id == R.id.account_ningbo) {

			Intent intent_ysso = new Intent();
			intent_ysso.setClass(context, PersonalYSSOnlineAccountActivity.class);
			intent_ysso.putExtra("source", StringUtil.valueOrDefault(source, ""));
			startActivity(intent_ysso);
		} else if (id == R.id.account_dalian) {

			Intent intent_dlo = new Intent();
			intent_dlo.setClass(context, PersonalDJSOnlineAccountActivity.class);
			intent_dlo.putExtra("source", StringUtil.valueOrDefault(source, ""));
			startActivity(intent_dlo);
		} else if (id == R.id.account_qindao) {

			Intent intent_qdo = new Intent();
			intent_qdo.setClass(context, PersonalQDXHSOnlineAccountActivity.class);
			intent_qdo.putExtra("source", StringUtil.valueOrDefault(source, ""));
			startActivity(intent_qdo);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other outcome, such as a cancel or a different request code, closes the page through
		// doMyfinish.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ACCOUNT) {
			findViewById(R.id.lin_exchanges).setVisibility(View.VISIBLE);
		} else {
			this.doMyfinish();
		}
	}

	class AccountUrlTask extends AsyncTask<Void, Void, CommonResponse<String>> {

		@Override
		protected CommonResponse<String> doInBackground(Void... params) {
			return requestAccountUrl(params);
		}

		@Override
		protected void onPostExecute(CommonResponse<String> result) {
			applyAccountUrl(result);
		}

		/**
		 * Called from doInBackground, so the UrlService call runs on the background thread.
		 */
		protected CommonResponse<String> requestAccountUrl(Void... params) {
			UrlService urlService = new UrlService(PersonalChooseExchangeActivity.this);
			return urlService.fetchAccountUrl();
		}

		protected void applyAccountUrl(CommonResponse<String> result) {
			// Runs on the main thread and stores the response's data as the URL that the
			// account_tiangui choice later reads.
			setAccountUrl(result.getData());
		}
	}

}

/*
 * onCreateView inflates the list, attaches an empty adapter and starts a background task for the
 * room's messages, whose result is added on the UI thread. Each row renders its message as HTML
 * through an image getter tied to this fragment, then posts a GravityUpdater. The adapter field is
 * shared by the view and the task, so it must be set before the task starts.
 */
package me.gold.day.android.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.gold.day.res.R;

import java.util.List;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.service.RoomService;

/**
 * The live room's chat: the messages of the "roomid" argument's room, as HTML with inline faces.
 */
public class LiveRoomFragment extends BaseFragment {

	/**
	 * Set in onCreateView before the task starts; the task takes both its Context and its
	 * destination from this field.
	 */
	ItemAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.live_room_fragment, container, false);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		// The arguments must be set: a missing bundle throws here, and a missing roomid key reads
		// as 0.
		new LoadMessagesTask().execute(getArguments().getLong("roomid"));
		return listView;
	}

	class ItemAdapter extends ArrayAdapter<String> {

		ItemAdapter() {
			// Passing resource id 0 works only because getView is overridden and never uses the
			// adapter's own inflation.
			super(getActivity(), 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_room_msg, parent, false);
				// The item layout's root must be a TextView. The holder is kept in the tag, so a
				// recycled view skips the inflation and the cast.
				convertView.setTag(new ItemHolder((TextView) convertView));
			}
			ItemHolder holder = (ItemHolder) convertView.getTag();
			holder.textView.setText(Html.fromHtml(getItem(position), new HtmlImageGetter(LiveRoomFragment.this), null));
			// Posted, so the updater runs on a later pass of the UI thread, after getView has
			// returned the bound row.
			holder.textView.post(new GravityUpdater(this, holder));
			return convertView;
		}

		class ItemHolder {

			final TextView textView;

			ItemHolder(TextView textView) {
				this.textView = textView;
			}
		}
	}

	class LoadMessagesTask extends AsyncTask<Long, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Long... roomIds) {
			try {
				return RoomService.fetchMessages(adapter.getContext(), roomIds[0]);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure gives null, which onPostExecute skips, so the list just stays empty.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<String> messages) {
			if (messages != null) {
				// ArrayAdapter.addAll notifies the list, which then shows the new rows.
				adapter.addAll(messages);
			}
		}
	}
}

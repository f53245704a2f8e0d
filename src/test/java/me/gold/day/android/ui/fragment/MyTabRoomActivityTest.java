/*
 * Tests the live room screen end to end under Robolectric with native graphics. Each test starts
 * MyTabRoomActivity with a "roomid" extra, lets the Backend rule settle, and then inspects the
 * LiveRoomFragment in live_room_container. The tests check how chat messages render, which room is
 * requested when an id has no mapping, and how a face image is sized before and after it loads.
 */
package me.gold.day.android.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.gold.day.res.R;

import java.util.Collections;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.gold.day.android.Backend;
import me.gold.day.android.ui.liveroom.activity.MyTabRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabRoomActivityTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Runs the activity through setup, then calls Backend.settle() before looking up the fragment,
	 * so the assertions see the messages the Backend served for the room.
	 */
	LiveRoomFragment open(long roomId) throws InterruptedException {
		MyTabRoomActivity activity = Robolectric.buildActivity(MyTabRoomActivity.class, new Intent().putExtra("roomid", roomId)).setup().get();
		Backend.settle();
		return (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.live_room_container);
	}

	@Test
	public void showsTheMappedRoomsMessagesWithFacesAndAlignment() throws Exception {
		// The message list is expected to be the first child of the fragment's root view, with
		// four rows for room 1.
		ListView messages = (ListView) ((ViewGroup) open(1L).getView()).getChildAt(0);
		assertEquals(4, messages.getChildCount());
		TextView withFace = (TextView) messages.getChildAt(0);
		ImageSpan face = ((Spanned) withFace.getText()).getSpans(0, withFace.length(), ImageSpan.class)[0];
		// A loaded face is 40 by 24, not the 24 by 24 size it has before its image arrives, so
		// this also proves the image has loaded.
		assertEquals(new Rect(0, 0, 40, 24), face.getDrawable().getBounds());
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((TextView) messages.getChildAt(1)).getGravity());
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((TextView) messages.getChildAt(2)).getGravity());
	}

	@Test
	public void anUnmappedIdOpensRoomZero() throws Exception {
		// Id 5 is expected to have no mapped room, so the only request the Backend records is for
		// room 0's messages.
		open(5L);
		assertEquals(Collections.singletonList("room/0/messages"), backend.requests);
	}

	@Test
	public void faceShowsAtPlaceholderSizeUntilItsImageArrives() throws Exception {
		HtmlImageGetter getter = new HtmlImageGetter(open(1L));
		// Clearing the memory cache drops the face already loaded while the fragment rendered, so
		// the first lookup below has to return the placeholder size.
		ImageLoader.getInstance().clearMemoryCache();
		String smile = "http://localhost:8090/img/face_smile.png";
		assertEquals(new Rect(0, 0, 24, 24), getter.getDrawable(smile).getBounds());
		Backend.settle();
		assertEquals(new Rect(0, 0, 40, 24), getter.getDrawable(smile).getBounds());
	}
}

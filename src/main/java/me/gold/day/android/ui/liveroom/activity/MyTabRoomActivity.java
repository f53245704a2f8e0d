/*
 * Hosts a live-room screen: it reads the room id passed in the launching intent under "roomid",
 * translates it through the id map from RoomIdStore, and hands the translated id to a new
 * LiveRoomFragment placed in the container layout. The fragment gets only the translated id, never
 * the one passed in.
 */
package me.gold.day.android.ui.liveroom.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import cn.gold.day.res.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.common.LogUtil;
import me.gold.day.android.ui.fragment.LiveRoomFragment;

public class MyTabRoomActivity extends BaseActivity {
    String tag = "MyTabRoomActivity";
    MyTabRoomActivity activity = this;
    long intentRoomId = 0;
    long roomId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(tag, "onCreateView");
        this.setContentView(R.layout.live_room_fragment_container);

        //传递过来的房间id
        Intent intent = activity.getIntent();
        // A missing extra reads as 0, and that 0 is then looked up in the map like any other id.
        intentRoomId = intent.getLongExtra("roomid", 0);

        //转换房间id
        Map<Long, Long> roomMap = com.link.gensee.video.util.RoomIdStore.getRoomIdMap(activity);
        if (roomMap != null && roomMap.containsKey(intentRoomId)) {
            // With no map, or no entry for the passed id, roomId stays 0.
            roomId = roomMap.get(intentRoomId);
        }

        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomid", roomId);// 将直播房间号带入到LiveRoomFragment进行相关处理
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.live_room_container, fragment).commit();
    }

    @Override
    public boolean isActivityFitsSystemWindows() {
        return false;
    }
}

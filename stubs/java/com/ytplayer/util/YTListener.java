// Stand-in for the in-house YouTube player library's listeners (YouTube playback is not available here).
package com.ytplayer.util;

import com.ytplayer.adapter.YTVideoModel;

public interface YTListener {
    interface OnHistoryListener {
        void onMaintainHistory(YTVideoModel videoModel);
    }
}

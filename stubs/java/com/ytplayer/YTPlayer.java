// Stand-in for the in-house YouTube player library: there is no YouTube player here, so the "player" screen (YTPlayerActivity) only shows what it was opened with; a single video still counts as watched for the history listener.
package com.ytplayer;

import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

public class YTPlayer {

    public enum VideoType {
        OPEN_INTERNAL_PLAYER, OPEN_EXTERNAL_PLAYER
    }

    private static YTPlayer instance;
    private final Context context;
    private final String apiKey;
    private YTListener.OnHistoryListener historyListener;

    private YTPlayer(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    public static YTPlayer getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new YTPlayer(context, apiKey);
        }
        return instance;
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        return this;
    }

    public YTPlayer setMarkFavouriteDisable(boolean disable) {
        return this;
    }

    public YTPlayer setMarkBookmarkDisable(boolean disable) {
        return this;
    }

    public YTPlayer setPlayerType(VideoType videoType) {
        return this;
    }

    public YTPlayer addHistoryListener(YTListener.OnHistoryListener listener) {
        this.historyListener = listener;
        return this;
    }

    public void openSinglePlayVideoActivity(YTVideoModel videoModel) {
        open("Video", videoModel.getTitle() + "\n" + videoModel.getVideoId());
        if (historyListener != null) {
            historyListener.onMaintainHistory(videoModel);
        }
    }

    public void openPlaylistMultipleIds(int isVideos, String accountName, String playlistIds, String key) {
        open("Playlist", accountName + "\n" + playlistIds);
    }

    public void openYtByPlayListVideos(String accountName, String playlistId, String key) {
        open("Playlist", accountName + "\n" + playlistId);
    }

    private void open(String title, String text) {
        Intent intent = new Intent(context, YTPlayerActivity.class);
        intent.putExtra(YTPlayerActivity.EXTRA_TITLE, title);
        intent.putExtra(YTPlayerActivity.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

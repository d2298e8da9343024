// Stand-in for the FishBun image picker's entry point com.sangcomz.fishbun.FishBun:
// FishBun.with(activity).setActionBarColor(..).setPickerCount(1).startAlbum() opens AlbumActivity for a result
// (request code Define.ALBUM_REQUEST_CODE, the picked path under Define.INTENT_PATH).
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

public class FishBun {

    private final Activity activity;
    private int actionBarColor;
    private int statusBarColor;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        return this;
    }

    /** The app always asks for one picture, which is all AlbumActivity picks: nothing to pass on. */
    public FishBun setPickerCount(int count) {
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_ACTION_BAR_COLOR, actionBarColor);
        intent.putExtra(AlbumActivity.EXTRA_STATUS_BAR_COLOR, statusBarColor);
        activity.startActivityForResult(intent, Define.ALBUM_REQUEST_CODE);
    }
}

// Stand-in for the FishBun image picker's entry point com.sangcomz.fishbun.FishBun:
// FishBun.with(activity).setActionBarColor(..).setPickerCount(n).startAlbum() opens AlbumActivity for a result
// (request code Define.ALBUM_REQUEST_CODE, picked paths under Define.INTENT_PATH).
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

public class FishBun {

    private final Activity activity;
    private int actionBarColor;
    private int statusBarColor;
    private int pickerCount = 1;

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

    public FishBun setPickerCount(int count) {
        this.pickerCount = count;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_ACTION_BAR_COLOR, actionBarColor);
        intent.putExtra(AlbumActivity.EXTRA_STATUS_BAR_COLOR, statusBarColor);
        intent.putExtra(AlbumActivity.EXTRA_PICKER_COUNT, pickerCount);
        activity.startActivityForResult(intent, Define.ALBUM_REQUEST_CODE);
    }
}

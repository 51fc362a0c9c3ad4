/*
 * Stand-in for the FishBun album picker, which no registry here serves. startAlbum opens
 * AlbumActivity, which hands the choice to the device's own picker. The look (colours, thumbnail
 * size, camera, image adapter) is taken and left to the device's picker.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    private Activity activity;
    private int pickerCount = 1;
    private int requestCode;
    private String limitText, nothingText;

    public static FishBun with(Activity activity) {
        FishBun fishBun = new FishBun();
        fishBun.activity = activity;
        return fishBun;
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    public FishBun setAlbumThumbnailSize(int size) {
        return this;
    }

    public FishBun setPickerCount(int count) {
        pickerCount = count;
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor) {
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        limitText = text;
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        nothingText = text;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class)
                .putExtra(AlbumActivity.PICKER_COUNT, pickerCount)
                .putExtra(AlbumActivity.LIMIT_TEXT, limitText)
                .putExtra(AlbumActivity.NOTHING_TEXT, nothingText);
        activity.startActivityForResult(intent, requestCode);
    }
}

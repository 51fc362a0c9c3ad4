package com.solravan.barbiepiceditor.adapters;

import android.app.Activity;

import com.solravan.barbiepiceditor.activity.ImageActivity;
import com.solravan.barbiepiceditor.pojo.startscreen.Data;

import java.util.ArrayList;

/**
 * The exit dialog's grid of apps. It binds each cell like the start screen's strip, and a tap
 * opens the app's link.
 */
public class MoreAlertAdapter extends ImageActivity.CustomeAdapter {

    public MoreAlertAdapter(Activity activity, ArrayList<Data> dataList) {
        ((ImageActivity) activity).super(dataList);
    }
}

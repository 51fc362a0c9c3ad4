package com.solravan.barbiepiceditor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options of the image loader, and a check for optional strings.
 */
public class GetOption {

    /** Options of the frame strip. */
    public static DisplayImageOptions getOption() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).build();
    }

    /** Options of the app icons, with corners rounded by the given pixels. */
    public static DisplayImageOptions getFullOption(int cornerRadius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    public static boolean checkNotNull(String value) {
        return value != null && !value.isEmpty();
    }
}

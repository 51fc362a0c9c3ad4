package com.solravan.barbiepiceditor;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Values shared by the screens: the image loader, the chosen photo and the developer's name.
 */
public class Constant {

    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static Uri imgUri;
    public static String devName;
}

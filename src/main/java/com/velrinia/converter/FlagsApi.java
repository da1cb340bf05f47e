/*
 * Builds a flag image URL from the configured flags address, a size segment and a country code,
 * and has Glide load it into a view.
 */
package com.velrinia.converter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Loads country flags from the flag server in Settings, flagcdn.com by default. The size constants
 * are the height path segment of the URL.
 */
public class FlagsApi {

    public static final String SIZE_SMALL = "h40";
    public static final String SIZE_MEDIUM = "h60";
    public static final String SIZE_FHD = "h120";

    public static void loadFlagToImage(Context context, String size, String countryCode, ImageView imageView) {
        // The address must end with a slash: with size h60 and code de, the path appended is
        // h60/de.png.
        String url = new Settings(context).getFlagsAddress() + size + "/" + countryCode + ".png";
        // Memory and disk caching are both off, so each call fetches the image again, and a failed
        // load shows the launcher icon.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView);
    }
    /**
     * Sends the same request as the ImageView overload except for circleCrop, and Java picks this
     * one when the argument's static type is CircleImageView.
     */
    public static void loadFlagToImage(Context context, String size, String countryCode, CircleImageView circleImageView) {
        String url = new Settings(context).getFlagsAddress() + size + "/" + countryCode + ".png";
        Glide.with(context)
                .load(url)
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .into(circleImageView);
    }
}

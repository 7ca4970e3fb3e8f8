/*
 * Builds Universal Image Loader display options that use one SDK drawable, looked up by name
 * through ReflectResource, as the loading, empty-URI and failure placeholder. The two public
 * wrappers choose the drawable for exit adverts and for user avatars.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.calvira.sdk.resource.ReflectResource;

public class ImageLoaderOptionUtil {

    public static DisplayImageOptions getOptions(Context context, String def) {
        // Images are cached on disk but not in memory, stretched exactly to the view and decoded
        // as RGB_565 (2 bytes per pixel) with EXIF orientation applied. Each load starts after a
        // 100 ms delay with the view reset, and the image fades in over 100 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ReflectResource.getInstance(context).getDrawable(def))
                .showImageForEmptyUri(ReflectResource.getInstance(context).getDrawable(def))
                .showImageOnFail(ReflectResource.getInstance(context).getDrawable(def)).cacheInMemory(false)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).delayBeforeLoading(100).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

        return options;
    }

    /**
     * 退出广告图片
     *
     * @param context
     * @return
     */
    public static DisplayImageOptions getExitAdvertOptions(Context context) {
        return getOptions(context, "_yl_more");
    }

    /**
     * 用户中心头像
     *
     * @param context
     * @return
     */
    public static DisplayImageOptions getUserLogoOptions(Context context) {
        return getOptions(context, "personal_default_img");
    }

}

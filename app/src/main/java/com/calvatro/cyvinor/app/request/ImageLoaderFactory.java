/*
 * Configures Universal Image Loader and wraps its display call with default placeholder images.
 * initImageLoader has to run before any display call, because each one goes through the
 * ImageLoader singleton. display rewrites URLs that contain a marker substring, adding scaling and
 * WebP parameters, plus a quality parameter when Wi-Fi is not up, before loading.
 */
package com.calvatro.cyvinor.app.request;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvatro.cyvinor.app.R;

import java.io.File;

public class ImageLoaderFactory {

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public final static String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";

    public static ImageLoaderConfiguration getConfiguration(Context context) {
        new File(ImageLoaderFactory.CACHE_DIR).mkdirs();
        // Only the folder name of CACHE_DIR is passed; StorageUtils resolves that name itself to
        // pick the disk cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, new File(ImageLoaderFactory.CACHE_DIR).getName());
        // Five loader threads run just below normal priority, each image is held in memory at one
        // size only, LIFO order serves the most recent request first, and the disk cache has no
        // size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800) // default = device screen dimensions
                .threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(5 * 1024 * 1024)//5M
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        return config;
    }

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(ImageLoaderFactory.getConfiguration(context));
    }

    public static DisplayImageOptions getImageOptions(int stubImageRes, int imageRes, int failImageRes) {
        // The later showImageOnFail call wins, so failures show failImageRes, stubImageRes appears
        // only while loading, and imageRes is for a null or empty URL.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(stubImageRes)
                .showImageForEmptyUri(imageRes).showImageOnLoading(stubImageRes).showImageOnFail(failImageRes)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        return options;
    }

    public static DisplayImageOptions getDefaultImageOptions() {
        // The same drawable serves for loading, empty URL and failure.
        return getImageOptions(R.drawable.no_merchant, R.drawable.no_merchant, R.drawable.no_merchant);
    }

    public static void display(String imageUrl, ImageView imageView) {
        // A width of -1 means no width parameter is appended.
        display(imageUrl, imageView, -1, getDefaultImageOptions());
    }

    public static void display(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        display(imageUrl, imageView, -1, options);
    }

    public static void display(String imageUrl, ImageView imageView, int w) {
        display(imageUrl, imageView, w, getDefaultImageOptions());
    }

    public static void display(String imageUrl, ImageView imageView, int w, DisplayImageOptions options) {
        // Only URLs containing this substring are rewritten; others, and null, reach the loader
        // unchanged.
        if (imageUrl != null && imageUrl.contains("kssws")) {
            // Both branches append the same width and format parameters; the tag is added only
            // when absent. For a URL u with w = 200 on mobile data the result is
            // u@base@tag=imgScale&w=200&F=webp&q=50.
            if(!imageUrl.contains("@base@tag=imgScale")){
                imageUrl +="@base@tag=imgScale";
                if (w > 0) {
                    imageUrl += "&w=" + w;
                }
                imageUrl += "&F=webp";
            }else {
                if (w > 0) {
                    imageUrl += "&w=" + w;
                }
                imageUrl += "&F=webp";
            }
            // q=50 is appended only when NetworkManager reports that Wi-Fi is not up.
            if (!NetworkManager.instance().isDataWIFIUp()) {
                imageUrl += "&q=50";
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

}

/*
 * Turns a link into an activity start. The link is split on runs of non-word characters, and its
 * second token picks a class name from a fixed table. Any text from the first "{" of the decoded
 * link is passed as the "params" string extra. Failures, such as a key missing from the table or a
 * class that cannot be loaded, are printed and no activity starts.
 */
package com.calvatro.cyvinor.app.utils;

import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JumpUtil {

    /**
     * Keys are the second token of a link; "productdetail" and "search" both map to the same class
     * name.
     */
    private static Map<String, String> mAct = new HashMap<>();

    static {
        mAct.put("productdetail", "com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity");
        mAct.put("search", "com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity");
        mAct.put("h5", "com.calvatro.cyvinor.app.Promotion.PromotionActivity");
    }

    /**
     * Package-private overload that adds the given intent flags before starting; otherwise it
     * works like the two-argument version.
     */
    static void startActivity(Context mContext, String linkUrl, int flags) {

        if (linkUrl != null) {
            try {

                String[] splitUrl = linkUrl.trim().split("\\W+");
                if (splitUrl.length >= 2) {
                    // A key not in the table yields null here, which makes Class.forName throw;
                    // the catch below absorbs it.
                    Intent localIntent = new Intent(mContext, Class.forName(mAct.get(splitUrl[1])));
                    String data = JumpUtil.getDataFromLink(linkUrl);
                    if (data != null) {
                        localIntent.putExtra("params", data);
                    }
                    localIntent.addFlags(flags);

                    mContext.startActivity(localIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void startActivity(Context mContext, String linkUrl) {

        if (linkUrl != null) {
            try {
                String[] splitUrl = linkUrl.trim().split("\\W+");
                if (splitUrl.length >= 2) {
                    Intent localIntent = new Intent(mContext, Class.forName(mAct.get(splitUrl[1])));
                    String data = JumpUtil.getDataFromLink(linkUrl);
                    if (data != null) {
                        localIntent.putExtra("params", data);
                    }
                    mContext.startActivity(localIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for any link without "?". Only such links are URL-decoded, and if decoding
     * fails the raw link is searched instead.
     */
    public static String getDataFromLink(String link) {
        String data = null;

        if (link.contains("?")) {
            try {
                link = URLDecoder.decode(link, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Everything from the first "{" on becomes the "params" extra; a decoded link with no
            // "{" gives no extra.
            int start = link.indexOf("{");
            if (start >= 0) {
                data = link.substring(start);
            }
        }
        return data;
    }
}

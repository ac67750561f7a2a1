/*
 * createView makes and stores the page's ImageView, and UpdateUI then loads the entry's picture
 * into that stored view, so createView must run first on the same holder.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;

/**
 * One banner page: the entry's picture.
 */
public class NetworkImageHolderView implements Holder<DolphinBean.Popular> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page and cuts off whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, DolphinBean.Popular data) {
        ImageLoaderFactory.display(data.imageUrl, imageView);
    }
}

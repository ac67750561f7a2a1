/*
 * Binds a list of AdvertisementBean.DataEntity items to list rows that each show one banner image.
 * setData stores the list, tells the adapter view to redraw and builds the shared
 * DisplayImageOptions. getView reuses recycled rows through a ViewHolder kept in the view's tag,
 * then hands the image address and those options to ImageLoaderFactory.display. Entries without a
 * usable address show the banner_pic drawable instead.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;

import java.util.List;

public class AdvertisementAdapter extends OdyBaseAdapter<AdvertisementBean.DataEntity> {
    /**
     * Built in setData and passed to every display call; it names banner_pic for the loading,
     * failure and empty-address states and turns on disk and memory caching.
     */
    private DisplayImageOptions options;

    @Override
    public void setData(List<AdvertisementBean.DataEntity> allAdvertData) {
        this.allDatas = allAdvertData;
        notifyDataSetChanged();
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.banner_pic)
                .showImageForEmptyUri(R.drawable.banner_pic)
                .showImageOnLoading(R.drawable.banner_pic).showImageOnFail(R.drawable.banner_pic)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        AdvertisementBean.DataEntity dataEntity = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the list view adds the returned row to itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_advertisement, parent, false);
            viewHolder.ivAdvertisement = (ImageView) convertView
                    .findViewById(R.id.ivAdvertisement);
            // Keeping the holder in the tag lets a recycled row skip findViewById on later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image address is the value of the second static-data entry (index 1). For example, a
        // staticData list of size 1 fails the size check and goes straight to the banner_pic
        // fallback.
        if (dataEntity.getStaticData() != null && dataEntity.getStaticData().size() > 1 && dataEntity.getStaticData().get(1) != null)
            ImageLoaderFactory.display(dataEntity.getStaticData().get(1).getValue(), viewHolder.ivAdvertisement, 480, options);
        else
            viewHolder.ivAdvertisement.setImageResource(R.drawable.banner_pic);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAdvertisement;
    }
}

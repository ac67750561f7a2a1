/*
 * Backs the right-hand classify list: each row shows a category name above a nested non-scrolling
 * list of that category's products. The same object also serves as the list's scroll listener and
 * pinned-header adapter. As rows scroll, onScroll asks a PinnedHeaderListView to update its
 * header. When the first visible row changes while the scroll flag is on, onScroll reports that
 * row's category id through GetRightTileID. Two boolean flags, kept through OdyApplication under
 * Constants keys rather than in fields, coordinate this: a scroll-state change turns both on, and
 * a reported change turns the left-item flag off.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calvatro.cyvinor.app.Constants;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.library.widget.PinnedHeaderListView;

import java.util.List;

public class ClassifyRightTitleAdapter extends OdyBaseAdapter<ClassifyBean.Data> implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    GetRightTileID mRightID;

    /**
     * Holds the last first-visible row that was reported; starting at -1 means the first onScroll,
     * even at row 0, fires the callback.
     */
    int ThisItemNumber = -1;

    public ClassifyRightTitleAdapter(List<ClassifyBean.Data> mlist, Context context) {
        super(mlist, context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view = null;
        ViewHolder viewHolder = null;
        if (convertView == null) { // if it's not recycled, initialize some attributes

            view = LayoutInflater.from(ctx).inflate(R.layout.classify_right_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.classify_right_ListView_id);
            viewHolder.test_list = (NoScrollListview) view.findViewById(R.id.classify_right_listitem);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // A new item adapter is built on every bind, so a recycled row shows the products of its
        // new position rather than the ones it had before.
        ClassifyRightItemAdapter mitemadapter = new ClassifyRightItemAdapter(allDatas.get(position).getProductList(), ctx);
        viewHolder.test_list.setAdapter(mitemadapter);
        viewHolder.textView.setText(allDatas.get(position).getCategoryName());
        return view;

    }

    private static class ViewHolder {
        TextView textView;
        NoScrollListview test_list;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        OdyApplication.putValueByKey(Constants.CLASSIFY_RIGHT_SCOLLRSU_LIST, true);
        OdyApplication.putValueByKey(Constants.CLASSIFY_LEFT_ONITEM, true);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {

            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);                //firstVisibleItem 滑动时传送的向量
        }

        // The getCount bound keeps the allDatas lookup below in range, and the stored flag lets
        // scrolling stop reporting while it is false.
        if (ThisItemNumber != firstVisibleItem && firstVisibleItem < getCount()
                && OdyApplication.getValueByKey(Constants.CLASSIFY_RIGHT_SCOLLRSU_LIST, true)) {
            ThisItemNumber = firstVisibleItem;

            if (mRightID != null) {
                mRightID.getRightListId(allDatas.get(ThisItemNumber).getCategoryId());
            }
            OdyApplication.putValueByKey(Constants.CLASSIFY_LEFT_ONITEM, false);
        }
        // At the top row the left-item flag is turned back on, overriding the false set just above
        // in the same call.
        if (firstVisibleItem == 0) {
            OdyApplication.putValueByKey(Constants.CLASSIFY_LEFT_ONITEM, true);
        }


    }

    public void setGetRightTileID(GetRightTileID mRightID) {
        this.mRightID = mRightID;
    }

    public interface GetRightTileID {
        void getRightListId(int id);
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 when isMove finds the next row in
     * another category, and 1 otherwise.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        if (isMove(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        // A null entry leaves the header text as it was.
        if (allDatas.get(position) == null) {
            return;
        }
        TextView headerTextView = (TextView) headerView.findViewById(R.id.header);            //设置全局固定布局文件
        headerTextView.setText(allDatas.get(position).getCategoryName());                           //设置全局固定布局文件字符串
    }

    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }
        if ((allDatas.get(position) != null && allDatas.get(position - 1) != null)
                && (allDatas.get(position).getCategoryId() != allDatas.get(position - 1).getCategoryId())) {
            return true;
        }
        return false;
    }

    /**
     * True only when a next row exists and its category id differs; with ids 5, 5, 7, position 1
     * gives true, while position 2 is the last row and gives false.
     */
    private boolean isMove(int position) {
        if (position >= allDatas.size() - 1) {
            return false;
        }
        if (allDatas.get(position) != null && allDatas.get(position + 1) != null) {
            return allDatas.get(position).getCategoryId() != allDatas.get(position + 1).getCategoryId();
        }
        return false;
    }
}

/*
 * Binds OrderListActivity's five view fields to views found in a source object, and clears them
 * again. inject looks each field up by its layout id through the ButterKnife finder and casts the
 * result to the field's type; reset nulls the same five fields.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;

public class OrderListActivity$$ViewInjector {
    /**
     * The last argument of findRequiredView names the field for the error raised when the id is
     * absent. Each result is cast straight to the field's declared type, so a view of another
     * class under that id throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.my.orderlist.OrderListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivOrderListBack, "field 'ivOrderListBack'");
        target.ivOrderListBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.hScrollViewTitle, "field 'hScrollViewTitle'");
        target.hScrollViewTitle = (HorizontalScrollView) view;
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.layoutTextView, "field 'layoutTextView'");
        target.layoutTextView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvStateToast, "field 'tvStateToast'");
        target.tvStateToast = (TextView) view;
    }

    /**
     * Nulls every field inject set; the null check in the activity's hideProgress keeps a late
     * refresh callback from touching the list after this.
     */
    public static void reset(com.calvatro.cyvinor.app.my.orderlist.OrderListActivity target) {
        target.ivOrderListBack = null;
        target.hScrollViewTitle = null;
        target.pullToRefreshListView = null;
        target.layoutTextView = null;
        target.tvStateToast = null;
    }
}

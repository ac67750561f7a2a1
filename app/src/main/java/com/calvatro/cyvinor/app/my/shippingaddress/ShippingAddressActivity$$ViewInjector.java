/*
 * Binds the three views that ShippingAddressActivity marks with @InjectView. inject looks each one
 * up by id in source and casts it to the field's type, and findRequiredView fails when an id is
 * missing from the layout. reset sets the fields back to null.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.deletelistview.SwipeMenuListView;

public class ShippingAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShippingAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvShippingAddress, "field 'lvShippingAddress'");
    target.lvShippingAddress = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.ivAddShippingAddress, "field 'ivAddShippingAddress'");
    target.ivAddShippingAddress = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivShippingAddressBack, "field 'ivShippingAddressBack'");
    target.ivShippingAddressBack = (ImageView) view;
  }

  /**
   * After this runs, the activity's view fields are null, so no code that touches them may run
   * afterwards.
   */
  public static void reset(ShippingAddressActivity target) {
    target.lvShippingAddress = null;
    target.ivAddShippingAddress = null;
    target.ivShippingAddressBack = null;
  }
}

/*
 * Marks the account screen's view for MyPresenterImpl, adding nothing to BaseView.
 */
package com.calvatro.cyvinor.app.my.fragment;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface MyView extends BaseView{
}

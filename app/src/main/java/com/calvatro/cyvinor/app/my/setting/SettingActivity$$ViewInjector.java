/*
 * Binds SettingActivity's eight view fields to the views with matching ids, and unbinds them.
 * inject finds each id in source through the ButterKnife Finder, which requires the view to exist,
 * then casts it to the field's declared type. reset sets the same fields back to null so the
 * activity no longer holds those views.
 */
package com.calvatro.cyvinor.app.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class SettingActivity$$ViewInjector {
  /**
   * The third argument names the field so that a missing id can be reported against it. A layout
   * whose view has a different widget type than the field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.my.setting.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.updatePassWord, "field 'updatePassWord'");
    target.updatePassWord = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.layoutPhone = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutClearCache, "field 'layoutClearCache'");
    target.layoutClearCache = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutAbout, "field 'layoutAbout'");
    target.layoutAbout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivSettingBack, "field 'ivSettingBack'");
    target.ivSettingBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvExitLogin, "field 'tvExitLogin'");
    target.tvExitLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  public static void reset(com.calvatro.cyvinor.app.my.setting.SettingActivity target) {
    target.updatePassWord = null;
    target.layoutPhone = null;
    target.layoutClearCache = null;
    target.layoutAbout = null;
    target.ivSettingBack = null;
    target.tvExitLogin = null;
    target.tvPhone = null;
    target.layoutContent = null;
  }
}

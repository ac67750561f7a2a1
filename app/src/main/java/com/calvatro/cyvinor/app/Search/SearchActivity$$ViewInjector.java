/*
 * Binds SearchActivity's seven views. inject finds each view by its id in source through
 * ButterKnife's findRequiredView, which fails with the quoted field name if the view is absent,
 * then casts it into the field of the same name. reset sets the same seven fields back to null.
 */
package com.calvatro.cyvinor.app.Search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.FlowLayout;
import com.calvatro.library.widget.NoScrollListview;

public class SearchActivity$$ViewInjector {
  /**
   * Each cast must match the view type in the layout, or a ClassCastException stops the binding
   * partway, leaving later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Search_back, "field 'Search_back'");
    target.Search_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (NoScrollListview) view;
    view = finder.findRequiredView(source, R.id.search_image_cha, "field 'search_image_cha'");
    target.search_image_cha = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_sousuo, "field 'search_sousuo'");
    target.search_sousuo = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_editText, "field 'search_editText'");
    target.search_editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_hotSearch_list, "field 'search_hotSearch_list'");
    target.search_hotSearch_list = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.clear_search, "field 'clear_search'");
    target.clear_search = (TextView) view;
  }

  /**
   * Any field added to inject should be cleared here as well, so that reset and inject stay in
   * step.
   */
  public static void reset(SearchActivity target) {
    target.Search_back = null;
    target.search_list = null;
    target.search_image_cha = null;
    target.search_sousuo = null;
    target.search_editText = null;
    target.search_hotSearch_list = null;
    target.clear_search = null;
  }
}

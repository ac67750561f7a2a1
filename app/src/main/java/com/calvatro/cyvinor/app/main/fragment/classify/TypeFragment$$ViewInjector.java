/*
 * Binds TypeFragment's three views. inject looks up each id in the source with findRequiredView,
 * passing a field description for its error, and casts the view to the field's type.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.PinnedSectionListView;

public class TypeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.main.fragment.classify.TypeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pinneLv, "field 'pinneLv'");
        target.pinneLv = (PinnedSectionListView) view;
        view = finder.findRequiredView(source, R.id.leftLv, "field 'leftLv'");
        target.leftLv = (ListView) view;
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = (LinearLayout) view;
    }

    /**
     * Clears the same three fields so the fragment holds no views after ButterKnife.reset runs in
     * onDestroyView.
     */
    public static void reset(com.calvatro.cyvinor.app.main.fragment.classify.TypeFragment target) {
        target.pinneLv = null;
        target.leftLv = null;
        target.search = null;
    }
}

/*
 * Binds and clears the three view fields of ClassifyFragment for ButterKnife. inject looks up each
 * id in source and casts the view to the field's type, and reset nulls the same fields.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.PinnedHeaderListView;

public class ClassifyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClassifyFragment target, Object source) {
        View view;
        // findRequiredView fails, naming the field, when the id is absent, so the inflated layout
        // must hold all three views.
        view = finder.findRequiredView(source, R.id.classify_leftListView, "field 'classify_leftListView'");
        target.classify_leftListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.classify_rightListView, "field 'classify_rightListView'");
        target.classify_rightListView = (PinnedHeaderListView) view;

        view = finder.findRequiredView(source, R.id.classify_cearch, "field 'classify_cearch'");
        target.classify_cearch = (LinearLayout) view;
    }

    public static void reset(ClassifyFragment target) {
        // Nulling the fields drops the fragment's references to the old view tree.
        target.classify_leftListView = null;
        target.classify_rightListView = null;
        target.classify_cearch=null;
    }
}

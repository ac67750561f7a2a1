/*
 * Binds AboutActivity's three annotated view fields. inject looks up each id with
 * findRequiredView, which gets the field description for its error text, then casts the view.
 * reset nulls the same fields, so both methods must match the @InjectView fields.
 */
package com.calvatro.cyvinor.app.my.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.my.about.AboutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = (TextView) view;
        view = finder.findRequiredView(source, R.id.merchant_id, "field 'merchantId'");
        target.merchantId = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivAboutBack, "field 'ivAboutBack'");
        target.ivAboutBack = (ImageView) view;
    }

    public static void reset(com.calvatro.cyvinor.app.my.about.AboutActivity target) {
        target.versionName = null;
        target.merchantId = null;
        target.ivAboutBack = null;
    }
}

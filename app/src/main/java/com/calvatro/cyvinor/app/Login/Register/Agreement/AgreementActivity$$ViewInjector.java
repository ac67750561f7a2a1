/*
 * Binds the view with id wv from the inflated layout into AgreementActivity's wv field as a
 * WebView, and reset sets that field back to null.
 */
package com.calvatro.cyvinor.app.Login.Register.Agreement;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class AgreementActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, AgreementActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = ((WebView)view);
    }

    public static void reset(AgreementActivity target)
    {
        target.wv = null;
    }
}

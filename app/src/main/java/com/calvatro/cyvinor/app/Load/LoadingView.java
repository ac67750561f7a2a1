/*
 * Screen side of the loading flow, used by LoadingPresenterImpl for navigation and for a Context.
 */
package com.calvatro.cyvinor.app.Load;

import android.content.Context;

public interface LoadingView {
    void navigateToMainActivity();

    void navigateToSelectAddressActivity();

    Context getContext();
}

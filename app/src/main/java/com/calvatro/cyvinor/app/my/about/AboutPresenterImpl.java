/*
 * Sends the screen's exit request back to its view. onDestroy clears that view, so exit fails if
 * called after it.
 */
package com.calvatro.cyvinor.app.my.about;

public class AboutPresenterImpl implements AboutPresenter {

    private AboutView aboutView;

    public AboutPresenterImpl(AboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override public void exit() {
        aboutView.exit();
    }

    @Override public void onSuccess() {

    }

    @Override public void onDestroy() {
        aboutView = null;
    }
}

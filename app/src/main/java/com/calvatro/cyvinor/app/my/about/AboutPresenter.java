package com.calvatro.cyvinor.app.my.about;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

/**
 * Presenter contract for the about screen, adding exit to BasePresenter.
 */
public interface AboutPresenter extends BasePresenter {

    void exit();
}

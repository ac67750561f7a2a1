/*
 * Presenter contract; TypeFragment calls getData on creation and when unhidden.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

public interface TypePresenter {
    void getData();
}

/*
 * Presenter contract for the category screen: loading data and setting listeners.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

public interface ClassifyPresenter {
    void getData();

    void setLinsenter();
}

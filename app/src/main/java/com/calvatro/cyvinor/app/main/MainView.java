package com.calvatro.cyvinor.app.main;

import android.app.Activity;

/**
 * A screen inside the main frame; getContext is the MainActivity hosting it.
 */
public interface MainView {
    Activity getContext();
}

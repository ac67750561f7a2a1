/*
 * View contract for the about screen; AboutActivity implements exit by finishing.
 */
package com.calvatro.cyvinor.app.my.about;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface AboutView extends BaseView {
    void exit();
}

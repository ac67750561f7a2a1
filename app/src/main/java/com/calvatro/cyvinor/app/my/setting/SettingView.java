/*
 * Operations the settings activity carries out when its presenter forwards the matching settings
 * action.
 */
package com.calvatro.cyvinor.app.my.setting;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface SettingView extends BaseView{

    void skipToUpdatePassWord();

    void skipToAbout();

    void skipToPhone();

    void clearCache();

    void about();

    void exitApp();
}

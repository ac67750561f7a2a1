/*
 * Actions the settings screen asks of its presenter, each matching a SettingView method of the
 * same name.
 */
package com.calvatro.cyvinor.app.my.setting;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface SettingPresenter extends BasePresenter{

    void skipToUpdatePassWord();

    void skipToAbout();

    void skipToPhone();

    void clearCache();

    void about();

    void exitApp();
}

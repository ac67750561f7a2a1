/*
 * Forwards each settings action directly to the held SettingView and adds no logic of its own.
 * onDestroy drops the view reference, so actions are valid only between construction and
 * onDestroy; any action called later would use a null view.
 */
package com.calvatro.cyvinor.app.my.setting;

public class SettingPresenterImpl implements SettingPresenter {
    private SettingView settingView;

    public SettingPresenterImpl(SettingView settingViews) {
        this.settingView = settingViews;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        this.settingView = null;
    }

    @Override
    public void skipToUpdatePassWord() {
        settingView.skipToUpdatePassWord();
    }

    @Override
    public void skipToAbout() {
        settingView.skipToAbout();
    }

    @Override
    public void skipToPhone() {
        settingView.skipToPhone();
    }

    @Override
    public void clearCache() {
        settingView.clearCache();
    }

    @Override
    public void about() {
        settingView.about();
    }

    @Override
    public void exitApp() {
        settingView.exitApp();
    }
}

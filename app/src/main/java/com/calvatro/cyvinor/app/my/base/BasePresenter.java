/*
 * Contract for a presenter: release held references on destroy, and report success.
 */
package com.calvatro.cyvinor.app.my.base;

public interface BasePresenter {
    /* presenter 释放引用方法*/
    void onDestroy();

    void onSuccess();
}

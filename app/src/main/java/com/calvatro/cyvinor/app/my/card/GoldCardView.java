/*
 * View callbacks that the gift card presenter calls when its requests finish, plus the view's
 * context.
 */
package com.calvatro.cyvinor.app.my.card;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface GoldCardView extends BaseView {
    void getCheckedGiftCardList(CheckedGiftCardBean checkedGiftCardBean);

    void getChecked();

    void getGoldCardnumber();

    void hiedListTitle();
}

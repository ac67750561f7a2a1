/*
 * Declares what GoldCardActivity asks of its presenter: fetch the balance through a callback,
 * fetch the checked checkout list, toggle a single card, and toggle gift card use.
 */
package com.calvatro.cyvinor.app.my.card;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface GoldCardPresenter extends BasePresenter {
    void getGiftCardData(GoldCardPresenterImpl.GetGoldBalanceCallBack getGoldBalanceCallBack);
    void getCheckGiftCard();
    void useGiftCardItem( long giftCardId,int selected);
    void useGiftCard(int BooleanNumber);
}

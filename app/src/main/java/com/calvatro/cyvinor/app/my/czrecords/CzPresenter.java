/*
 * Presenter contract for the card records screen: load bind records, bind a card by number and
 * password, and check the bind flag.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import com.calvatro.cyvinor.app.my.base.BasePresenter;
import com.calvatro.cyvinor.app.my.card.GoldCardPresenterImpl;

public interface CzPresenter extends BasePresenter {

    void getGoldCardData(GoldCardPresenterImpl.GetGoldBalanceCallBack getGoldBalance);

    void bindGiftCard(String etGoldCartNum, String etGoldCartPassWord);

    void getGiftFlag();
}

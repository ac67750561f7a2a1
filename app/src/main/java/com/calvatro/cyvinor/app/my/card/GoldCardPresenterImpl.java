/*
 * Presenter for the gift card screen: each public method posts one request through the shared
 * ODYHttpClient and sends the response back to the GoldCardView it was built with. The view
 * supplies the Context for every request and toast. Toggling one card with useGiftCardItem calls
 * getCheckGiftCard on success, so the list is fetched again rather than edited locally. Toggling
 * the whole feature with useGiftCard only tells the view to update through getChecked.
 */
package com.calvatro.cyvinor.app.my.card;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

public class GoldCardPresenterImpl implements GoldCardPresenter {
    /**
     * The only state: set once in the constructor and used for the Context, for toasts and for
     * every result callback.
     */
    GoldCardView goldCardView;

    public GoldCardPresenterImpl(GoldCardView goldCardView) {
        this.goldCardView = goldCardView;
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void useGiftCard(int selected) {
        // Sends the selected flag exactly as given, plus a ut parameter; unlike useGiftCardItem it
        // does not invert the flag.
        final RequestParams requestParams = new RequestParams();
        requestParams.put("ut", "token");
        requestParams.put("selected", selected);
        ODYHttpClient.getInstance().postResponseInfo(goldCardView.getContext(), OdyApplication.getUrl("saveGiftCard"), true, requestParams, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                goldCardView.getChecked();
            }

            // This listener overrides the two-argument onError, while the other requests override
            // the one-argument form; here the server's message stays on screen longer.
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Toast.makeText(goldCardView.getContext(), msg, Toast.LENGTH_LONG).show();
            }

        });


    }

    @Override
    public void getGiftCardData(final GetGoldBalanceCallBack getGoldBalanceCallBack) {
        // No parameters are posted; the response is parsed as GoldBalance, so the cast in
        // onSuccess matches the class passed here.
        ODYHttpClient.getInstance().postResponseInfo(goldCardView.getContext(), OdyApplication.getUrl("goldbalance"), true, null, GoldBalance.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                GoldBalance goldBalance = (GoldBalance) data;
                getGoldBalanceCallBack.getGoldBalance(goldBalance);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Callers must accept null, because both onError and finish report null instead of
                // a balance.
                getGoldBalanceCallBack.getGoldBalance(null);
                Toast.makeText(goldCardView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void finish() {
                super.finish();
                getGoldBalanceCallBack.getGoldBalance(null);
            }
        });

    }

    @Override
    public void getCheckGiftCard() {

        // Every outcome (success, error, finish) calls hiedListTitle, so the view's loading state
        // ends whichever path the request takes.
        ODYHttpClient.getInstance().postResponseInfo(goldCardView.getContext(), OdyApplication.getUrl("getGiftCards"), true, null, CheckedGiftCardBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                goldCardView.hiedListTitle();
                CheckedGiftCardBean goldBalance = (CheckedGiftCardBean) data;
                goldCardView.getCheckedGiftCardList(goldBalance);

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                goldCardView.hiedListTitle();
                Toast.makeText(goldCardView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void finish() {
                super.finish();
                goldCardView.hiedListTitle();
            }
        });
    }

    @Override
    public void useGiftCardItem(long giftCardId, int selected) {
        // Sends the opposite of the card's current state: selected 1 sends 0, and any other value,
        // such as 0 or 5, sends 1.
        final int newSelected;
        if (selected == 1) {
            newSelected = 0;
        } else {
            newSelected = 1;
        }

        final RequestParams requestParams = new RequestParams();
        requestParams.put("selected", newSelected);
        requestParams.put("giftCardId", giftCardId);

        ODYHttpClient.getInstance().postResponseInfo(goldCardView.getContext(), OdyApplication.getUrl("saveGiftCardSelect"), true, requestParams, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // Fetches the whole list again so the view shows the server's state after the
                // toggle.
                getCheckGiftCard();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(goldCardView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives the parsed balance, or null when the request fails or finishes.
     */
    public interface GetGoldBalanceCallBack {
        void getGoldBalance(GoldBalance goldBalance);

    }

}

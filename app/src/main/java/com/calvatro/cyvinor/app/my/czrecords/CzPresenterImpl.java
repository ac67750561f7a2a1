/*
 * Drives the records screen by sending three POST requests through ODYHttpClient and pushing each
 * result back into the held CzView. Every request reads czView.getContext() when it is sent and
 * again inside its callbacks, so the view has to stay attached until the responses arrive;
 * onDestroy drops the reference. Loading records fills the view's adapter, or hides a line when
 * the list is empty. Binding reports success through bindOK and a toast. The flag request decides
 * whether the bind form is revealed.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.my.card.GoldCardPresenterImpl;
import com.calvatro.cyvinor.app.my.card.giftCardFlagBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

public class CzPresenterImpl implements CzPresenter {
    /**
     * The view this presenter reports to; it is set in the constructor and set to null by
     * onDestroy.
     */
    CzView czView;

    public CzPresenterImpl(CzView czView) {
        this.czView = czView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        czView = null;
    }

    @Override
    public void getGoldCardData(final GoldCardPresenterImpl.GetGoldBalanceCallBack getGoldBalanceCallBack) {
        RequestParams requestParams = new RequestParams();
        // Sends empty params and parses the response into GiftCardBindRecordBean, whose list
        // drives the branch below.
        ODYHttpClient.getInstance().postResponseInfo(czView.getContext(), OdyApplication.getUrl("giftCardBindRecord"), true, requestParams, GiftCardBindRecordBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                GiftCardBindRecordBean goldBalance = (GiftCardBindRecordBean) data;
                // A non-empty list replaces the adapter's data. An empty list leaves the adapter
                // as it is and asks the view to hide its bind-records line.
                if (goldBalance.getData().getGiftCartBindRecords().size() > 0) {
                    czView.getCurrentAdapter().setData(goldBalance.getData().getGiftCartBindRecords());
                } else {
                    czView.bundLine();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A failed load only shows the error text, and the list keeps whatever it held
                // before.
                Toast.makeText(czView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindGiftCard(String etGoldCartNum, String etGoldCartPassWord) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cardCode", etGoldCartNum);
        requestParams.put("cardPasswd", etGoldCartPassWord);
        // The card number and password go out under the keys cardCode and cardPasswd, and the
        // response is parsed as BindGiftCardBean.
        ODYHttpClient.getInstance().postResponseInfo(czView.getContext(), OdyApplication.getUrl("bindGiftCard"), true, requestParams, BindGiftCardBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                BindGiftCardBean bean = (BindGiftCardBean) data;
                // An operation code of 0 counts as success: bindOK reloads the records and clears
                // the inputs, then a fixed message is shown. Any other code shows the server's
                // operationMessage instead.
                if (bean.getData().getOperationCode()==0){
                    czView.bindOK();
                    Toast.makeText(czView.getContext(), "绑定成功", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(czView.getContext(), bean.getData().getOperationMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onRedirect(String msg) {
                // The redirect message is shown first, and the base listener still decides the
                // return value.
                Toast.makeText(czView.getContext(), msg, Toast.LENGTH_LONG).show();
                return super.onRedirect(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(czView.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void getGiftFlag() {
        // Unlike the other two requests, this one passes null rather than an empty RequestParams.
        ODYHttpClient.getInstance().postResponseInfo(czView.getContext(), OdyApplication.getUrl("giftCardFlag"), true, null, giftCardFlagBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                giftCardFlagBean bean = (giftCardFlagBean) data;
                // Only a flag of exactly 1 reveals the bind form through giftCardFlag. Any other
                // value leaves the form as it is and shows a fixed notice.
                if (bean.getData().getFlag() == 1) {
                    czView.giftCardFlag();
                } else {
                    Toast.makeText(czView.getContext(), "该地区不支持绑定礼金卡", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Toast.makeText(czView.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}

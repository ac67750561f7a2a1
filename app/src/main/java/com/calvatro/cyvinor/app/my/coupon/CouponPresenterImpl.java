/*
 * Fetches coupon lists from the server, pushes them into the view's adapter, and sends the bind
 * and use requests. SelectType loads all four state lists, tags each row with its state and
 * filters the rows by the chosen tab. It then tells the view to restyle the tab header through a
 * SelectCouponCallBack. chooseCoupon loads a single list that keeps the server's selection flags,
 * while useCoupon marks one coupon as selected, sets the activity result and reloads through
 * chooseCoupon. Every request goes through ODYHttpClient, and its result arrives in a
 * RequsetBackListener override that acts on couponView.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenterImpl implements CouponPresenter {
    /**
     * The screen this presenter drives. Every callback below reads it for the context, the adapter
     * and the placeholder, and useCoupon casts it to Activity.
     */
    CouponView couponView;

    public CouponPresenterImpl(CouponView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Drops the view reference when the screen is torn down.
     */
    @Override
    public void onDestroy() {
        couponView = null;
    }

    /**
     * Latest parsed response. SelectType and chooseCoupon each overwrite it on success and read it
     * only inside that same callback.
     */
    CouponBean couponBean;

    /**
     * The four tabs. SelectType uses the value to pick which tagged lists go into the adapter, and
     * passes the same value on to couponView.changeTitle.
     */
    enum ChangeTitleType {
        ALL, CAN, NO, USED;
    }

    /**
     * Loads all four state lists for the user and shows the subset for type. The request is issued
     * first, and changeTitle is called right after postResponseInfo returns, so the tab header is
     * restyled whether or not the load succeeds.
     */
    @Override
    public void SelectType(final ChangeTitleType type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("ut", OdyApplication.getValueByKey("token", ""));
        requestParams.put("cellNo", OdyApplication.getValueByKey("mobile_phone", ""));
        // companyId is the fixed string "4", the same value bindingCoupon sends.
        requestParams.put("companyId", "4");

        // The response from the URL under key yhj is parsed into CouponBean. The listener's
        // onSuccess, onError and finish all call hiedListTitle.
        ODYHttpClient.getInstance().postResponseInfo(couponView.getContext(), OdyApplication.getUrl("yhj"), true, requestParams, CouponBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                couponView.hiedListTitle();

                // The cast relies on CouponBean.class being the response type passed above.
                couponBean = (CouponBean) data;
                List<SuperCanUseCouponListEntity> allData = new ArrayList<>();
                // If the bean or its data is null, the adapter and the placeholder are left as
                // they were.
                if (couponBean != null && couponBean.getData() != null
                        ) {


                    List<SuperCanUseCouponListEntity> allCans = new ArrayList<>();
                    // Stays null when the server list is null or empty. The switch below tests
                    // this null rather than allCans.size(), and the other three lists follow the
                    // same pattern.
                    List<CouponBean.DataEntity.CanUseCouponListEntity> allCan = null;
                    if (couponBean.getData().getCanUseCouponList() != null
                            && couponBean.getData().getCanUseCouponList().size() > 0) {
                        allCan = couponBean.getData().getCanUseCouponList();
                        for (CouponBean.DataEntity.CanUseCouponListEntity ce : allCan) {
                            // Each usable row is copied into a tagged row with isAvailable 0,
                            // selected 0 and types 0. The three loops below differ only in their
                            // source list and in the tag 1, 2 or 3.
                            allCans.add(new SuperCanUseCouponListEntity(ce.getCouponId(), ce.getCouponCode(), ce.getThemeTitle(),
                                    ce.getStartTime(), ce.getStartTimeStr(), ce.getEndTime(),
                                    ce.getEndTimeStr(),
                                    ce.getCouponValue(), ce.getUseLimit(),
                                    ce.getIndividualLimit(), ce.getLimitExplain(),
                                    ce.getRefDescription(), ce.getMoneyRule(), ce.getUserPayLimit(),0,0,0));
                        }
                    }


                    List<SuperCanUseCouponListEntity> allExpirs = new ArrayList<>();
                    List<CouponBean.DataEntity.CanUseCouponListEntity> allExpir = null;
                    if (couponBean.getData().getExpiredCouponList() != null
                            && couponBean.getData().getExpiredCouponList().size() > 0) {
                        allExpir = couponBean.getData().getExpiredCouponList();
                        for (CouponBean.DataEntity.CanUseCouponListEntity ce : allExpir) {
                            allExpirs.add(new SuperCanUseCouponListEntity(ce.getCouponId(), ce.getCouponCode(), ce.getThemeTitle(),
                                    ce.getStartTime(), ce.getStartTimeStr(), ce.getEndTime(),
                                    ce.getEndTimeStr(),
                                    ce.getCouponValue(), ce.getUseLimit(),
                                    ce.getIndividualLimit(), ce.getLimitExplain(),
                                    ce.getRefDescription(), ce.getMoneyRule(), ce.getUserPayLimit(),0,0,1));
                        }
                    }


                    List<SuperCanUseCouponListEntity> allInacts = new ArrayList<>();
                    List<CouponBean.DataEntity.CanUseCouponListEntity> allInact = null;
                    if (couponBean.getData().getInactiveCouponList() != null
                            && couponBean.getData().getInactiveCouponList().size() > 0) {
                        allInact = couponBean.getData().getInactiveCouponList();

                        for (CouponBean.DataEntity.CanUseCouponListEntity ce : allInact) {
                            allInacts.add(new SuperCanUseCouponListEntity(ce.getCouponId(), ce.getCouponCode(), ce.getThemeTitle(),
                                    ce.getStartTime(), ce.getStartTimeStr(), ce.getEndTime(),
                                    ce.getEndTimeStr(),
                                    ce.getCouponValue(), ce.getUseLimit(),
                                    ce.getIndividualLimit(), ce.getLimitExplain(),
                                    ce.getRefDescription(), ce.getMoneyRule(), ce.getUserPayLimit(),0,0,2));
                        }
                    }


                    List<SuperCanUseCouponListEntity> allUseds = new ArrayList<>();
                    List<CouponBean.DataEntity.CanUseCouponListEntity> allUsed = null;
                    if (couponBean.getData().getUsedCouponList() != null
                            && couponBean.getData().getUsedCouponList().size() > 0) {
                        allUsed = couponBean.getData().getUsedCouponList();
                        for (CouponBean.DataEntity.CanUseCouponListEntity ce : allUsed) {
                            allUseds.add(new SuperCanUseCouponListEntity(ce.getCouponId(), ce.getCouponCode(), ce.getThemeTitle(),
                                    ce.getStartTime(), ce.getStartTimeStr(), ce.getEndTime(),
                                    ce.getEndTimeStr(),
                                    ce.getCouponValue(), ce.getUseLimit(),
                                    ce.getIndividualLimit(), ce.getLimitExplain(),
                                    ce.getRefDescription(), ce.getMoneyRule(), ce.getUserPayLimit(),0,0,3));
                        }
                    }



                    // ALL merges the lists in the order usable, expired, inactive, used. CAN shows
                    // only usable coupons. NO shows the coupons that can't be used: expired,
                    // inactive and, falling through to USED, used ones.
                    switch (type) {
                        // Example: with 2 usable, 1 expired, no inactive and 3 used coupons, ALL
                        // yields 6 rows in that order, CAN yields 2, NO yields 4 (the expired one,
                        // then the 3 used) and USED yields 3.
                        case ALL:
                            if (allCan != null) {
                                allData.addAll(allCans);
                            }
                            if (allExpir != null) {
                                allData.addAll(allExpirs);
                            }
                            if (allInact != null) {
                                allData.addAll(allInacts);
                            }
                            if (allUsed != null) {
                                allData.addAll(allUseds);
                            }

                            break;
                        case CAN:
                            if (allCan != null) {
                                allData.addAll(allCans);
                            }
                            break;
                        case NO:
                            if (allExpir != null) {
                                allData.addAll(allExpirs);
                            }
                            if (allInact != null) {
                                allData.addAll(allInacts);
                            }
                        case USED:
                            if (allUsed != null) {
                                allData.addAll(allUseds);
                            }
                            break;
                        default:
                            break;
                    }
                    // allData is never null here, so only emptiness matters. Non-empty data
                    // replaces the adapter rows with -1 as the second argument, where chooseCoupon
                    // passes 200. Empty data clears the adapter rows and shows the placeholder.
                    if (allData != null && allData.size() > 0) {
                        couponView.getAdapter().setData(allData, -1);
                        couponView.getCoupin_null().setVisibility(View.GONE);
                    } else {
                        couponView.getAdapter().setData(allData, -1);
                        couponView.getCoupin_null().setVisibility(View.VISIBLE);
                    }

                }

            }
            // This listener overrides the one-argument onError, unlike chooseCoupon and useCoupon,
            // which override onError(code, msg). The message is shown as a short toast.
            @Override
            public void onError(String msg) {
                super.onError(msg);
                couponView.hiedListTitle();
                Toast.makeText(couponView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            // hiedListTitle runs here before super.finish(), whereas chooseCoupon's finish calls
            // super first.
            @Override
            public void finish() {
                couponView.hiedListTitle();
                super.finish();
            }
        });
        couponView.changeTitle(type, new SelectCouponCallBack() {
            @Override
            public void showLine(View v) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLine(View... v) {
                // INVISIBLE keeps each view's layout space, unlike the GONE used to hide the
                // placeholder.
                for (View vi : v) {
                    vi.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showTexColor(TextView v) {
                // Colours come from R.color.red and R.color.black through Resources.getColor(int),
                // read from the view's context on each call.
                v.setTextColor(couponView.getContext().getResources().getColor(R.color.red));
            }

            @Override
            public void hideTexColor(TextView... v) {
                for (TextView vi : v) {
                    vi.setTextColor(couponView.getContext().getResources().getColor(R.color.black));
                }
            }
        });
    }
    //获取可用优惠券

    @Override
    public void chooseCoupon() {

        // Loads the coupons the user can choose from and fills the adapter, passing 200 as the
        // second setData argument. The request carries no parameters, and every row is tagged
        // types 0.
        RequestParams requestParams = new RequestParams();

        // The response from URL key getCoupons is parsed into CouponBean, and only its coupons
        // list is read.
        ODYHttpClient.getInstance().postResponseInfo(couponView.getContext(), OdyApplication.getUrl("getCoupons"), true, requestParams, CouponBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {

                couponView.hiedListTitle();

                couponBean = (CouponBean) data;
                List<SuperCanUseCouponListEntity> allData = new ArrayList<>();
                List<SuperCanUseCouponListEntity> allCans = new ArrayList<>();
                // A null bean or null data takes the else branch just as an empty coupons list
                // does.
                if (couponBean != null && couponBean.getData() != null
                        && couponBean.getData().getCoupons() != null
                        && couponBean.getData().getCoupons().size() > 0) {


                    List<CouponBean.DataEntity.CanUseCouponListEntity> allCan = couponBean.getData().getCoupons();
                    for (CouponBean.DataEntity.CanUseCouponListEntity ce : allCan) {
                        // The server's isAvailable and selected values are carried over here,
                        // unlike SelectType, which sets both to 0.
                        allCans.add(new SuperCanUseCouponListEntity(ce.getCouponId(), ce.getCouponCode(), ce.getThemeTitle(),
                                ce.getStartTime(), ce.getStartTimeStr(), ce.getEndTime(), ce.getEndTimeStr(),
                                ce.getCouponValue(), ce.getUseLimit(),
                                ce.getIndividualLimit(), ce.getLimitExplain(),
                                ce.getRefDescription(), ce.getMoneyRule(), ce.getUserPayLimit(),ce.getIsAvailable(),ce.getSelected(),0));
                    }
                    allData.addAll(allCans);

                    // When the list is missing or empty the adapter is cleared and the
                    // placeholder is shown.
                    if (allData != null && allData.size() > 0) {
                        couponView.getAdapter().setData(allData, 200);
                        couponView.getCoupin_null().setVisibility(View.GONE);
                    }

                } else {
                    couponView.getAdapter().setData(allData, 200);
                    couponView.getCoupin_null().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Shows the server message as a long toast, where SelectType uses a short one.
                super.onError(code, msg);
                couponView.hiedListTitle();
                Toast.makeText(couponView.getContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void finish() {
                super.finish();
                couponView.hiedListTitle();

            }
        });

    }

    //使用优惠券
    @Override
    public void useCoupon(final int item) {

        // Marks coupon item as selected on the server by sending selected=1 together with item as
        // couponId.
        RequestParams params = new RequestParams();
        params.put("selected", 1);
        params.put("couponId", item);

        // This overload takes a second boolean flag and parses the reply only as BaseRequestBean,
        // so no coupon data is read from it.
        ODYHttpClient.getInstance().postResponseInfo(couponView.getContext(), OdyApplication.getUrl("saveCoupon"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // On success, the hosting Activity's result is set to code 6 with an empty Intent.
                // couponView must therefore be an Activity, or the cast throws ClassCastException.
                // chooseCoupon then reloads the choose list from the server.
                Intent intent = new Intent();
                ((Activity)couponView).setResult(6,intent);
                chooseCoupon();
            }
            @Override
            public void onError(String code, String msg) {
                // On error, no result is set and nothing is reloaded; only a long toast with msg
                // is shown.
                super.onError(code, msg);
                Toast.makeText(couponView.getContext(), msg, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void bindingCoupon(String couponStr) {
        // Sends the token, the fixed companyId and the entered code couponStr unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.put("ut", OdyApplication.getValueByKey("token", ""));
        requestParams.put("companyId", "4");
        requestParams.put("couponCode",couponStr);
        // URL key bindCoupon; the reply is handled through the String overload of onSuccess below.
        ODYHttpClient.getInstance()
                .postResponseInfo(couponView.getContext(), OdyApplication.getUrl("bindCoupon"), true, requestParams, BindCoupon.class,
                        new RequsetBackListener() {

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                if (!OdyUtil.isEmpty(data)) {
                                    // 解析JSON
                                    Gson gson=new Gson();
                                    // Parses the raw reply with a new Gson into BindCoupon and
                                    // reads its code field. A reply that is not valid JSON makes
                                    // fromJson throw JsonSyntaxException.
                                    BindCoupon bc= gson.fromJson(data,BindCoupon.class);
                                    // Only code "0" clears the input and shows the success toast.
                                    // A null, empty or other code, or an empty reply, ends with no
                                    // message to the user.
                                    if (null!=bc&&!OdyUtil.isEmpty(bc.code)) {
                                        if (bc.code.equals("0")) {

                                            couponView.clearEditText();
                                            Toast.makeText(couponView.getContext(),"绑定成功",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Concatenating with "" makes a null message display as the text
                                // null instead of passing null to Toast.makeText.
                                super.onError(msg);
                                Toast.makeText(couponView.getContext(),""+msg,Toast.LENGTH_SHORT).show();
                            }

                        });

    }
}

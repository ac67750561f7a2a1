/*
 * Loads the category and product data for a classify screen and wires its two linked lists.
 * getData chains RxJava steps: it fetches categories for the stored merchant id, collects every
 * product id, fetches cart counts for those ids, and writes the counts into the parsed bean. It
 * then flattens the bean into "left" title rows and "right" title-plus-product rows and passes
 * them to the view on the main thread. Retrofit calls go through BaseConverter, which hands back
 * raw response bodies as strings. Left-list clicks scroll the right list to the matching position,
 * and right-list scroll callbacks arrive in getRightListId to check the matching left item.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.calvatro.cyvinor.app.Constants;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.bean.CartCountBean;
import com.calvatro.util.OdyUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements GetRightTileID so the right adapter can report the category id of the title it
 * reaches while scrolling.
 */
public class ClassifyPresenterImpl implements ClassifyPresenter, ClassifyRightTitleAdapter.GetRightTileID {
    private ClassifyService classifyService;
    Context context;
    ClassifyView classifyView;
    ClassifyLefylistAdapter mLeftAdapter;
    ClassifyRightTitleAdapter mRightAdapter;
    /**
     * Positions in this list serve both as left-list positions and as right-list selection targets
     * in setLinsenter and getClassifyRightId.
     */
    List<ClassifyBean.Data> allData;
    View mHeaderView;
    /**
     * Written by the second switchMap step and read by the map step after it, which carries the
     * parsed categories across the cart-count request because that step only receives the count
     * response string.
     */
    private ClassifyBean mClassifyBean;

    public ClassifyPresenterImpl(Context context, ClassifyView classifyView) {
        this.context = context;
        this.classifyView = classifyView;
        // The error handler returns the RetrofitError unchanged, so failed calls reach the
        // subscriber's error callback as that same error.
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(OdyApplication.getBaseUrl())
                .setLogLevel(RestAdapter.LogLevel.NONE).setConverter(new BaseConverter()).setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return cause;
                    }
                }).build();
        classifyService = retrofit.create(ClassifyService.class);
    }

    @Override
    public void getData() {
        // The dialog shown here is hidden in both the success and the error callback, so neither
        // path leaves it open.
        OdyUtil.showLoadingDialog(context, null);
        // The header is inflated with the right list only for layout params and is not attached;
        // setLinsenter passes this field as the pinned header, so it is null there unless getData
        // ran first.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.classify_right_listview_item_header, classifyView.getClassify_rightListView(), false);
        Observable<String> observable = Observable.just(OdyApplication.getValueByKey("merchantId", ""));
        observable.switchMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return getClassifydata(s);
            }
        }).switchMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String classifyBean) {
                //请求完分类的数据获取对应产品的购买数量
                mClassifyBean = new Gson().fromJson(classifyBean, ClassifyBean.class);
                // Builds a comma list with a trailing comma, e.g. products 11 and 12 give
                // "11,12,"; with no categories it stays empty and the cart request is still sent
                // with "".
                StringBuilder mpIds = new StringBuilder();
                if (mClassifyBean != null && mClassifyBean.data != null && mClassifyBean.data.size() > 0) {
                    for (int i = 0; i < mClassifyBean.data.size(); i++) {
                        // The null check sits in the loop condition, so a category without a
                        // product list adds nothing.
                        for (int j = 0; mClassifyBean.data.get(i).getProductList() != null && j < mClassifyBean.data.get(i).getProductList().size(); j++) {
                            mpIds.append(mClassifyBean.data.get(i).getProductList().get(j).getMpId()).append(",");
                        }
                    }
                }
                return getCartCount(mpIds.toString());
            }
        }).map(new Func1<String, ClassifyBean>() {
            @Override
            public ClassifyBean call(String s) {
                JSONObject jsonObject = null;
                try {
                    // If the count response is not JSON, the JSONException is caught and the bean
                    // is returned without counts.
                    jsonObject = new JSONObject(s);
                    if (mClassifyBean != null && mClassifyBean.data != null && mClassifyBean.data.size() > 0) {
                        for (int i = 0; i < mClassifyBean.data.size(); i++) {
                            for (int j = 0; mClassifyBean.data.get(i).getProductList() != null && j < mClassifyBean.data.get(i).getProductList().size(); j++) {
                                ClassifyBean.ProductList product = mClassifyBean.data.get(i).getProductList().get(j);
                                if (jsonObject != null) {
                                    JSONObject dataJson = jsonObject.optJSONObject("data");
                                    if (dataJson != null) {
                                        JSONObject numsJosn = dataJson.optJSONObject("numsInCart");
                                        if (numsJosn != null) {
                                            // optInt yields 0 for an id absent from numsInCart,
                                            // e.g. {"data":{"numsInCart":{"11":2}}} gives product
                                            // 11 a count of 2 and product 12 a count of 0.
                                            product.setCountInCart(numsJosn.optInt(String.valueOf(product.getMpId())));
                                            Log.d("product", product.getCountInCart() + "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is null when the category response parsed to nothing, and the next step
                // then yields empty lists.
                return mClassifyBean;
            }
        })
                .map(new Func1<ClassifyBean, Map<String, List<ClassifyBean.ProductList>>>() {
                    @Override
                    public Map<String, List<ClassifyBean.ProductList>> call(ClassifyBean classifyBean) {
                        // Title rows are synthetic items with itemType 0; product rows keep their
                        // own fields. For categories A(p1,p2) and B() the result is left [A,B] and
                        // right [A,p1,p2,B].
                        Map<String, List<ClassifyBean.ProductList>> maps = new HashMap<>();
                        List<ClassifyBean.ProductList> items = new ArrayList<>();
                        List<ClassifyBean.ProductList> lefts = new ArrayList<>();
                        //将标题标识出来 item type 为0
                        for (ClassifyBean.Data title : classifyBean != null && classifyBean.data != null ? classifyBean.data : new ArrayList<ClassifyBean.Data>()) {
                            ClassifyBean.ProductList item = new ClassifyBean.ProductList();
                            item.setName(title.getCategoryName());
                            item.setItemType(0);
                            item.setCategoryId(title.getCategoryId());
                            items.add(item);
                            lefts.add(item);
                            if (title.getProductList() != null) {
                                for (ClassifyBean.ProductList i : title.getProductList()) {
                                    // Each product is stamped with its category's id, which is
                                    // what the right list reports back through getRightListId.
                                    i.setCategoryId(item.getCategoryId());
                                }

                                items.addAll(title.getProductList());
                            }
                        }
                        maps.put("left", lefts);
                        maps.put("right", items);
                        return maps;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, List<ClassifyBean.ProductList>>>() {
                    @Override
                    public void call(Map<String, List<ClassifyBean.ProductList>> maps) {
                        classifyView.showDatas(maps);
                        OdyUtil.hideLoadingDialog(context);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the view receives no data in this case.
                        throwable.printStackTrace();
                        OdyUtil.hideLoadingDialog(context);
                    }
                });
    }

    public Observable<String> getClassifydata(String merchantId) {
        return classifyService.getDatas(merchantId);

    }

    public Observable<String> getCartCount(String mpIds) {
        // Sends the stored province (default "10"), session, token as "ut" and merchant id along
        // with the comma-joined product ids.
        return classifyService.getCount(mpIds,
                OdyApplication.getValueByKey("provinceId", "10"),
                OdyApplication.getValueByKey("sessionId", ""),
                OdyApplication.getValueByKey("token", ""),
                OdyApplication.getValueByKey("merchantId", ""));
    }


    /**
     * Overload that calls the cart count endpoint without product ids.
     */
    public Observable<CartCountBean> getCartCount(String provinceId, String sessionId, String ut, String merchantId) {
        return classifyService.getCount(provinceId, sessionId, ut, merchantId);
    }

    @Override
    public void setLinsenter() {
        mLeftAdapter = new ClassifyLefylistAdapter(allData, context);
        classifyView.getClassify_leftListView().setAdapter(mLeftAdapter);
        classifyView.getClassify_leftListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A click acts only while CLASSIFY_LEFT_ONITEM is stored as true; it stores false
                // under CLASSIFY_RIGHT_SCOLLRSU_LIST before moving the right list.
                if (OdyApplication.getValueByKey(Constants.CLASSIFY_LEFT_ONITEM, true)) {
                    OdyApplication.putValueByKey(Constants.CLASSIFY_RIGHT_SCOLLRSU_LIST, false);
                    // A category id not found in allData gives -1, which is passed to setSelection
                    // as is.
                    classifyView.getClassify_rightListView().setSelection(getClassifyRightId(allData.get(i).getCategoryId()));
                    mLeftAdapter.setItemChecked(i);
                }
            }
        });
        mRightAdapter = new ClassifyRightTitleAdapter(allData, context);
        classifyView.getClassify_rightListView().setPinnedHeader(mHeaderView);
        classifyView.getClassify_rightListView().setAdapter(mRightAdapter);
        // The right adapter also serves as the scroll listener, and registering this presenter as
        // its callback routes the titles it reports into getRightListId.
        classifyView.getClassify_rightListView().setOnScrollListener(mRightAdapter);
        if (mRightAdapter != null) {
            mRightAdapter.setGetRightTileID(this);
        }
    }

    /**
     * 获取到右边的位置
     */

    @Override
    public void getRightListId(int id) {
        // A category id without a match gives -1, which leaves the left selection unchanged.
        int number = getClassifyRightId(id);
        if (number != -1) {
            mLeftAdapter.setItemChecked(number);
        }

    }

    /**
     * Linear scan that returns the first index whose categoryId matches, so for duplicates the
     * earliest wins; returns -1 if none match.
     */
    private int getClassifyRightId(int id) {
        for (int i = 0; i < allData.size(); i++) {
            if (id == allData.get(i).getCategoryId()) {
                return i;
            }
        }
        return -1;
    }

    interface ClassifyService {
        @GET("/api/search/searchCategoryProduct?companyId=4&platfromId=0")
        Observable<String> getDatas(@Query("merchantId") String merchantId);

        @GET("/api/cart/numInCart?companyId=4")
        Observable<String> getCount(@Query("mpIds") String mpIds, @Query("provinceId") String provinceId, @Query("sessionId") String sessionId, @Query("ut") String ut, @Query("merchantId") String merchantId);

        @GET("/api/cart/count?companyId=4")
        Observable<CartCountBean> getCount(@Query("provinceId") String provinceId, @Query("sessionId") String sessionId, @Query("ut") String ut, @Query("merchantId") String merchantId);
    }

    /**
     * fromBody reads the body byte by byte and decodes it with the platform default charset. On an
     * IOException the response is still "" because it is assigned only after the loop, and Gson
     * then parses "" to null.
     */
    public class BaseConverter implements Converter {

        /**
         * 将原始数据（响应数据）转为目标类型
         */
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String response = "";
            try {
                int i = 0;
                InputStream in = body.in();
                while ((i = in.read()) != -1) {
                    baos.write(i);
                }
                response = baos.toString();
                baos.close();
                return response;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * 将数据转换类型
         */
        @Override
        public TypedOutput toBody(final Object object) {
            // Wraps object.toString() with the literal mime type "String"; length is 0 for null,
            // and writeTo writes the string's default-charset bytes.
            return new TypedOutput() {

                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String mimeType() {
                    return "String";
                }

                @Override
                public long length() {
                    if (object == null) {
                        return 0;
                    }
                    return object.toString().length();
                }

                @Override
                public void writeTo(OutputStream outputStream) throws IOException {
                    outputStream.write(object.toString().getBytes());
                }
            };
        }

    }
}

/*
 * Builds a Retrofit client whose converter turns every response body into a plain string, then
 * getData chains the requests: it reads the stored merchant id, fetches the categories, parses
 * them with Gson, gathers their product mpIds, fetches in-cart counts for those ids and writes
 * each count into the parsed product objects. The parsed bean passes from the parsing step to the
 * count-merging step through a one-element array, because each Rx step receives only the previous
 * step's output. The final step flattens the categories into a "left" list of headers and a
 * "right" list of headers and products for TypeView. Errors are only printed; the view is not
 * told.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.util.Log;

import com.google.gson.Gson;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.bean.CartCountBean;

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
 * Loads the merchant's categories, then the in-cart counts for all their products, and passes the
 * merged lists to TypeView on the main thread.
 */
public class TypePresenterImpl implements TypePresenter {

    /**
     * Receives the finished left and right lists through showDatas on the main thread.
     */
    private TypeView typeView;
    private ClassifyService classifyService;
    private ClassifyBean mClassifyBean;

    public TypePresenterImpl(TypeView view) {
        typeView = view;
        // BaseConverter is why the service methods declare Observable<String> and the JSON is
        // parsed by hand below; LogLevel.FULL logs both requests and responses.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(OdyApplication.getBaseUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new BaseConverter())
                .setErrorHandler(new ErrorHandler() {
                    // Returning the RetrofitError unchanged passes network and HTTP failures down
                    // the Rx chain to the subscriber's error action.
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return cause;
                    }
                })
                .build();
        // The interface proxy is built once here and shared by every getData call on this
        // presenter.
        classifyService = retrofit.create(ClassifyService.class);
    }

    @Override
    public void getData() {
        // Anonymous Func1 classes can only capture effectively final locals, so a final array is
        // used as a mutable slot; each getData call gets its own slot.
        final ClassifyBean[] loaded = new ClassifyBean[1];
        // Merchant id from stored app values; empty string when none is stored.
        Observable<String> observable = Observable.just(OdyApplication.getValueByKey("merchantId", ""));
        // Observable.just emits one value, so switchMap behaves like flatMap here; nothing runs,
        // and no request is sent, until subscribe is called below.
        observable.switchMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String merchantId) {
                return getClassifydata(merchantId);
            }
        }).switchMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String classifyBean) {
                // With no categories the builder stays empty and the count request is sent with an
                // empty mpIds.
                ClassifyBean mClassifyBean = new Gson().fromJson(classifyBean, ClassifyBean.class);
                loaded[0] = mClassifyBean;
                StringBuilder builder = new StringBuilder();
                if (mClassifyBean == null || mClassifyBean.data == null || mClassifyBean.data.size() <= 0) {
                } else {
                    for (int i = 0; i < mClassifyBean.data.size(); i++) {
                        // The null check sits in the loop condition, so a category whose product
                        // list is null adds no ids and the outer loop moves on.
                        for (int j = 0; mClassifyBean.data.get(i).getProductList() != null && j < mClassifyBean.data.get(i).getProductList().size(); j++) {
                            if (mClassifyBean.data.get(i).getProductList().get(j) == null) {
                                continue;
                            }
                            // mpIds is comma separated with a trailing comma, e.g. ids 11 and 12
                            // give "11,12,".
                            builder.append(mClassifyBean.data.get(i).getProductList().get(j).getMpId()).append(",");

                        }
                    }
                }
                // The one-argument overload fills provinceId, sessionId, token and merchantId from
                // stored app values.
                return getCartCount(builder.toString());
            }
        }).map(new Func1<String, ClassifyBean>() {
            @Override
            public ClassifyBean call(String result) {
                // Taken from the slot instead of the previous step's output, because that output
                // is the count response, not the bean.
                ClassifyBean mClassifyBean = loaded[0];
                try {
                    // Non-JSON input throws JSONException, caught below; the bean is then returned
                    // without counts.
                    JSONObject jsonObject = new JSONObject(result);
                    if (mClassifyBean == null || mClassifyBean.data == null || mClassifyBean.data.size() <= 0) {
                    } else {
                        for (int i = 0; i < mClassifyBean.data.size(); i++) {
                            for (int j = 0; mClassifyBean.data.get(i).getProductList() != null && j < mClassifyBean.data.get(i).getProductList().size(); j++) {
                                ClassifyBean.ProductList productList = mClassifyBean.data.get(i).getProductList().get(j);
                                if (jsonObject == null || productList == null) {
                                    continue;
                                }
                                // data and numsInCart are looked up again for each product; when
                                // either is missing, countInCart keeps whatever value was parsed.
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                if (jsonObjectData != null) {
                                    JSONObject numInCartJson = jsonObjectData.optJSONObject("numsInCart");
                                    if (numInCartJson != null) {
                                        // Counts are keyed by mpId as a string; a product missing
                                        // from numsInCart gets 0 from optInt.
                                        int numsByKey = numInCartJson.optInt(String.valueOf(productList.getMpId()));
                                        // The count is written into the same ProductList objects
                                        // that the next step puts into the right list, so the
                                        // counts reach the view.
                                        productList.setCountInCart(numsByKey);
                                        Log.d("product", ""+productList.getCountInCart());
                                    }
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns the bean parsed in the previous step of this load.
                return mClassifyBean;
            }
        }).map(new Func1<ClassifyBean, Map<String, List<ClassifyBean.ProductList>>>() {
            @Override
            public Map<String, List<ClassifyBean.ProductList>> call(ClassifyBean classifyBean) {
                // The view reads the two lists under the keys "left" and "right".
                Map<String, List<ClassifyBean.ProductList>> maps = new HashMap<>();

                List<ClassifyBean.ProductList> items = new ArrayList<>();
                List<ClassifyBean.ProductList> lefts = new ArrayList<>();
                // Each category adds a header item (type 0) to both lists; the right list then
                // gets its non-null products stamped with the category id, e.g. A with 2 products
                // and B with 1 give right [A, a1, a2, B, b1] and left [A, B].
                for (ClassifyBean.Data temp : classifyBean == null || classifyBean.data == null ? new ArrayList<ClassifyBean.Data>() : classifyBean.data) {
                    // Headers are new ProductList objects marked with itemType 0; parsed products
                    // keep the itemType they had after parsing.
                    ClassifyBean.ProductList item = new ClassifyBean.ProductList();
                    item.setName(temp.getCategoryName());
                    item.setItemType(0);
                    item.setCategoryId(temp.getCategoryId());
                    items.add(item);
                    // One header instance goes into both lists, so a change to a header through
                    // one list also shows in the other.
                    lefts.add(item);
                    for (ClassifyBean.ProductList list : temp.getProductList() == null ? new ArrayList<ClassifyBean.ProductList>() : temp.getProductList()) {
                        if (list != null) {
                            // Each product is stamped with its category id, so a row in the right
                            // list can be tied back to its header in the left list.
                            list.setCategoryId(item.getCategoryId());
                            items.add(list);
                        }
                    }
                }
                maps.put("left", lefts);
                maps.put("right", items);
                return maps;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, List<ClassifyBean.ProductList>>>() {
                    @Override
                    public void call(Map<String, List<ClassifyBean.ProductList>> maps) {
                        typeView.showDatas(maps);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures from either request, or from the steps that follow, end the
                        // chain here with only a stack trace.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the merchant id unchanged; an empty id is still sent as a query parameter.
     */
    public Observable<String> getClassifydata(String merchantId) {
        return classifyService.getDatas(merchantId);
    }

    /**
     * The stored token is sent as the ut query parameter.
     */
    public Observable<String> getCartCount(String mpIds) {
        // provinceId falls back to "10" when none is stored.
        return classifyService.getCount(mpIds, OdyApplication.getValueByKey("provinceId", "10"),
                OdyApplication.getValueByKey("sessionId", ""),
                OdyApplication.getValueByKey("token", ""),
                OdyApplication.getValueByKey("merchantId", ""));
    }

    /**
     * Asks the count path for a CartCountBean parsed by the converter; getData does not call this
     * overload.
     */
    public Observable<CartCountBean> getCartCount(String provinceId, String sessionId, String ut, String merchantId) {
        return classifyService.getCount(provinceId, sessionId, ut, merchantId);
    }

    /**
     * The two getCount overloads hit different paths: numInCart returns per-product counts as a
     * raw string, count returns a CartCountBean.
     */
    interface ClassifyService {
        /**
         * companyId and platfromId are fixed in the path's query string, and Retrofit appends
         * merchantId to them.
         */
        @GET("/api/search/searchCategoryProduct?companyId=4&platfromId=0")
        Observable<String> getDatas(@Query("merchantId") String merchantId);

        /**
         * This path answers with JSON whose data.numsInCart object maps mpId strings to counts, as
         * the merging step reads it.
         */
        @GET("/api/cart/numInCart?companyId=4")
        Observable<String> getCount(@Query("mpIds") String mpIds,
                                    @Query("provinceId") String provinceId,
                                    @Query("sessionId") String sessionId,
                                    @Query("ut") String ut,
                                    @Query("merchantId") String merchantId);

        @GET("/api/cart/count?companyId=4")
        Observable<CartCountBean> getCount(@Query("provinceId") String provinceId,
                                           @Query("sessionId") String sessionId,
                                           @Query("ut") String ut,
                                           @Query("merchantId") String merchantId);
    }

    /**
     * Reads the whole body byte by byte into a string in the platform default charset; an
     * IOException gives an empty string.
     */
    public class BaseConverter implements Converter {

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // The buffer collects every byte before the string is built, so the whole response is
            // held in memory at once.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String response = "";
            try {
                int i;
                InputStream in = body.in();
                // Reads one byte per call until read returns -1 at the end of the stream.
                while ((i = in.read()) != -1) {
                    baos.write(i);
                }
                response = baos.toString();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public TypedOutput toBody(final Object object) {
            // Request bodies are written from the object's toString.
            return new TypedOutput() {
                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String mimeType() {
                    // The literal "String" is reported as the body's MIME type.
                    return "String";
                }

                @Override
                public long length() {
                    // A null object gives a length of 0.
                    return object == null ? 0 : object.toString().length();
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(object.toString().getBytes());
                }
            };
        }
    }
}

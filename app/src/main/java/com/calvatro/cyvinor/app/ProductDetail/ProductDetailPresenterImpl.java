/*
 * Drives the product detail screen: it reads a product id or product code from the launching
 * intent, fetches the product's base info, promotions and cart counts from the server, and writes
 * each reply straight into the activity's public views. Two counters, this product's quantity in
 * the cart and the cart's total, are shared across the add, decrease, remove and fetch callbacks.
 * Each reply either replaces the counters or steps them by one, and updates the count labels.
 * getMpId must run before setValues, initPromotions and the cart-count requests, because they read
 * the id and code it stores. setValues fills the product field that the stock checks, the
 * animations and the image viewer read later, so those depend on its reply having arrived.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim.InsertCartAnimation;
import com.calvatro.cyvinor.app.ProductDetail.ViewPager.ViewPagerActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingBean;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.UpdateShoppingBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.cyvinor.app.utils.AnimationUtil;
import com.calvatro.library.widget.ImageCycleViewProduct;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailPresenterImpl implements ProductDetailPresenter {

    private ProductDetailView productDetailView;
    private ProductInfo.Product product;
    private ProductDetailActivity pdActivity;
    /**
     * Quantity of this product in the cart as last known here. getInitProductNum and
     * getInitCartNum replace it, and the add, decrease and remove callbacks step it by one.
     * delFromCart chooses its request from this value.
     */
    private int initProductNum;
    /**
     * Total item count of the whole cart, shown in the tv_cart_num badge. It is replaced by
     * getInitTotalNum or getInitCartNum and stepped by one alongside initProductNum.
     */
    private int initTotalNum;
    private final SharedPreferences mSharedPreferences;
    /**
     * Product id taken from the intent's params JSON by getMpId. It is sent as a request parameter
     * and used as the key into the numsInCart reply object.
     */
    String mpId;
    int currentNum2;
    /**
     * Read from the intent params by getMpId and handed out unchanged by returnFlag.
     */
    String flag;
    /**
     * Created anew in each successful initPromotions reply. The list's item click listener calls
     * toggle on it.
     */
    DetailPromotionAdapter adapter;
    /**
     * When non-empty, setValues and initPromotions query by this code instead of by mpId.
     */
    String productCode;
    String message;
    /**
     * The view must be the ProductDetailActivity itself, because the cast gives the presenter
     * direct access to that activity's view fields.
     */
    public ProductDetailPresenterImpl(ProductDetailView productDetailView) {
        this.productDetailView = productDetailView;
        if (this.productDetailView != null) {
            pdActivity = (ProductDetailActivity) this.productDetailView;
        }
        // Mode 0 is Context.MODE_PRIVATE, so the "data" preferences file is private to the app.
        mSharedPreferences = pdActivity.getSharedPreferences("data", 0);
    }
    @Override
    public void addToCart() {
        pdActivity.iv_del_from_cart.setClickable(true);
        productDetailView.hideOrShowSubView(true);
        addShopNums();
    }

    @Override
    public void delFromCart() {
        if (initProductNum > 1) {
            delShopNums();
        } else if (initProductNum == 1) {
            removeFromShoppingCart();
        } else {
            OdyUtil.showToast(pdActivity, "数量不能更少了");
            pdActivity.iv_del_from_cart.setClickable(false);
        }
    }

    /**
     * 加入购物车
     */
    public void addShopNums() {

        // Blocks the request once the in-cart quantity reaches stock: with a stock of 5 and 5
        // already in the cart, only the toast appears. Before product has loaded the check is
        // skipped, and the request is sent without an mpId.
        if (product != null && initProductNum >= product.getStockNum()) {
            OdyUtil.showToast(pdActivity, "库存不足");
        } else {
            RequestParams requestParams = new RequestParams();
            if (product != null) {
                requestParams.put("mpId", String.valueOf(product.getMpId()));
            }
            requestParams.put("ut", OdyApplication.getValueByKey("token"));
            // Here num is the amount to add. The editItemNum request in delShopNums takes the new
            // total quantity instead.
            requestParams.put("num", 1);
            ODYHttpClient.getInstance().postResponseInfo(pdActivity, OdyApplication.getUrl("addItem"), false,
                    requestParams, AddShoppingStateBean.class, new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);

                            // The counters move only when the reply code is "0". Pre-increment
                            // makes each label show the new value, so 2 in the cart becomes 3. The
                            // badge is made visible because an earlier empty cart may have hidden
                            // it.
                            if ("0".equals(((AddShoppingStateBean) data).code)) {
                                pdActivity.tv_product_number.setText(String.valueOf(++initProductNum));
                                pdActivity.tv_cart_num.setVisibility(View.VISIBLE);
                                pdActivity.tv_cart_num.setText(String.valueOf(++initTotalNum));
                            }
                            OdyUtil.showToast(pdActivity, "添加成功");
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            OdyUtil.showToast(pdActivity, msg);
                        }
                    });
        }

    }


    /**
     * 减少购物车中的商品数量
     */
    public void delShopNums() {
        // Needs product to be loaded, because it reads the product id directly.
        RequestParams requestParams = new RequestParams();
        requestParams.put("mpId", String.valueOf(product.getMpId()));
        requestParams.put("ut", OdyApplication.getValueByKey("token"));
        // The request sends the item's new absolute quantity, not a change: 3 in the cart sends
        // num=2. The count and the cart total only drop once the server returns data.
        requestParams.put("num", initProductNum - 1);
        ODYHttpClient.getInstance().postResponseInfo(pdActivity, OdyApplication.getUrl("editItemNum"), true, requestParams, UpdateShoppingBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                UpdateShoppingBean updateShopingNums = (UpdateShoppingBean) data;
                // A reply with null data counts as a failure, and both counters stay unchanged.
                if (updateShopingNums.getData() != null) {
                    pdActivity.tv_product_number.setText(String.valueOf(--initProductNum));
                    pdActivity.tv_cart_num.setText(String.valueOf(--initTotalNum));
                } else {
                    OdyUtil.showToast(pdActivity, "修改失败");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(pdActivity, msg);
            }
        });

    }

    public void removeFromShoppingCart() {
        // Removes the product from the cart entirely; delFromCart calls it when the quantity is 1.
        // Unlike the step requests, it fills both labels with the server's itemNum and totalNum,
        // while the local counters just drop by one.
        RequestParams params = new RequestParams();
        if (product != null) {
            params.put("mpId", String.valueOf(product.getMpId()));
            ODYHttpClient.getInstance().postResponseInfo(pdActivity, OdyApplication.getUrl("removeItem"), true, true, params, ProductRemoveBean.class, new RequsetBackListener() {
                @Override
                public void onSuccess(BaseRequestBean data) {
                    super.onSuccess(data);
                    ProductRemoveBean bean = (ProductRemoveBean) data;
                    if (bean != null) {
                        // An empty cart hides the badge. It stays hidden until a later add or
                        // total fetch makes it visible again.
                        if (bean.data.totalNum < 1) {
                            pdActivity.tv_cart_num.setVisibility(View.GONE);
                        }
                        pdActivity.tv_product_number.setText(String.valueOf(bean.data.itemNum));
                        pdActivity.tv_cart_num.setText(String.valueOf(bean.data.totalNum));
                        --initProductNum;
                        --initTotalNum;
                    } else {
                        OdyUtil.showToast(pdActivity, "修改失败");
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    OdyUtil.showToast(pdActivity, msg);
                }
            });
        }
    }


    @Override
    public void getInitProductNum() {
        // Asks for this product's quantity in the cart and parses the raw reply text by hand.
        // data.numsInCart is an object keyed by product id, so mpId picks this product's entry.
        // optInt yields 0 when the key is absent. If data or numsInCart is missing, the counter
        // and its label keep their old values.
        RequestParams params = new RequestParams();
        params.put("mpIds", mpId);
        params.put("ut", OdyApplication.getValueByKey("token"));
        ODYHttpClient.getInstance().postResponseInfo(pdActivity, OdyApplication.getUrl("numInCart"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject dataJson = JSONObjectInstrumentation.init(data).optJSONObject("data");
                    if (dataJson != null) {
                        JSONObject numsJson = dataJson.optJSONObject("numsInCart");
                        if (numsJson != null) {
                            initProductNum = numsJson.optInt(mpId);
                            pdActivity.tv_product_number.setText(String.valueOf(initProductNum));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(pdActivity, msg);
            }
        });
    }

    /**
     * 获取购物车总数
     */
    @Override
    public void getInitTotalNum() {
        // Reads the cart total from the count request. A null bean resets the total to 0 and hides
        // the badge.
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token"));
        ODYHttpClient.getInstance().postResponseInfo(pdActivity, OdyApplication.getUrl("count"), true, true, params, ShoppingCartNumBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                ShoppingCartNumBean bean = (ShoppingCartNumBean) data;
                if (bean != null) {
                    initTotalNum = bean.data;
                    pdActivity.tv_cart_num.setVisibility(View.VISIBLE);
                    pdActivity.tv_cart_num.setText(String.valueOf(initTotalNum));

                } else {
                    initTotalNum = 0;
                    pdActivity.tv_cart_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(pdActivity, msg);
            }
        });
    }

    @Override
    public void getInitCartNum() {
        // Derives both counters from the full cart list rather than from the two count requests.
        RequestParams requestParams = new RequestParams();
        requestParams.put("ut", OdyApplication.getValueByKey("token"));
        requestParams.put("v", "1.1");
        requestParams.put("companyId", 4);
        String url = "https://cart.example/api/cart/list";
        ODYHttpClient.getInstance().getResponseInfo(pdActivity, url, true, requestParams, ShoppingBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                ShoppingBean bean = (ShoppingBean) data;
                // A missing or empty merchant list means an empty cart: both counters become 0 and
                // the badge is hidden.
                if (bean.getData() != null && bean.getData().getMerchantList() != null && bean.getData().getMerchantList().size() > 0) {
                    initTotalNum = bean.getData().getSummary().getTotalNum();
                    pdActivity.tv_cart_num.setVisibility(View.VISIBLE);
                    pdActivity.tv_cart_num.setText(String.valueOf(initTotalNum));
                    List<ShoppingBean.ProductInfo> merchantList = bean.getData().getMerchantList();
                    for (int i = 0; i < merchantList.size(); i++) {
                        // Only the first product group of each merchant is searched.
                        List<ShoppingBean.Products> productLists = merchantList.get(i).getProductGroups().get(0).getProductList();
                        for (int j = 0; j < productLists.size(); j++) {
                            // Ids are compared as strings because mpId is a String. On a match,
                            // return ends both loops with the found quantity. Each non-matching
                            // entry sets the quantity to 0 first, so when nothing matches the
                            // result is 0.
                            if (mpId.equals(String.valueOf(productLists.get(j).getMpId()))) {
                                initProductNum = productLists.get(j).getNum();
                                pdActivity.tv_product_number.setText(String.valueOf(initProductNum));
                                return;
                            } else {
                                initProductNum = 0;
                                pdActivity.tv_product_number.setText(String.valueOf(initProductNum));
                            }
                        }
                    }
                } else {
                    initTotalNum = 0;
                    initProductNum = 0;
                    pdActivity.tv_product_number.setText(String.valueOf(initProductNum));
                    pdActivity.tv_cart_num.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void startNewAnim() {
        // Needs product loaded. Only when the product is in stock and has pictures does it load
        // the first picture into the animation image and build the animation layout.
        if (product.getStockNum() > 0) {
            pdActivity.iv_add_to_cart_anim.setVisibility(View.VISIBLE);

            if (product.getPics() != null && product.getPics().size() > 0) {
                String uri = product.getPics().get(0).getUrl();
                ImageLoaderFactory.display(uri, pdActivity.iv_add_to_cart_anim);
                AnimationUtil.createAnimLayout(pdActivity);

                int[] postion = new int[2];
                pdActivity.iv_add_to_cart_anim.getLocationOnScreen(postion);
            }
        }
    }

    @Override
    public void startAnim() {
        // Needs product loaded. Unlike startNewAnim, it starts the animation even without a
        // picture, using whatever image the view already holds.
        if (product.getStockNum() > 0) {
            pdActivity.iv_add_to_cart_anim.setVisibility(View.VISIBLE);

            if (product.getPics() != null && product.getPics().size() > 0) {
                String uri = product.getPics().get(0).getUrl();
                ImageLoaderFactory.display(uri, pdActivity.iv_add_to_cart_anim);
            }
            InsertCartAnimation.startAnimationTop(pdActivity, pdActivity.iv_add_to_cart_anim, R.anim.cart_anim_bottom);
        }
    }

    @Override
    public void addLineToTextView() {
        // setFlags replaces all paint flags with the strike-through flag alone. setValues later
        // turns anti-aliasing back on through setAntiAlias.
        pdActivity.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); /*设置中划线*/

    }


    /**
     * Opens the full-screen image viewer with every picture URL in product order. The start
     * position comes from looking up the clicked view's tag, expected to hold its URL, in that
     * array. indexOf gives -1 when the tag matches no URL.
     */
    private ImageCycleViewProduct.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewProduct.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            if (product != null && product.getPics() != null && product.getPics().size() > 0) {
                String[] str = new String[product.getPics().size()];
                for (int i = 0; i < product.getPics().size(); i++) {
                    str[i] = product.getPics().get(i).getUrl();
                }
                Intent intent = new Intent(pdActivity, ViewPagerActivity.class);
                intent.putExtra("urls", str);
                String url = (String) imageView.getTag();
                intent.putExtra("position", Arrays.asList(str).indexOf(url));
                pdActivity.startActivity(intent);
            }
        }
    };

    @Override
    public void getMpId() {
        // Parses the intent's params extra as JSON. mpsId is checked after mpId, so when both are
        // present mpsId wins: {mpId: 7, mpsId: 9} leaves mpId as "9". Keys absent from the JSON
        // leave the stored id and code untouched.
        Bundle bundle = pdActivity.getIntent().getExtras();
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            String params = bundle.getString("params");
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(params);
                flag = jsonObject.optString("flag");
                String mpsId = jsonObject.optString("mpsId");
                String mpid = jsonObject.optString("mpId");
                if (!OdyUtil.isEmpty(mpid)) {
                    map.put("mpsIds", mpid);
                    mpId = mpid;
                }
                if (!OdyUtil.isEmpty(mpsId)) {
                    map.put("mpsIds", mpsId);
                    mpId = mpsId;
                }
                String pCode = jsonObject.optString("productCode");
                if (!OdyUtil.isEmpty(pCode)) {
                    map.put("productCode", pCode);
                    productCode = pCode;
                }
            } catch (JSONException e) {
                // A malformed params string leaves flag, mpId and productCode as they were.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setValues() {
        // 获取商品基本信息
        RequestParams params = new RequestParams();
        // Queries by productCode when one was given, otherwise by mpId. Only the first product in
        // the reply is used.
        if (OdyUtil.isEmpty(productCode)) {
            params.put("mpsIds", mpId);
        } else {
            params.put("productCode", productCode);
        }
        ODYHttpClient.getInstance().getResponseInfo(pdActivity, OdyApplication.getUrl("baseInfo"), true, params, ProductInfo.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                ProductInfo bean = (ProductInfo) data;
                if (bean.getData() != null && bean.getData().size() > 0) {
                    product = bean.getData().get(0);
                    if (product.getPics() != null && product.getPics().size() > 0) {
                        ArrayList<String> all_Image = new ArrayList<String>();
                        ArrayList<String> all_name = new ArrayList<String>();
                        all_Image.clear();
                        all_name.clear();
                        for (ProductInfo.Pic pic : product.getPics()) {
                            // Null entries are skipped, so the image list and the name list stay
                            // aligned index by index.
                            if (pic != null) {
                                all_Image.add(pic.getUrl());
                                all_name.add(pic.getName());
                            }
                        }
                        pdActivity.iv_first_picture.setImageResources(all_Image, all_name, mAdCycleViewListener);//设置图片
                    }

                    if (product.getSaleIconUrl() != null) {
                        ImageLoaderFactory.display(product.getSaleIconUrl(), pdActivity.iv_jing_pin);
                        pdActivity.iv_jing_pin.setVisibility(View.VISIBLE);
                    }
                    if (product.getName() != null) {
                        pdActivity.tv_product_name.setText(product.getName());
                        pdActivity.tv_product_name.setVisibility(View.VISIBLE);
                    }
                    if (product.getStandard() != null) {
                        pdActivity.tv_product_standard.setText(product.getStandard());
                        pdActivity.tv_product_standard.setVisibility(View.VISIBLE);
                    }
                    // A new icon view is appended on every reply, 35dp wide, with its height
                    // following the image's aspect ratio.
                    if (!OdyUtil.isEmpty(product.promotionIconUrl)) {//有促销图标时显示
                        ImageView image = new ImageView(pdActivity);
                        int width = OdyUtil.dip2px(pdActivity, 35);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        image.setLayoutParams(lp);
                        image.setAdjustViewBounds(true); // 设置图片显示时调整边界以保持图片的长宽比
                        ImageLoaderFactory.display(product.promotionIconUrl, image);
                        pdActivity.ll_all_promotions_show.addView(image);
                        pdActivity.ll_all_promotions_show.setVisibility(View.VISIBLE); // 促销图标
                    }

                    // The formatted price is set even when a promotion price exists. The branch
                    // below decides whether this struck-through label stays visible.
                    pdActivity.tv_original_price.setText(OdyUtil.getDouble(product.getPrice()));
                    pdActivity.tv_original_price.setVisibility(View.VISIBLE);
                    pdActivity.tv_original_price.getPaint().setAntiAlias(true);//抗锯齿
                    //有促销价时显示促销价和原价，否则只显示原价
                    if (product.promotionPrice > 0) {
                        pdActivity.tv_promotion_price.setText(getMoney(productDetailView.getContext(), product.promotionPrice));
                        pdActivity.tv_promotion_price.setVisibility(View.VISIBLE);
                    } else {
                        // When there is no promotion price (zero or below), the normal price goes
                        // into the large styled label and the original-price label is hidden, so
                        // only one price shows.
                        pdActivity.tv_promotion_price.setText(getMoney(productDetailView.getContext(), product.getPrice()));
                        pdActivity.tv_promotion_price.setVisibility(View.VISIBLE);
                        pdActivity.tv_original_price.setVisibility(View.GONE);
                    }
                    // The detail web view shows only when an H5 detail URL exists. Loading is
                    // handed to the view's loadDetail.
                    if (!OdyUtil.isEmpty(product.getH5DetailUrl())) {
                        pdActivity.wv_product_detail.setVisibility(View.VISIBLE);
                        productDetailView.loadDetail(product.getH5DetailUrl());
                    } else {
                        pdActivity.wv_product_detail.setVisibility(View.GONE);
                    }
                    // Runs last, after the price and detail views are set, so a stock of 0 swaps
                    // the buy controls for the out-of-stock label.
                    noStock();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(pdActivity, msg);
            }
        });
    }

    /**
     * 金额的格式化显示
     */
    public static SpannableString getMoney(Context context, double amount) {

        // Styles the formatted amount in three spans: textPr on the first character, textprD on
        // the middle, and textPr on the last two characters. For a six-character string, character
        // 0 gets textPr, characters 1 to 3 textprD, and characters 4 and 5 textPr. The string
        // needs at least three characters for the middle range to be valid.
        String money = OdyUtil.getDouble(amount);
        SpannableString styledText = new SpannableString(money);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textPr), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textprD), 1, money.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textPr), money.length() - 2, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 显示商品详情
     */
    @Override
    public void loadWebViewUrl(String url) {
        // A wide viewport with overview mode fits the page to the screen width, and zoom is
        // enabled with the built-in controls.
        WebSettings settings = pdActivity.wv_product_detail.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        pdActivity.wv_product_detail.loadUrl(url);
        // The client is set after loadUrl is called. Its override loads each followed link in this
        // same WebView and returns true, so the link does not leave the app.
        pdActivity.wv_product_detail.setWebViewClient(new WebViewClient() {
            //链接在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initPromotions() {
        // Fetches promotions by the same productCode-or-mpId rule as setValues.
        RequestParams params = new RequestParams();
        if (OdyUtil.isEmpty(productCode)) {
            params.put("mpsIds", mpId);
        } else {
            params.put("productCode", productCode);
        }
        ODYHttpClient.getInstance().getResponseInfo(pdActivity, OdyApplication.getUrl("promotionInfo"), true, params, ProductPromotionInfoBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                ProductPromotionInfoBean bean = (ProductPromotionInfoBean) data;
                if (bean != null && bean.data != null && bean.data.promotionInfo != null && bean.data.promotionInfo.size() > 0) {
                    List<ProductPromotionInfoBean.PromotionInfo> info = bean.data.promotionInfo;
                    adapter = new DetailPromotionAdapter(info, pdActivity);
                    pdActivity.ns_lv_promotion.setAdapter(adapter);
                    // The icon row and the detail list stay visible once any entry has an icon.
                    boolean shown = false;
                    // For entries [no icon, icon, no icon], the first hides both views, the second
                    // shows them and adds its icons, and the third leaves them shown.
                    for (ProductPromotionInfoBean.PromotionInfo informtion : info) {
                        if (!OdyUtil.isEmpty(informtion.iconUrl)) {
                            shown = true;
                            pdActivity.ll_all_promotions_show.setVisibility(View.VISIBLE); // 促销图标显示
                            pdActivity.ns_lv_promotion.setVisibility(View.VISIBLE); // 促销详情可见
                            // Adds one icon for each promotion in this entry.
                            setImage(informtion);
                        } else if (!shown) {
                            pdActivity.ll_all_promotions_show.setVisibility(View.GONE); // 促销图标隐藏
                            pdActivity.ns_lv_promotion.setVisibility(View.GONE); // 促销详情隐藏
                        }
                    }

                }
            }

            @Override
            public void onError(String msg) {
                OdyUtil.showToast(pdActivity, msg);
            }
        });
        // Set at once, before the reply arrives. Rows only exist after the reply has created the
        // adapter, so a tap always finds one.
        pdActivity.ns_lv_promotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggle(position);
            }
        });
    }

    @Override
    public void noStock() {//库存为0 ，显示暂时缺货
        // Needs product loaded. Only a stock of exactly 0 switches the views, and nothing here
        // switches them back.
        if(product.getStockNum() == 0){
            pdActivity.rl_have_stock.setVisibility(View.GONE);
            pdActivity.tv_no_stock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String returnFlag() {
        return flag;
    }

    /**
     * 设置促销标示
     */
    public void setImage(ProductPromotionInfoBean.PromotionInfo info) {
        // Adds one icon per entry in info.promotions, all from the same iconUrl. Each icon is 35dp
        // wide with a 5-pixel right margin. Icons are appended and never removed, so each reply
        // adds more.
        for (int x = 0; x < info.promotions.size(); x++) {
            ImageView image = new ImageView(pdActivity);
            int width = OdyUtil.dip2px(pdActivity, 35);
            image.setAdjustViewBounds(true); // 设置图片显示时调整边界以保持图片的长宽比
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 5, 0);
            image.setLayoutParams(lp);
            ImageLoaderFactory.display(info.iconUrl, image);
            pdActivity.ll_all_promotions_show.addView(image);
        }
    }

    @Override
    public void onDestroy() {
        // Clears only the interface reference. pdActivity still points at the activity.
        productDetailView = null;
    }
}

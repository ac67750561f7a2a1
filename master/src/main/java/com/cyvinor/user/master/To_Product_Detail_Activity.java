/*
 * Shows one product's details and lets the user change how many of it are in the shared cart.
 * onCreate reads a Product_Info from the launching Intent and shows its large image right away. It
 * then sends two GET requests: initData fetches the full detail and binds it to the views, and
 * initPicture fetches the long detail images. The add and remove buttons edit
 * KApplication.cartList and KApplication.cartNum directly, update the badge and post a sticky
 * Event_Cart_Num. onResume re-reads this product's quantity from cartList, so changes made on
 * other screens show up here.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.view.ElasticScrollView;
import com.cyvinor.user.master.view.ElasticScrollView.OnRefreshListener;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class To_Product_Detail_Activity extends BaseActivity{
	/**
	 * Pull-to-refresh container; its refresh listener re-runs initData, and both initData
	 * callbacks must call onRefreshComplete to end the refresh state.
	 */
	private ElasticScrollView product_detail_scrollview;
	private LinearLayout btnReturn;
	private RelativeLayout layout_img_num,toCart;
	private TextView txt_active_type,txt_sellempty,productNum, txt_title, txt_product_name, txt_now_price, txt_original_price, txt_product_type,
			txt_cart_size, txt_product_descript, txt_good;
	private ImageView btnAdd, btnDel;
	private SmartImageView imgProduct,img_sign, img_active, img_templet;
	private CircleSmartImageView imgCart;
	private Context ctx;
	private LinearLayout llPoint,ll_container;
	private List<SmartImageView> list=new ArrayList<SmartImageView>();
	/**
	 * Holds whichever URL was built last, because initData and initPicture both write to it.
	 */
	private String imageUrl,jsonDataUrl;
	private int prePosition;
	private Product_Info info;
	private Toast toast;
	private Button btnBuy,btnInsert;
	/**
	 * Quantity shown in productNum; the add and remove handlers and onResume keep it in step with
	 * info and the matching cartList entry.
	 */
	private Integer number;
	private Long product_id;
	private View rootView,mainView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KApplication.addStartActivity(this);
		initView();
		setContentView(rootView);
		ctx = this;
		initEvent();
		initListener();
		initData();
		initPicture();
	}
	
	/**
	 * The detail layout is inflated separately and passed to the scroll view through addChild
	 * before any lookup, and every lookup searches from rootView.
	 */
	private void initView() {
		rootView =getLayoutInflater().inflate(R.layout.activity_product_detail_scrollview, null);
		product_detail_scrollview=(ElasticScrollView)rootView.findViewById(R.id.product_detail_scrollview);
		mainView=getLayoutInflater().inflate(R.layout.activity_product_detail, null);
		product_detail_scrollview.addChild(mainView);
		productNum = (TextView) rootView.findViewById(R.id.txt_num);
		btnDel = (ImageView) rootView.findViewById(R.id.btn_del);
		btnAdd = (ImageView) rootView.findViewById(R.id.btn_add);
		btnBuy = (Button) rootView.findViewById(R.id.btn_product_detail_buynow);
		btnInsert = (Button) rootView.findViewById(R.id.btn_product_detail_insert);
		toCart = (RelativeLayout) rootView.findViewById(R.id.layout_search_tocart);
		layout_img_num=(RelativeLayout)rootView.findViewById(R.id.layout_img_num);
		btnReturn = (LinearLayout) rootView.findViewById(R.id.layout_seach_return);
		llPoint = (LinearLayout) rootView.findViewById(R.id.viewpager_point_detail);
		ll_container = (LinearLayout) rootView.findViewById(R.id.ll_container);
		txt_product_name = (TextView) rootView.findViewById(R.id.txt_product_name);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_product_type = (TextView) rootView.findViewById(R.id.txt_product_type);
		txt_product_descript = (TextView) rootView.findViewById(R.id.txt_product_descript);
		txt_now_price = (TextView) rootView.findViewById(R.id.txt_now_price);
		txt_original_price = (TextView) rootView.findViewById(R.id.txt_original_price);
		txt_cart_size = (TextView) rootView.findViewById(R.id.txt_cart_size);
		txt_sellempty=(TextView)rootView.findViewById(R.id.txt_sellempty);
		txt_active_type=(TextView)rootView.findViewById(R.id.txt_active_type);
		txt_good = (TextView) rootView.findViewById(R.id.txt_good);	
		imgProduct = (SmartImageView) rootView.findViewById(R.id.img_product);
		img_sign=(SmartImageView)rootView.findViewById(R.id.img_sign);
		img_active = (SmartImageView) rootView.findViewById(R.id.img_active);
		img_templet = (SmartImageView) rootView.findViewById(R.id.img_templet);
		imgCart=(CircleSmartImageView)rootView.findViewById(R.id.img_cart);
	}

	private void initEvent() {
		// OR-ing the flag keeps the paint's existing flags and adds strike-through, so the
		// original price shows as crossed out.
		txt_original_price.getPaint().setFlags(txt_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		//商品详情
		txt_title.setText("商品详情");
		
		performIntent();
	}

	/**获取上一个页面传递过来的值
	 * 
	 */
	private void performIntent() {
		// Requires a Serializable Product_Info under "toProductDetail"; product_id and the
		// starting quantity both come from it.
		info = (Product_Info) getIntent().getSerializableExtra("toProductDetail");
		product_id=info.getProduct_id();
		number=info.getQuantity();
		// Large image URL built from the id; the add handler also sends it as the payload of its
		// cart event.
		imageUrl = ImageUrlUtil.spellLargeImageUrl(product_id);
		ViewEvent.getInstance().showImage(ctx,imgProduct,imageUrl);
		ViewEvent.getInstance().showImage(ctx,img_templet,ctx.getResources().getString(R.string.footer_url));
		productNum.setText(String.valueOf(number));
	}

	@Override
	protected void onResume() {
		super.onResume();
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if(product_id!=null){
			if (KApplication.cartList != null && KApplication.cartList.size() != 0) {
				for (int i = 0; i < KApplication.cartList.size(); i++) {
					Product_Info item = KApplication.cartList.get(i);
					if (item.getProduct_id().equals(product_id)) {
						number=item.getQuantity();
						productNum.setText(String.valueOf(item.getQuantity()));
					}
				}
			} else {
				number=0;
				productNum.setText(String.valueOf(0));
			}
		}
	}

	private void initListener() {
		// A refresh only re-runs the detail request; the long images from initPicture are not
		// requested again.
		product_detail_scrollview.setonRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				//初始化数据
				initData();
			}
		});
		
		// 返回
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Used by both the insert button and the cart icon: it sets fragment index 2 before
		// starting Index_Activity.
		OnClickListener toCartListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
				startActivity(intent);
			}
		};
		btnInsert.setOnClickListener(toCartListener);
		toCart.setOnClickListener(toCartListener);
		// 减少购买的商品数量
		btnDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lowers the quantity only while it is at least 1. The matching cart entry gets
				// the new quantity and is removed once it reaches 0. cartNum drops by one only if
				// an entry was found. For example, going from 1 to 0 removes the entry and moves
				// cartNum from 5 to 4.
				if (number >= 1) {
					number=number.intValue() - 1;
					productNum.setText(String.valueOf(number));
					info.setQuantity(number.intValue());
					boolean inCart = false;
					for (int i = 0; i < KApplication.cartList.size(); i++) {
						Product_Info item = KApplication.cartList.get(i);
						if (item.getProduct_id().equals(info.getProduct_id())) {
							inCart = true;
							KApplication.cartList.get(i).setQuantity(number.intValue());
							if (number == 0) {
								KApplication.cartList.remove(KApplication.cartList.get(i));
							}
							break;
						}
					}

					if (inCart) {
						KApplication.cartNum--;
					}
					txt_cart_size.setText(String.valueOf(KApplication.cartNum));
					EventBus.getDefault().postSticky(new Event_Cart_Num(false,null));
				} else {
					MessageShow("亲,数量最少为0哦!");
				}
				productNum.setText(String.valueOf(number));
			}
		});

		// 增加购买的商品数量
		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// cartNum counts units across the whole cart, so once it reaches 99 the click does
				// nothing and shows no message.
				if (KApplication.cartNum < 99) {
					if (number == null) {
						number=0;
					}

					// A single Toast is reused and has its text replaced, so repeated clicks
					// update one message instead of queuing new ones.
					if (number >= info.getInventory_qty()) {
						if(toast==null){
							toast = Toast.makeText(ctx, "商品库存不足", Toast.LENGTH_SHORT);
						}else{
							toast.setText("商品库存不足");
						}
						toast.show();
					} else {
						Integer purchased = info.getLimit_everyone_quantity();
						// The per-user limit applies only when it is set and positive. For
						// example, with a limit of 2 and a quantity of 2, the toast appears and
						// nothing changes.
						if (purchased != null && purchased > 0 && number >= purchased) {
							if(toast==null){
								toast = Toast.makeText(ctx,info.getProduct_name()+" 每用户仅限购买"+purchased+"个!", Toast.LENGTH_SHORT);	
							}else{
								toast.setText(info.getProduct_name()+" 每用户仅限购买"+purchased+"个!");
							}
							toast.show();
						} else {
							String imgUrl=ImageUrlUtil.spellSmallImageUrl(product_id);
							ViewEvent.getInstance().showImage(ctx, imgCart, imgUrl, R.drawable.pr_none_big);
							InsertCartAnimation.startAnimationTop(ctx, imgCart, R.anim.cart_anim);
							number=number.intValue() + 1;
							productNum.setText(String.valueOf(number));
							info.setQuantity(number.intValue());
							// The loop updates the first entry with this product's id. It adds
							// info only when it reaches the last index without a match; an empty
							// list gets info added directly. The object added is info itself, so
							// its later setQuantity calls also change that cart entry.
							if (KApplication.cartList.size() != 0) {
								for (int i = 0; i < KApplication.cartList.size(); i++) {
									Product_Info item = KApplication.cartList.get(i);
									if (item.getProduct_id().equals(info.getProduct_id())) {
										KApplication.cartList.get(i).setQuantity(number.intValue());
										break;
									} else {
										if (i == KApplication.cartList.size() - 1) {
											KApplication.cartList.add(info);
										}
									}
								}
							} else {
								KApplication.cartList.add(info);
							}

							// Each click adds exactly one unit, which matches the single decrement
							// in the remove handler.
							KApplication.cartNum++;
							txt_cart_size.setText(String.valueOf(KApplication.cartNum));
							EventBus.getDefault().postSticky(new Event_Cart_Num(true,imageUrl));
						}
					}
				}
			}
		});
	}

	/**
	 * Shows the progress dialog and requests the product detail for the current shop and
	 * product_id.
	 */
	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);	
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id",KApplication.shopInfo.getShop_id());
		maps.put("product_id",product_id);
		NetUtil netUtil = new NetUtil();
		jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_product_detail, maps);
		LogTM.I("TAG","商品详情的接口="+ jsonDataUrl);

		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel model) {
				product_detail_scrollview.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();				
				// Result code 1000 means success. On success, info is replaced by the parsed
				// server object, so the fields that bindData shows come from the response rather
				// than from the Intent extra.
				if (model.get_resultCode() == 1000) {
					if (model != null) {
						JSONObject result = (JSONObject) model.get_data();
						info = So_DataManager.getInstanct().load_Product_Info(result);
						bindData();
					}
				} else {
					MessageShow("操作失败：" + model.get_error());
				}
			}
		});

		// On a network error the handler only ends the refresh and hides the dialog; no message is
		// shown.
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String success) {
				product_detail_scrollview.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});

		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	//获取商品详情长图片
	private void initPicture(){
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id",KApplication.shopInfo.getShop_id());
		maps.put("product_id",product_id);
		NetUtil netUtil = new NetUtil();
		jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_product_detail_images, maps);
		LogTM.I("TAG","商品详情图片的接口="+ jsonDataUrl);

		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel model) {
				RoundProcessDialog.dismissRoundProcessDialog();				
				if (model.get_resultCode() == 1000) {
					if (model != null) {
						// Each parsed Product_Info serves only as a carrier for an image URL in
						// loadPicture.
						List<Product_Info> pictureList = So_DataManager.getInstanct().get_ProductList(model.get_data());
						loadPicture(pictureList);
					}
				} else {
					MessageShow("操作失败：" + model.get_error());
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String success) {
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});

		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	
	private void bindData() {
		// When category 23 matches, the txt_good label is shown; otherwise it is hidden.
		if(info.getCategory1_id()==23){
			txt_good.setVisibility(View.VISIBLE);
		}else{
			txt_good.setVisibility(View.GONE);
		}
		txt_product_name.setText(info.getProduct_name());
		// An empty weight value clears the text; otherwise it reads value, unit name, "/", model
		// name.
		if("".equals(info.getWeight_value())){
			txt_product_type.setText("");
		}else{
			txt_product_type.setText(String.valueOf(info.getWeight_value())+info.getWeight_name()+"/"+info.getModel_name());
		}
		//角标
		if(info.getCorner()==null||"".equals(info.getCorner())){
			img_sign.setVisibility(View.GONE);
		}else{
			img_sign.setVisibility(View.VISIBLE);
			ViewEvent.getInstance().showImage(ctx,img_sign,info.getCorner(),-1);
		}
		
		//活动图
		ViewEvent.getInstance().showActiveImage(ctx, info, img_active);
		
		txt_original_price.getPaint().setFlags(txt_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		// A negative shop price falls back to the product price, which is also written back into
		// info. For example, with shop_price -1 and product_price 12.5, the screen shows 12.5 and
		// info's shop_price becomes 12.5.
		Number price = 0;
		if(info.getShop_price() >= 0){
			price = info.getShop_price();
		}else{
			price = info.getProduct_price();		
			info.setShop_price(price.doubleValue());
		}
		
		txt_original_price.setText("原价:"+"¥"+ price);
		// With no active price (negative) or one equal to the original price, only the base price
		// shows. Otherwise the active price is the current price and the crossed-out base price is
		// shown as the original.
		if (info.getActive_price() < 0||info.getActive_price().equals(info.getOriginal_price())) {
			txt_now_price.setText(String.valueOf(price));
			txt_original_price.setVisibility(View.GONE);
		} else {
			txt_now_price.setText(String.valueOf(info.getActive_price()));
			txt_original_price.setVisibility(View.VISIBLE);
		}
		
		// Stock that is null or at most 0 shows the sold-out label and hides the quantity
		// controls.
		if(info.getInventory_qty()==null||info.getInventory_qty().intValue()<=0){
			txt_sellempty.setVisibility(View.VISIBLE);
			layout_img_num.setVisibility(View.GONE);
		}else{
			layout_img_num.setVisibility(View.VISIBLE);
			txt_sellempty.setVisibility(View.GONE);	
		}
		
		//显示补货和休息
		List<ValidTime_Info> openTimes = info.getOpenTimes();
		// If the open times are valid, the label only reads "补货中" and its visibility stays as the
		// stock check set it. If they are not valid, "休息中" is shown and the controls are hidden
		// even when stock is available.
		boolean isValid = MyUtil.checkValidTime(openTimes);
		if(isValid){
			txt_sellempty.setText("补货中");
		}else{
			txt_sellempty.setText("休息中");
			txt_sellempty.setVisibility(View.VISIBLE);
			layout_img_num.setVisibility(View.GONE);
		}
		
		
		String description=info.getDescription();
		if(description==null||"".equals(description)){
			txt_product_descript.setVisibility(View.GONE);
		}else{
			txt_product_descript.setVisibility(View.VISIBLE);
			txt_product_descript.setText(description);
		}		
	}
	/**下方展示商品详情大图
	 * @param pictureList
	 */
	private void loadPicture(List<Product_Info> pictureList) {
		// Each URL becomes a new full-width image appended to ll_container; adjustViewBounds keeps
		// its aspect ratio. The container is never cleared, and initPicture runs once from
		// onCreate.
		if(pictureList==null||pictureList.size()<=0){
			return;
		}
		
		for (int i = 0; i < pictureList.size(); i++) {
			SmartImageView img=new SmartImageView(ctx);
			img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			img.setAdjustViewBounds(true);
			ll_container.addView(img);
			ViewEvent.getInstance().showImage(ctx, img,pictureList.get(i).getImage_url(), R.drawable.default_banner_detail);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		KApplication.removeFinishActivity(this);
	}
}

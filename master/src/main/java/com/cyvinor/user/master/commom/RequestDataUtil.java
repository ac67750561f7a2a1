package com.cyvinor.user.master.commom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.data.AddressInfo_DataManager;
import com.cyvinor.user.master.data.Category_DataManager;
import com.cyvinor.user.master.data.HistoryAddress_DataManager;
import com.cyvinor.user.master.data.ShopDataManager;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.data.SpecialProduct_DataManager;
import com.cyvinor.user.master.data.WXInfo_DataManager;
import com.cyvinor.user.master.event.Event_Bind_CashCard;
import com.cyvinor.user.master.event.Event_GetAddress_List;
import com.cyvinor.user.master.event.Event_Index_Data;
import com.cyvinor.user.master.event.Event_KeyWord;
import com.cyvinor.user.master.event.Event_RefreshAddress_List;
import com.cyvinor.user.master.event.Event_RequestShop;
import com.cyvinor.user.master.icallBack.ICallBack_Other;
import com.cyvinor.user.master.model.CategorySign_Info;
import com.cyvinor.user.master.model.HistoryAddress_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.Shop_Info;
import com.cyvinor.user.master.model.So_Info;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests shared by several screens. Results go out as EventBus events, handler messages or
 * KApplication state, as each caller expects.
 */
public class RequestDataUtil {

	private Context ctx;

	public RequestDataUtil(Context ctx) {
		this.ctx = ctx;
	}

	private Map<String, Object> params() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		return maps;
	}

	/** The logged-in user's key, shop and id, as the user's own requests send them. */
	private Map<String, Object> userParams() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		return maps;
	}

	/** GETs json_root + path; a 1000 answer goes to callBack, any other shows its error. */
	private void get(int path, Map<String, Object> maps, final INetCallBack callBack) {
		NetUtil netUtil = new NetUtil();
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					callBack.postExec(_JsonModel);
				} else {
					RoundProcessDialog.dismissRoundProcessDialog();
					Toast.makeText(ctx, "操作失败：" + _JsonModel.get_error(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// a password goes in the POST body, never in the URL
		if (maps.containsKey("password")) {
			netUtil.TransferData_Post_Commit(ctx, maps, netUtil.spellUrl(ctx, R.string.json_root, path, null));
			return;
		}
		netUtil.TransferData_Get(ctx, netUtil.spellUrl(ctx, R.string.json_root, path, maps));
	}

	/**
	 * Finds the shop that delivers to the point. On success the shop and the place become the
	 * current ones, the place goes into the search history, and Event_RequestShop(true) follows;
	 * otherwise the server's error is shown, as get does, and Event_RequestShop(false) follows.
	 */
	public void requestShop(final double lat, final double lng, final String address,
			final String city, final String snippet) {
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = params();
		maps.put("latitude", lat);
		maps.put("longitude", lng);
		String url = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_shop_info, maps);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					KApplication.address = address;
					KApplication.App_nowCity = city;
					KApplication.latitude = lat;
					KApplication.longitude = lng;
					HistoryAddress_Info history = new HistoryAddress_Info();
					history.setLatitude(lat);
					history.setLongitude(lng);
					history.setWord(address);
					history.setAddress(address);
					history.setCity_name(city);
					history.setSnippet(snippet);
					history.setUpdate_at(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					HistoryAddress_DataManager.getInstanct().setToAppDB(history);
					resetShopInfo(ShopDataManager.getInstanct().load((JSONObject) _JsonModel.get_data()));
					EventBus.getDefault().post(new Event_RequestShop(true));
				} else {
					Toast.makeText(ctx, "操作失败：" + _JsonModel.get_error(), Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new Event_RequestShop(false));
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String error) {
				EventBus.getDefault().post(new Event_RequestShop(false));
			}
		});
		netUtil.TransferData_Get(ctx, url);
	}

	/**
	 * Makes the shop the current one and has the home screen reload for it. Another shop than the
	 * current one drops the kept labels, products and special groups, which were the old shop's.
	 */
	public void resetShopInfo(Shop_Info shop) {
		if (KApplication.shopInfo == null || !shop.getShop_id().equals(KApplication.shopInfo.getShop_id())) {
			Category_DataManager.getInstanct().cleanToAppDBSign();
			So_DataManager.getInstanct().cleanProductDB();
			KApplication.specialProducts = null;
		}
		ShopDataManager.getInstanct().setToAppDB(shop);
		KApplication.validTimes = shop.getShop_hours();
		EventBus.getDefault().post(new Event_Index_Data());
	}

	/** The shop's special product groups, kept in KApplication.specialProducts for the cart. */
	public void getSpecialProduct() {
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = params();
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		String url = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_app_specialId, maps);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					KApplication.specialProducts = SpecialProduct_DataManager.getInstanct()
							.get_Item_List(_JsonModel.get_data());
				}
			}
		});
		netUtil.TransferData_Get(ctx, url);
	}

	/** The search bar's suggested keyword, posted as Event_KeyWord. */
	public void getKeyWord(Integer type) {
		Map<String, Object> maps = params();
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		if (type != null) {
			maps.put("type", type);
		}
		get(R.string.json_index_keyword, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				EventBus.getDefault().post(new Event_KeyWord(String.valueOf(_JsonModel.get_data())));
			}
		});
	}

	/** The category tab's labels, stored with the time they came and sent as message 1. */
	public void categorySign(final Handler handler) {
		Map<String, Object> maps = params();
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		get(R.string.json_label_list, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				List<CategorySign_Info> list = Category_DataManager.getInstanct()
						.get_CategorySign_List(_JsonModel.get_data());
				Date now = new Date();
				Category_DataManager.getInstanct().cleanToAppDBSign();
				for (CategorySign_Info info : list) {
					info.setUpdate_at(now);
					Category_DataManager.getInstanct().setToAppDB(info);
				}
				handler.sendMessage(handler.obtainMessage(1, list));
			}
		});
	}

	/** The gifts the cart earns go into KApplication.giftProducts; message 1 on success, else 0. */
	public void getGiftProduct(final Handler handler, List<Product_Info> list) {
		Map<String, Object> maps = userParams();
		maps.put("soItems", com.alibaba.fastjson.JSON.toJSONString(TransferCartList.transfer(list)));
		NetUtil netUtil = new NetUtil();
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					KApplication.giftProducts = So_DataManager.getInstanct().get_ProductList(_JsonModel.get_data());
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String error) {
				handler.sendEmptyMessage(0);
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, netUtil.spellUrl(ctx, R.string.json_root, R.string.json_so_gift, null));
	}

	/** The user's addresses, with distance and range to the shop when asked, as Event_GetAddress_List. */
	public void requestAddressList(boolean withDistance) {
		Map<String, Object> maps = userParams();
		get(withDistance ? R.string.json_address_list_with_distance : R.string.json_address_list, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				EventBus.getDefault().post(new Event_GetAddress_List(AddressInfo_DataManager.getInstanct()
						.get_Address_List(_JsonModel.get_data())));
			}
		});
	}

	public void deleteAddress(Long user_address_id) {
		Map<String, Object> maps = userParams();
		maps.put("user_address_id", user_address_id);
		get(R.string.json_address_del, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				EventBus.getDefault().post(new Event_RefreshAddress_List());
			}
		});
	}

	/** The gift card balance, kept in KApplication.cardMoney and posted as Event_Bind_CashCard. */
	public void getBalance() {
		get(R.string.json_balance_getbalance, userParams(), new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				KApplication.cardMoney = JsonUtil.getInstance().getDouble((JSONObject) _JsonModel.get_data(), "balance", 0);
				EventBus.getDefault().postSticky(new Event_Bind_CashCard(KApplication.cardMoney));
			}
		});
	}

	/** Binds a gift card to the user; the new balance follows as with getBalance. */
	public void bindCashCard(String account, String password) {
		Map<String, Object> maps = userParams();
		maps.put("card_no", account);
		maps.put("password", password);
		get(R.string.json_balance_exchange, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				Toast.makeText(ctx, "绑定成功!", Toast.LENGTH_SHORT).show();
				getBalance();
			}
		});
	}

	/** The child orders of a split order, as message 1. */
	public void getSeparateOrder(final Handler handler, Long so_id) {
		Map<String, Object> maps = userParams();
		maps.put("so_id", so_id);
		get(R.string.json_so_separateso, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				handler.sendMessage(handler.obtainMessage(1, So_DataManager.getInstanct().get_SoList(_JsonModel.get_data())));
			}
		});
	}

	/** An older unpaid order is paid only while the server still holds it unpaid. */
	public void checkSoStatus(final So_Info so) {
		Map<String, Object> maps = userParams();
		maps.put("so_id", so.getSo_id());
		get(R.string.json_so_check, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				toPay(so);
			}
		});
	}

	/** Online payment goes through WeChat. */
	public void toPay(So_Info so) {
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(ctx, "未检测到微信客户端!", Toast.LENGTH_SHORT).show();
			return;
		}
		api.registerApp(WX_APP_ID);
		PayReq req = new PayReq();
		req.appId = WX_APP_ID;
		req.prepayId = so.getSo_number();
		api.sendReq(req);
	}

	/** Sends an SMS code for login (0), registration (1) or a new password (2); message 88 when sent. */
	public void requestCode(final Handler handler, String mobile, int codeType) {
		Map<String, Object> maps = params();
		maps.put("mobile", mobile);
		maps.put("code_type", codeType);
		get(R.string.json_user_getcode, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				handler.sendEmptyMessage(KApplication.GET_CODE_OK);
			}
		});
	}

	/** Checks an SMS code; message 99 carries the user when the code logs one in, else null. */
	public void checkCode(final Handler handler, String mobile, int codeType, String code) {
		Map<String, Object> maps = params();
		maps.put("mobile", mobile);
		maps.put("code_type", codeType);
		maps.put("verify_code", code);
		get(R.string.json_user_check_code, maps, new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				Object data = _JsonModel.get_data();
				handler.sendMessage(handler.obtainMessage(KApplication.CHECK_CODE_OK,
						data instanceof JSONObject ? data : null));
			}
		});
	}

	/** Trades a WeChat sign-in code for its access token, stored as WX_Info; message 1 when done. */
	public void getAccessToken(final Handler handler, String code) {
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("appid", WX_APP_ID);
		maps.put("code", code);
		maps.put("grant_type", "authorization_code");
		netUtil.setCallBack(new ICallBack_Other() {
			@Override
			public void postExec(JSONObject json) {
				WXInfo_DataManager.getInstanct().setToAppDB(WXInfo_DataManager.getInstanct().loadWXInfo(json));
				handler.sendEmptyMessage(1);
			}
		});
		netUtil.TransferData_Get_other(ctx, netUtil.spellUrl(ctx, R.string.json_wx_root, R.string.json_wx_access_token, maps));
	}

	private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
}

/*
 * Holds app-wide state in static fields and sets it up when the process starts. onCreate stores
 * the application context, loads the first saved shop (which sets appType) and the first saved
 * user from local storage, and registers for Xiaomi push only in the main process. Other code
 * reads and writes the statics directly: the logged-in user, cart list and count, the chosen city
 * and coordinates, and the open activities. The static helpers clear the login data, empty the
 * cart and announce it over EventBus, and keep a newest-first list of activities.
 */
package com.cyvinor.user.master.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cyvinor.user.master.commom.AddressIdUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.data.ShopDataManager;
import com.cyvinor.user.master.data.User_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.SchoolType_Info;
import com.cyvinor.user.master.model.Shop_Info;
import com.cyvinor.user.master.model.SpecialProduct_Info;
import com.cyvinor.user.master.model.User_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KApplication extends Application {

	/**
	 * These code constants come in groups whose values overlap, e.g. REGIST and PAYMENT_ONLINE are
	 * both 1, so a value has meaning only within its own group.
	 */
	public static final int CHOOSE_ADDRESS = 8;
	public static final int CHOOSE_COUPON = 9;
	public static final int LOGIN = 0;
	public static final int REGIST = 1;
	public static final int RESET_PASSWORD = 2;
	public static final int PAYMENT_ONLINE = 1;
	public static final int PAYMENT_RECEIVE_PAY = 2;
	public static final int GET_CODE_OK = 88;
	public static final int CHECK_CODE_OK = 99;
	/**
	 * Values of appType: initShopInfo sets it from the stored shop and defaults to TYPE_CITY, and
	 * AddressIdUtil compares it with TYPE_SCHOOL.
	 */
	public static final int TYPE_CITY = 0;
	public static final int TYPE_SCHOOL = 1;
	public static List<SpecialProduct_Info> specialProducts;
	/**
	 * Set to the Application itself in onCreate, so it lives as long as the process; it is null
	 * until onCreate has run.
	 */
	public static Context context;
	public final static String APP_ID = "YOUR_MIPUSH_APP_ID";
	public final static String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	public static ArrayList<Activity> activityList;
	public static SchoolType_Info schoolType;
	public static SchoolType_Info schoolType_temp;
	public static String anycode = "ANYCODE_PLACEHOLDER";
	public static String type = "type";
	/**
	 * AddressIdUtil matches substrings of this name; the empty default matches no city, so in city
	 * mode the address id is null.
	 */
	public static String App_nowCity = "";
	public static String address = "";
	public static int appType;
	public static Double latitude;
	public static Double longitude;

	public static User_Info loginInfo = null;

	public static Shop_Info shopInfo = null;
	public static List<ValidTime_Info> validTimes = null;

	public static Double cardMoney = null;

	/**
	 * removeProduct swaps in a new list instead of clearing this one, so code that still holds the
	 * old reference keeps the old items.
	 */
	public static List<Product_Info> cartList = new ArrayList<Product_Info>();
	public static List<Product_Info> giftProducts = new ArrayList<Product_Info>();
	public static int cartNum = 0;

	/**
	 * In city mode this is null when App_nowCity contains none of the mapped city names.
	 */
	public static Integer getValue() {
		return AddressIdUtil.getAddressId();
	}

	public static String password = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init steps so the methods below that read this static field get a
		// value.
		context = this;
		LogTM.I("kapplication");

		initShopInfo();

		{
			// Application.onCreate runs in every process of the app, so this check stops the other
			// processes from registering for push.
			if (shouldInit()) {
				MiPushClient.registerPush(this, APP_ID, APP_KEY);
			}
		}
		// Storage is not read again when a user with a positive id is already in memory.
		if (loginInfo == null || loginInfo.getUser_id() <= 0) {
			initLoginUser();
		}
	}

	private void initShopInfo() {
		List<Shop_Info> listFromAppDB = ShopDataManager.getInstanct()
				.getListFromAppDB();
		// Only the first stored shop is used; with no rows, shopInfo and appType keep their
		// current values.
		if (listFromAppDB != null && listFromAppDB.size() > 0) {
			shopInfo = listFromAppDB.get(0);
			// A null is_school_type becomes 0, which is TYPE_CITY.
			appType = shopInfo.getIs_school_type() == null ? 0 : shopInfo
					.getIs_school_type();
		}
	}

	@SuppressWarnings("unused")
	private void initSpecialProduct() {
		new RequestDataUtil(context).getSpecialProduct();
	}

	@SuppressWarnings("unused")
	private void initUniversalImageLoad() {
		StorageUtils.getCacheDirectory(context);
		// 2 MiB LRU memory cache (1024*1024*2 = 2,097,152 bytes), images in memory capped at
		// 480x800, three loader threads just below normal priority, FIFO task order, and one
		// cached size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1024 * 1024 * 2))
				.memoryCacheSize(1024 * 1024 * 2)
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		ImageLoader.getInstance().init(config);

	}

	public static Boolean hasLoginInfo() {
		if (loginInfo != null && loginInfo.getUser_id() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The first stored user row becomes the logged-in user; with no rows loginInfo is left as it
	 * was.
	 */
	public static void initLoginUser() {
		List<User_Info> listFromAppDB = User_DataManager.getInstanct()
				.getListFromAppDB();
		if (listFromAppDB != null && listFromAppDB.size() > 0) {
			loginInfo = listFromAppDB.get(0);
			LogTM.I("得到用户-" + loginInfo.getUser_id() + "-" + loginInfo.getName());
		} else {
			LogTM.I("空用户");
		}
	}

	public static void resetData() {
		// The stored rows are cleared along with the in-memory user, so a later initLoginUser
		// finds nothing to restore.
		loginInfo = null;
		User_DataManager.getInstanct().cleanToAppDB();
	}

	public static void removeProduct() {
		cartList = new ArrayList<Product_Info>();
		cartNum = 0;
		// Because the post is sticky, subscribers that register after this call still get the
		// emptied-cart event.
		EventBus.getDefault().postSticky(new Event_Cart_Num(false, null));

	}

	// True only when running in the app's main process
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = Process.myPid();
		// A match needs both this pid and the package name; secondary processes have names other
		// than the package name, so they get false.
		for (RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public static void addStartActivity(Activity activity) {
		if (activityList == null)
			activityList = new ArrayList<Activity>();
		// Index 0 keeps the list ordered from the most recently started activity to the oldest.
		activityList.add(0, activity);
	}

	public static void removeFinishActivity(Activity activity) {
		// addStartActivity must have run at least once first, because only it creates the list.
		activityList.remove(activity);
	}
}

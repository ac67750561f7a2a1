/*
 * Hosts the four bottom tabs of the main screen as fragments stacked in one container, showing one
 * and hiding the rest. Tab changes arrive from footer clicks, from Event_Index_Fragment events on
 * the EventBus, and from the inherited fragmentIndex on resume; each path goes through
 * chooseModel, which switches the fragment and recolours the footer. On create it also checks for
 * an update when online, warns when the delivery hours have passed, and registers the push user.
 * The cart badge follows KApplication.cartNum, and Event_Index_Finish clears app data and sends
 * the user to login. Back on the last activity needs two presses within two seconds to quit.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.commom.UpdateManager;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.event.Event_Finish;
import com.cyvinor.user.master.event.Event_Index_Finish;
import com.cyvinor.user.master.event.Event_Index_Fragment;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.push.UserReg;
import com.loopj.android.image.CircleSmartImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Index_Activity extends BaseActivity {

	/**
	 * Set by the first back press and cleared two seconds later by mHandler; a second press while
	 * it is true quits the process.
	 */
	boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		ctx = this;
		KApplication.addStartActivity(this);
		
		// Each registration names the subscriber method prefix and event type; a handler named
		// with the MainThread suffix, such as finish_FlagMainThread, follows the EventBus 2 naming
		// that delivers on the UI thread.
		EventBus.getDefault().register(this, "choose_index_fragment", Event_Index_Fragment.class);
		EventBus.getDefault().register(this, "finish_Flag", Event_Index_Finish.class);
		EventBus.getDefault().register(this, "refresh_cart_num", Event_Cart_Num.class);

		// The update check runs only when a network is present, so it is skipped offline rather
		// than failing.
		if (NetUtil.isNetworkConnected(ctx)) {
			UpdateManager ud = new UpdateManager(ctx);
			ud.checkUpdateInfo();
		}
		
		// 配送服务时间检测
		boolean checkValidTime = MyUtil.checkValidTime(KApplication.validTimes);
		// The dialog shows only when the time check fails and there are hours to list; an empty or
		// null list produces no dialog.
		if (!checkValidTime && KApplication.validTimes != null && KApplication.validTimes.size() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append("您当前地址的营业时间");
			for (int i = 0; i < KApplication.validTimes.size(); i++) {
				ValidTime_Info info = KApplication.validTimes.get(i);
				String open_start = info.getOpen_start();
				String open_end = info.getOpen_end();
				// Each time has its last colon-separated part cut off, so "08:30:00" to "21:00:00"
				// is shown as "08:30至21:00"; a value without a colon makes lastIndexOf return -1
				// and substring throw.
				builder.append("\n" + open_start.substring(0, open_start.lastIndexOf(":")) + "至" + open_end.substring(0, open_end.lastIndexOf(":")));
			}
			builder.append("\n目前休息中,暂不能配送");
			SimpleDialog.getInstance().showSimpleDialog(ctx, builder.toString());
		}
		
		// 设置推送状态信息
		UserReg userReg = new UserReg(ctx.getApplicationContext());
		// Push registration uses the application context so it is not tied to this activity's
		// lifetime.
		userReg.regServerUser(ctx.getApplicationContext());
		initBase(ctx);
		initView();
		// 初始化数据
		initData();
		// 事件监听
		initEvent();
		// After a recreation the manager still holds the old fragments under their tags; reusing
		// them avoids stacking a second copy of each tab in the container.
		fragmentManager = getSupportFragmentManager();
		tab01 = (MainTab_Index) fragmentManager.findFragmentByTag(tagA);
		tab02 = (MainTab_CategoryTest) fragmentManager.findFragmentByTag(tagB);
		tab03 = (MainTab_Cart) fragmentManager.findFragmentByTag(tagC);
		tab04 = (MainTab_My) fragmentManager.findFragmentByTag(tagD);
		if (tab01 == null) {
			tab01 = new MainTab_Index();
		}
		if (tab02 == null) {
			tab02 = new MainTab_CategoryTest();
		}
		if (tab03 == null) {
			tab03 = new MainTab_Cart();
		}
		if (tab04 == null) {
			tab04 = new MainTab_My();
		}
		// List order is the tab index used by switchFragment, chooseModel and the footer
		// listeners: 0 home, 1 category, 2 cart, 3 my.
		fragments.add(tab01);
		fragments.add(tab02);
		fragments.add(tab03);
		fragments.add(tab04);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// 添加
		if (!tab01.isAdded()) {
			fragmentTransaction.add(R.id.fragment_container, tab01, tagA);
		}
		if (!tab02.isAdded()) {
			fragmentTransaction.add(R.id.fragment_container, tab02, tagB);
		}
		if (!tab03.isAdded()) {
			fragmentTransaction.add(R.id.fragment_container, tab03, tagC);
		}
		if (!tab04.isAdded()) {
			fragmentTransaction.add(R.id.fragment_container, tab04, tagD);
		}
		// 显示TAB01
		fragmentTransaction.show(tab01).hide(tab02).hide(tab03).hide(tab04);
		// Allowing state loss lets this commit run even if the state has already been saved, at
		// the cost of losing it on a restore.
		fragmentTransaction.commitAllowingStateLoss();

		// The footer must match the tab shown by the transaction above, which is always the first
		// one.
		set_First_View();
	}

	private void initView() {
		include_foot = (LinearLayout) findViewById(R.id.include_foot);
		layout_main_index = (RelativeLayout) findViewById(R.id.layout_main_index);
		layout_main_category = (RelativeLayout) findViewById(R.id.layout_main_category);
		layout_main_cart = (RelativeLayout) findViewById(R.id.layout_main_cart);
		layout_main_my = (RelativeLayout) findViewById(R.id.layout_main_my);
		image_foot_index = (ImageButton) layout_main_index.findViewById(R.id.image_foot_index);
		text_foot_index = (TextView) layout_main_index.findViewById(R.id.text_foot_index);
		image_foot_category = (ImageButton) layout_main_category.findViewById(R.id.image_foot_category);
		text_foot_category = (TextView) layout_main_category.findViewById(R.id.text_foot_category);
		image_foot_cart = (ImageButton) layout_main_cart.findViewById(R.id.image_foot_cart);
		text_foot_cart = (TextView) layout_main_cart.findViewById(R.id.text_foot_cart);
		image_foot_my = (ImageButton) layout_main_my.findViewById(R.id.image_foot_my);
		text_foot_my = (TextView) layout_main_my.findViewById(R.id.text_foot_my);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		imgCart = (CircleSmartImageView)findViewById(R.id.img_cart);
	}

	private void initData() {
	}

	/**
	 * Puts all four footer icons and labels back to the unselected look; each set_*_View method
	 * calls this first and then highlights its own tab.
	 */
	protected void resetTabBtn() {
		ColorStateList csl1 = this.getBaseContext().getResources().getColorStateList(R.color.foot_color_out);
		image_foot_index.setImageResource(R.drawable.ico_foot_index);
		text_foot_index.setTextColor(csl1);
		image_foot_category.setImageResource(R.drawable.ico_foot_type);
		text_foot_category.setTextColor(csl1);
		image_foot_cart.setImageResource(R.drawable.ico_foot_cart);
		text_foot_cart.setTextColor(csl1);
		image_foot_my.setImageResource(R.drawable.ico_foot_my);
		text_foot_my.setTextColor(csl1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Bus handler that lets other screens select a tab by index; indices outside 0 to 3 are
	 * ignored by chooseModel.
	 */
	public void choose_index_fragment(Event_Index_Fragment event) {
		chooseModel(event.index);
	}

	public void finish_FlagMainThread(Event_Index_Finish event) {
		// 退出; several requests may answer "非法登录" at once: one login screen
		if (isFinishing()) {
			return;
		}
		// App data is reset before the login screen starts, so the login flow begins from cleared
		// state.
		KApplication.resetData();
		Intent intent = new Intent(ctx, User_Login_Activity.class);
		startActivity(intent);
		finish();
	}
	
	public void refresh_cart_num(Event_Cart_Num event) {
		showCartNum();
		// The badge always updates, but the fly-to-cart image and animation play only while this
		// activity is resumed and the event reports an addition.
		if(isRun && event.isAdd){
			ViewEvent.getInstance().showImage(ctx, imgCart, event.imgUrl, R.drawable.pr_none);
			InsertCartAnimation.startAnimationTop(ctx, imgCart, R.anim.cart_anim_bottom);
		}
	}

	/**
	 * A count of zero hides the badge entirely instead of showing "0".
	 */
	private void showCartNum() {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if (KApplication.cartNum == 0) {
			txt_cart_size.setVisibility(View.GONE);
		} else {
			txt_cart_size.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Event_Finish goes out on the bus each time this screen returns to the front.
		EventBus.getDefault().post(new Event_Finish());
		isRun = true;
		showCartNum();
		// Applies the tab index from the base class, then sets it to -1, which matches no branch
		// in chooseModel, so the same request is not reapplied on the next resume.
		chooseModel(fragmentIndex);
		setFragmentIndex(-1);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here so refresh_cart_num skips the animation while the screen is not visible.
		isRun = false;
	}
	
	/**
	 * 切换界面
	 * 
	 * @param i
	 */
	public void switchFragment(int i) {
		// Shows the fragment at index i and hides every other one in a single faded transaction;
		// an i outside the list hides all of them.
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		for (int k = 0; k < fragments.size(); k++) {
			if (i == k) {
				fragmentTransaction.show(fragments.get(i));
			} else {
				fragmentTransaction.hide(fragments.get(k));
			}
		}
		fragmentTransaction.commit();
	}

	/**
	 * Switches the fragment and then highlights the matching footer tab; any index other than 0 to
	 * 3 does nothing.
	 */
	private void chooseModel(int index) {
		if (index == 0) {
			switchFragment(index);
			set_First_View();
		} else if (index == 1) {
			switchFragment(index);
			set_Second_View();
		} else if (index == 2) {
			switchFragment(index);
			set_There_View();
		} else if (index == 3) {
			switchFragment(index);
			set_Four_View();
		}
	}

	private void initEvent() {

		// Each footer area maps to the fragment index of its tab in the fragments list.
		layout_main_index.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseModel(0);
			}
		});
		layout_main_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseModel(1);
			}
		});
		layout_main_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseModel(2);
			}
		});
		layout_main_my.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseModel(3);
			}
		});
	}

	/**
	 * 首页被选中
	 */
	public void set_First_View() {
		resetTabBtn();
		ColorStateList csl1 = this.getBaseContext().getResources().getColorStateList(R.color.text_main);
		image_foot_index.setImageResource(R.drawable.ico_foot_index1);
		text_foot_index.setTextColor(csl1);
	}

	/**
	 * 分类被选中
	 */
	public void set_Second_View() {
		resetTabBtn();
		ColorStateList csl1 = this.getBaseContext().getResources().getColorStateList(R.color.text_main);
		image_foot_category.setImageResource(R.drawable.ico_foot_type1);
		text_foot_category.setTextColor(csl1);
	}

	/**
	 * 购物车被选中
	 */
	public void set_There_View() {
		resetTabBtn();
		ColorStateList csl1 = this.getBaseContext().getResources().getColorStateList(R.color.text_main);
		image_foot_cart.setImageResource(R.drawable.ico_foot_cart1);
		text_foot_cart.setTextColor(csl1);
	}

	/**
	 * 我的被选中
	 */
	public void set_Four_View() {
		resetTabBtn();
		ColorStateList csl1 = this.getBaseContext().getResources().getColorStateList(R.color.text_main);
		image_foot_my.setImageResource(R.drawable.ico_foot_my1);
		text_foot_my.setTextColor(csl1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here without calling super, and the method returns false for it; other
		// keys keep the default handling.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only when this is the single tracked activity does back start the two-press exit;
			// otherwise this activity is removed from the list and finished.
			if(KApplication.activityList.size() == 1 && KApplication.activityList.get(0) == this){
				// 退出
				exit();
			}else{
				KApplication.removeFinishActivity(this);
				finish();
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	// 退出
	public void exit() {
		// First press: show a toast and schedule a message in 2000 ms that clears isExit. A second
		// press before then sends the user home and kills the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	/**
	 * Any message resets isExit; it only receives the delayed message sent from exit.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters every bus handler registered in onCreate so events are not delivered to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	
	private Context ctx;
	private static final int SCANNIN_GREQUEST_CODE = 1;

	/**
	 * Fragment tags used both to add the tabs and to find them again after recreation; changing
	 * one breaks reuse of restored fragments.
	 */
	String tagA = "A";
	String tagB = "B";
	String tagC = "C";
	String tagD = "D";
	/**
	 * True between onResume and onPause; gates the cart animation.
	 */
	private boolean isRun;

	private LinearLayout include_foot;

	// 底部
	private RelativeLayout layout_main_index, layout_main_category,
			layout_main_cart, layout_main_my;
	// 底部
	private ImageButton image_foot_index, image_foot_category,
			image_foot_cart, image_foot_my;
	private TextView text_foot_index, text_foot_category, text_foot_cart,
			text_foot_my;
	private TextView txt_cart_size;
	private CircleSmartImageView imgCart;

	private MainTab_Index tab01;
	private MainTab_CategoryTest tab02;
	private MainTab_Cart tab03;
	private MainTab_My tab04;
	/**
	 * Filled once in onCreate with the four tabs in index order.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	
}

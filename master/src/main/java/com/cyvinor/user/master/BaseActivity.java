package com.cyvinor.user.master;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of every screen: the common title bar (layout activity_title, included by the screens'
 * layouts), a toast helper and the tab index that Index_Activity applies on its next resume.
 */
public class BaseActivity extends FragmentActivity {

	/** Tab for Index_Activity to show on its next resume; -1 keeps the current tab. */
	public static int fragmentIndex = -1;

	private View layoutTitle, layoutReturn, layoutOther;
	private TextView txtTitle, txtOther;

	public void initBase(Context ctx) {
		layoutTitle = findViewById(R.id.layout_include_title_main_common);
		layoutReturn = findViewById(R.id.layout_return_common);
		layoutOther = findViewById(R.id.layout_other_common);
		txtTitle = (TextView) findViewById(R.id.txt_title_common);
		txtOther = (TextView) findViewById(R.id.txt_other_common);
	}

	/** Type 2: the title bar with its return button. */
	public void showHead(int type) {
		layoutTitle.setVisibility(View.VISIBLE);
		layoutReturn.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
	}

	public void SetTitle(String title) {
		txtTitle.setText(title);
	}

	public void showOther(String text) {
		txtOther.setText(text);
		layoutOther.setVisibility(View.VISIBLE);
	}

	public void setCallBack_Return(View.OnClickListener listener) {
		layoutReturn.setOnClickListener(listener);
	}

	public void setCallBack_Other(View.OnClickListener listener) {
		layoutOther.setOnClickListener(listener);
	}

	public void setFragmentIndex(int index) {
		fragmentIndex = index;
	}

	public void MessageShow(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

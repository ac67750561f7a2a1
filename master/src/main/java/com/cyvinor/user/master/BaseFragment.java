package com.cyvinor.user.master;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.cyvinor.user.master.commom.NetUtil;

/**
 * Base of the tab and list fragments: a toast helper, a NetUtil of its own and the shared tab
 * index of BaseActivity.
 */
public class BaseFragment extends Fragment {

	protected NetUtil netUtil = new NetUtil();

	public void setFragmentIndex(int index) {
		BaseActivity.fragmentIndex = index;
	}

	public void MessageShow(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}

package com.cyvinor.user.master.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text and its link through the apps the phone offers for plain text.
 */
public class CustomSharedTool {

	private Context context;
	private String content;

	public CustomSharedTool(Context context, String url, String content) {
		this.context = context;
		this.content = content;
	}

	public void showShareUI(boolean withLink, ShareInfo info) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, withLink ? content + " " + info.getNewUrl() : content);
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}

/*
 * Callback that receives both a File and a Bitmap for one picture.
 */
package com.cyvinor.user.master.icallBack;

import android.graphics.Bitmap;

import java.io.File;

public abstract interface ICallBack_PicturePicker {
	public abstract void postExec(File file, Bitmap bitmap);
}

/*
 * Writes a bitmap as a quality-100 JPEG into the app's private files directory and returns a File
 * for that path. A random UUID in the file name keeps each call from overwriting the file of an
 * earlier call.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileUtil {

	public File save(Context cxt, Bitmap bp) {
		Boolean isSucess = true;
		String fileName = "previewTempFile-" + UUID.randomUUID() + ".jpg";

		FileOutputStream fOut = null;
		try {
			fOut = cxt.openFileOutput(fileName, Context.MODE_PRIVATE);

		} catch (FileNotFoundException e) {
			isSucess = false;
		}
		bp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			isSucess = false;
		}

		// This path rebuilds the location that openFileOutput wrote to above.
		String Path = cxt.getFilesDir() + "//" + fileName;
		File file = new File(Path);
		return file;
	}
}

/*
 * Subclasses WebChromeClient without overriding anything, so all defaults apply.
 */
package com.cyvinor.user.master.commom;

import android.webkit.WebChromeClient;

public class BLWebChromeClient extends WebChromeClient{

}

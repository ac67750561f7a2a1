/*
 * Response envelope that each parsed bean extends, holding the server's status code and message.
 */
package com.calvatro.cyvinor.app.request;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code; // 错误代码

	public String message; // 错误信息

}

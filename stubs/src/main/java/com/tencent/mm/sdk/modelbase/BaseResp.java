package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's reply base: errCode 0 is success; the type tells the reply's kind
 * (1 sign-in, 2 share).
 */
public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}

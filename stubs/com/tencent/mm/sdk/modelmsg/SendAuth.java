package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK sign-in request (service not rebuilt).
 */
public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}

package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK response base (sign-in service not rebuilt).
 */
public class BaseResp {
}

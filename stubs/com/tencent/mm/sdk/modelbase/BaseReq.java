package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK request base (sign-in service not rebuilt).
 */
public class BaseReq {
}

/*
 * Error codes for SMS sending, all negative integers, covering empty or malformed content and
 * phone, key mismatches, and account or IP rejections.
 */
package com.britenor.jjx;

public class SmsConst {
	public static final int ERROR_CONTENT_FORMAT=-51,
							ERROR_CONTENT_NULL=-42,
							ERROR_PHONE_NULL=-41,
							ERROR_ILL_WORD=-14,
							ERROR_USER_FORBIDDEN=-11,
							ERROR_MD5_KEY=-21,
							ERROR_PHONE_FORMAT=-4,
							ERROR_SMS_COUNT=-3,
							ERROR_IP_FORBIDDEN=-6,
							ERROR_NO_USER=-1,
							ERROR_KEY=-2;
}

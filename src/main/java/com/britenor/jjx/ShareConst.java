/*
 * Shared constants: a comma-separated permission scope string, plus integer settings for page
 * size, a specification value and a payment type code.
 */
package com.britenor.jjx;

public class ShareConst {

	public static final String SCOPE =
			"email," +
			"direct_messages_read," +
			"direct_messages_write," +
			"friendships_groups_read," +
			"friendships_groups_write," +
			"statuses_to_me_read," +
			"follow_app_official_microblog";

    public static final int PAGE_COUNT=10;

    public static final int SPECIFICATION_VALUE=5;

    public static final int WEIXIN_PAY=4;
}

/*
 * Holds the path strings the models in this package post to and match replies against, grouped by
 * server area: user, home, shop, goods, collect, suppliers, brands, red packets, wallet, recharge,
 * leave words and banks.
 */
package com.britenor.jjx.model;

/**
 * Paths of the shop server, appended to the server address. Screens match replies with
 * url.endsWith(path), so no path here ends with another one.
 */
public class ProtocolConst {
	public static final String SIGNIN = "user/signin";
	public static final String LOGIN = "user/openlogin";
	public static final String SIGNUP = "user/signup";
	public static final String USERINFO = "user/info";
	/**
	 * Used by PasswordModel for the sign-in password; the wallet password goes to WALLET_PASSWORD
	 * instead.
	 */
	public static final String PASSWORD_PWD = "user/password";
	public static final String HOMEDATA = "home/data";
	public static final String CONFIG = "shop/config";
	public static final String MSG_UNREAD = "message/unread";
	/**
	 * SEARCH, HOT_LIST and NEW_LIST are the paths passed as url to GoodsListModel, which has no
	 * path of its own.
	 */
	public static final String SEARCH = "goods/search";
	public static final String HOT_LIST = "goods/hot";
	public static final String NEW_LIST = "goods/new";
	public static final String SEARCHKEYWORDS = "goods/keywords";
	public static final String GOODSDETAIL = "goods/detail";
	public static final String COMMENTS = "goods/comments";
	public static final String COLLECT_LIST = "collect/list";
	public static final String COLLECT_DELETE = "collect/delete";
	public static final String SUPPLIERS_CATEGORY = "suppliers/category";
	public static final String SUPPLIERS_HOMEHOTPRODUCT = "suppliers/hotproducts";
	public static final String BRANDS_LIST = "brands/list";
	public static final String REDPAPER = "redpaper/list";
	/**
	 * The red-packet claim path used by RedPaperListModel.add, not a collect record.
	 */
	public static final String COLLECTION_CREATE = "redpaper/add";
	/**
	 * Posted by both PacketModel and RechargeDetailModel, and each reads its own fields from the
	 * same reply.
	 */
	public static final String PACKET_INFO = "packet/info";
	public static final String WALLET_PASSWORD = "packet/password";
	public static final String PAY_LIST = "packet/log";
	public static final String RECHARGE = "recharge/list";
	public static final String COMMIT_RECHARGE = "recharge/withdraw";
	public static final String GET_ALIPAYURL = "recharge/alipay";
	public static final String LEAVEWORD_ADD = "leaveword/add";
	public static final String LEAVEWORD_LIST = "leaveword/list";
	public static final String BANK_LIST = "bank/list";
	public static final String BANK_BIND = "bank/bind";
}

/*
 * Keeps a user's id and media type; the detail subclass answers from those or with fixed values.
 */
package com.baidu.frontia;

/**
 * Stand-in for the Baidu Frontia SDK user (sign-in service not rebuilt): a signed-in social
 * account of one media type, with made-up details.
 */
public class FrontiaUser {

	protected String id;
	protected String mediaType;

	public FrontiaUser(String id, String mediaType) {
		this.id = id;
		this.mediaType = mediaType;
	}

	public String getId() {
		return id;
	}

	public long getExpiresIn() {
		return 3600;
	}

	public static class FrontiaUserDetail extends FrontiaUser {

		public FrontiaUserDetail(String id, String mediaType) {
			super(id, mediaType);
		}

		public String getName() {
			return id;
		}

		public String getBirthday() {
			return "";
		}

		public String getCity() {
			return "";
		}

		public String getProvince() {
			return "";
		}

		public String getMediaUserId() {
			return id;
		}

		public String getAccessToken() {
			return id + "_token";
		}

		public String getBaiduAccessToken() {
			return "";
		}

		public String getHeadUrl() {
			return "";
		}

		public Integer getSex() {
			return 1;
		}

		public String getType() {
			return "social";
		}

		public long getBaiduExpiresIn() {
			return 0;
		}

		public String getPlatform() {
			return mediaType;
		}
	}
}

package com.baidu.frontia.api;

import android.net.Uri;

/**
 * Stand-in for the Baidu Frontia SDK share content (service not rebuilt): holds what is set.
 */
public class FrontiaSocialShareContent {

	private String title;
	private int wxMediaObjectType;
	private String content;
	private String linkUrl;
	private Uri imageUri;

	public FrontiaSocialShareContent() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWXMediaObjectType(int type) {
		this.wxMediaObjectType = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}
}

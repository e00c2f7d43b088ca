package com.tencent.open;

/**
 * Stand-in for the Tencent QQ Open SDK HTTP status error (service not rebuilt).
 */
public class HttpStatusException extends Exception {
	public HttpStatusException(String message) {
		super(message);
	}
}

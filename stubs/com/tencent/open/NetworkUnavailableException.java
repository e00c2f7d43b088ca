package com.tencent.open;

/**
 * Stand-in for the Tencent QQ Open SDK no-network error (service not rebuilt).
 */
public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}

package com.insthub.BeeFramework.model;

/**
 * A message handed to BaseActivity.OnMessageResponse.
 */
public class BusinessMessage {
}

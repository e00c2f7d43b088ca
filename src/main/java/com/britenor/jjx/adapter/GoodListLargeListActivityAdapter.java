package com.britenor.jjx.adapter;

/**
 * Only the type of an unused field in RedPaperListActivity.
 */
public class GoodListLargeListActivityAdapter {
}

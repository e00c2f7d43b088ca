/*
 * Holds a single lazily created draft of the goods, the count and the chosen specs being bought.
 */
package com.britenor.jjx.model;

import com.britenor.jjx.protocol.SPECIFICATION_VALUE;

import java.util.ArrayList;

/**
 * The goods being bought: which goods, how many, and the chosen specification values.
 */
public class GoodDetailDraft {
    private static GoodDetailDraft instance;

    public int goods_id;
    public int goods_number = 1;
    public ArrayList<SPECIFICATION_VALUE> selectedSpecs = new ArrayList<SPECIFICATION_VALUE>();

    public static GoodDetailDraft getInstance() {
        if (instance == null) {
            instance = new GoodDetailDraft();
        }
        return instance;
    }

    /**
     * clear empties the same selectedSpecs list rather than replacing it, so anything holding that
     * list sees it emptied.
     */
    public void clear() {
        goods_id = 0;
        goods_number = 1;
        selectedSpecs.clear();
    }
}

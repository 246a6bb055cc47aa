/*
 * Carries a header offset and a header height in pixels, both ints fixed at construction and read
 * back through getters.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ヘッダーのオフセットイベント
 */
public class HeaderOffsetChangeEvent implements Serializable {

    int offset = 0;
    int headerHeightPixel = 0;

    public HeaderOffsetChangeEvent(int offset, int headerHeightPixel) {
        this.offset = offset;
        this.headerHeightPixel = headerHeightPixel;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Widens the stored int to double, so callers get an exact whole value, for example 48 becomes
     * 48.0.
     */
    public double getHeaderHeightPixel() {
        return headerHeightPixel;
    }
}

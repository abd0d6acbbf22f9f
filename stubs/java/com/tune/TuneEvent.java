/*
 * Keeps an event name plus attributes set by chained with-methods; toString prints them for the
 * log.
 */
package com.tune;

/**
 * Stand-in for the Tune SDK's TuneEvent: no registry serves the SDK. An event with its
 * attributes, measured by Tune.measureEvent.
 */
public class TuneEvent {
    private final String mName;
    private double mRevenue;
    private String mAttribute1;
    private String mContentType;
    private int mQuantity;

    public TuneEvent(String name) {
        mName = name;
    }

    public TuneEvent withRevenue(double revenue) {
        mRevenue = revenue;
        return this;
    }

    public TuneEvent withAttribute1(String attribute1) {
        mAttribute1 = attribute1;
        return this;
    }

    public TuneEvent withContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    public TuneEvent withQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }

    @Override
    public String toString() {
        return mName + "{revenue=" + mRevenue + ", attribute1=" + mAttribute1
                + ", contentType=" + mContentType + ", quantity=" + mQuantity + '}';
    }
}

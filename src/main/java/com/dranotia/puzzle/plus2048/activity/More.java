/*
 * Describes one promoted app through public fields that GameActivity.promptApp reads directly: the
 * package id in mUri, the dialog text in mDis and the image in mImgResId. Builder fills a single
 * instance through chained setters that return the builder.
 */
package com.dranotia.puzzle.plus2048.activity;

import java.util.Random;

/**
 * Describes one app offered in the promptApp dialog. Instances come only from Builder because the
 * constructor is private.
 */
public class More {
    public String mName;
    public String mUri;
    public String mDis;
    public int mImgResId;
    public int mIconResId;
    public static int NO_SOUND = -1;
    public int mBgColor;

    private Random mRand = new Random();

    private More() {

    }

    /**
     * Each Builder wraps one More from construction. create returns that same object, so setters
     * called after create still change it.
     */
    public static class Builder {
        More mMore;
        public Builder() {
            mMore = new More();
        }

        public More create() {
            return mMore;
        }

        public Builder setName(String name) {
            mMore.mName = name;
            return this;
        }

        public Builder setUri(String uri) {
            mMore.mUri = uri;
            return this;
        }

        public Builder setDis(String dis) {
            mMore.mDis = dis;
            return this;
        }
        public Builder setImgRes(int imgResId) {
            mMore.mImgResId = imgResId;
            return this;
        }
        public Builder setIconResId(int resId) {
            mMore.mIconResId = resId;
            return this;
        }
        public Builder setBackgroundColor(int color) {
            mMore.mBgColor = color;
            return this;
        }

    }
}

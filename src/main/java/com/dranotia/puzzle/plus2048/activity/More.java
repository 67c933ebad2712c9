package com.dranotia.puzzle.plus2048.activity;

import java.util.Random;

/**
 * Describes one app offered in the promtapp dialog. Instances come only from Builder because the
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

    public static class Builder {
        More mWp;
        public Builder() {
            mWp = new More();
        }

        /**
         * Returns the same instance on every call, so a setter called after create still changes
         * it.
         */
        public More create() {
            return mWp;
        }

        public Builder setWeaponName(String wName) {
            mWp.mName = wName;
            return this;
        }

        public Builder setUri(String wUri) {
            mWp.mUri = wUri;
            return this;
        }

        public Builder setDis(String wDis) {
            mWp.mDis = wDis;
            return this;
        }
        public Builder setImgRes(int imgResId) {
            mWp.mImgResId = imgResId;
            return this;
        }
        public Builder setIconResId(int resId) {
            mWp.mIconResId = resId;
            return this;
        }
        public Builder setBackgroundColor(int color) {
            mWp.mBgColor = color;
            return this;
        }

    }
}

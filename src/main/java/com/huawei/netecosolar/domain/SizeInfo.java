/*
 * Four edge coordinates fixed at construction. There are getters only, no setters, and no check
 * that right exceeds left or bottom exceeds top.
 */
package com.huawei.netecosolar.domain;

/**
 * Edges of a view inside its parent, in pixels.
 */
public class SizeInfo {

    private int left;

    private int top;

    private int right;

    private int bottom;

    public SizeInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}

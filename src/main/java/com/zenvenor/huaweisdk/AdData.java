package com.zenvenor.huaweisdk;

/**
 * One slice ad of the auto_slice_ads rule. left and top are fractions of the screen (a negative
 * one measures from the right or bottom edge), width a fraction of the screen width and height a
 * ratio of that width.
 */
public class AdData {
    private String identifier;
    private float left;
    private float top;
    private float width;
    private float height;

    public String getIdentifier() {
        return identifier;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "AdData{identifier=" + identifier + ", left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}

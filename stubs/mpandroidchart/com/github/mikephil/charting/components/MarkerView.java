/*
 * Stand-in for the MPAndroidChart chart library (v2 API), written only from this app's calls to it.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The view drawn by a chart at a touched point. The chart calls refreshContent, measures and lays
 * it out, and draws it moved by getXOffset/getYOffset from the point.
 */
public abstract class MarkerView extends RelativeLayout {

    /**
     * Inflates layoutResource into this view, so subclasses can find its children straight away.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /**
     * Fills the view for the touched entry.
     */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /**
     * Horizontal shift, in pixels, from the point at xpos to the view's left edge.
     */
    public abstract int getXOffset(float xpos);

    /**
     * Vertical shift, in pixels, from the point at ypos to the view's top edge.
     */
    public abstract int getYOffset(float ypos);
}

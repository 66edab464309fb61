/*
 * Parses an XML resource describing per-activity components into a map of CurrentActivity objects
 * keyed by activity name. Start tags are handled in document order, and the latest activity, click
 * event and container are kept as current objects that later child tags attach to, so children
 * must follow their parent in the file. Each tag's startVersion and endVersion are checked with
 * GlobalStore.isValidVersion, and when a parent is out of range its validity flag causes the child
 * tags under it to be skipped. getCurrentActivity parses lazily the first time the map is empty.
 */
package com.huawei.netecosolar.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.huawei.netecosolar.domain.componentization.ContainView;
import com.huawei.netecosolar.domain.componentization.CurrentActivity;
import com.huawei.netecosolar.domain.componentization.CustomView;
import com.huawei.netecosolar.domain.componentization.OnClickEvents;
import com.huawei.netecosolar.store.GlobalStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PullParseUtil {
    private static final PullParseUtil INSTANCE = new PullParseUtil();

    /**
     * Most recent in-range activity; click events and containers are attached to it.
     */
    private CurrentActivity currentActivity;

    private OnClickEvents currentOnClickEvents;

    private ContainView currentContainView;

    /**
     * These flags record whether the latest tag of each level passed its version check; child
     * handlers read them to decide whether to skip.
     */
    private boolean isValidCurrentOnClickEvents;

    private boolean isValidCurrentContainView;

    private boolean isValidCurrentCustomView;

    private boolean isValidCurrentActivity;

    private Map<String, CurrentActivity> currentActivityMap;

    private PullParseUtil() {
        currentActivityMap = new HashMap<String, CurrentActivity>();
    }

    public static PullParseUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Parse errors end parsing silently and keep whatever entries were already added to the map.
     */
    public void pullParseXml(Context context, String fileName) {
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            Resources resources = packageManager.getResourcesForApplication(packageName);
            XmlResourceParser xrp = null;
            int id = resources.getIdentifier(fileName, "xml", packageName);

            xrp = setXrp(xrp, resources, id);
            if (xrp == null) {
                return;
            }

            while (!(xrp.getEventType() == XmlPullParser.END_DOCUMENT)) {
                if (xrp.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = xrp.getName();
                    // Tags are matched by suffix. "OnClickEventsMethod" does not end with
                    // "OnClickEvents", so the two branches never overlap.
                    if (tagName.endsWith("CurrentActivity")) {
                        setCurrentActivity(xrp);
                    } else if (tagName.endsWith("OnClickEvents")) {
                        addOnItemClick(xrp);
                    } else if (tagName.endsWith("OnClickEventsMethod")) {
                        addOnItemClickMethodName(xrp);
                    } else if (tagName.endsWith("ContainView")) {
                        addContainView(xrp);
                    } else if (tagName.endsWith("CustomView")) {
                        getCustomViewName(xrp);
                    }
                }

                // Advancing on every event, not just start tags, moves the loop toward
                // END_DOCUMENT.
                xrp.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException | PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * A later tag with the same activity name replaces the earlier entry in the map.
     */
    private void setCurrentActivity(XmlResourceParser xrp) {
        isValidCurrentActivity = GlobalStore.isValidVersion(
                xrp.getAttributeValue(null, "startVersion"),
                xrp.getAttributeValue(null, "endVersion"));
        if (!isValidCurrentActivity) {
            return;
        }

        currentActivity = new CurrentActivity();
        String attrValue = xrp.getAttributeValue(null, "currentActivityName");
        currentActivity.setCurrentActivityName(attrValue);
        currentActivityMap.put(attrValue, currentActivity);
    }

    private void addOnItemClick(XmlResourceParser xrp) {
        // Clears the event flag here as well, so method tags under an out-of-range activity are
        // skipped instead of attaching to an older event.
        if (!isValidCurrentActivity) {
            isValidCurrentOnClickEvents = false;
            return;
        }

        isValidCurrentOnClickEvents = GlobalStore.isValidVersion(
                xrp.getAttributeValue(null, "startVersion"),
                xrp.getAttributeValue(null, "endVersion"));
        if (!isValidCurrentOnClickEvents) {
            return;
        }

        currentOnClickEvents = new OnClickEvents();
        String attrValue = xrp.getAttributeValue(null, "onClickResId");
        currentActivity.addOnClickEventmap(attrValue, currentOnClickEvents);
    }

    /**
     * Sets the method name on the most recent valid click event. A method tag that is out of range
     * leaves that event unchanged.
     */
    private void addOnItemClickMethodName(XmlResourceParser xrp) {
        if (!isValidCurrentOnClickEvents) {
            return;
        }

        if (!GlobalStore.isValidVersion(
                xrp.getAttributeValue(null, "startVersion"),
                xrp.getAttributeValue(null, "endVersion"))) {
            return;
        }

        String attrValue = xrp.getAttributeValue(null, "methodName");
        currentOnClickEvents.setMethodName(attrValue);
    }

    private void addContainView(XmlResourceParser xrp) {
        // Clears the container flag here as well, so custom views under an out-of-range activity
        // are skipped.
        if (!isValidCurrentActivity) {
            isValidCurrentContainView = false;
            return;
        }

        isValidCurrentContainView = GlobalStore.isValidVersion(
                xrp.getAttributeValue(null, "startVersion"),
                xrp.getAttributeValue(null, "endVersion"));
        if (!isValidCurrentContainView) {
            return;
        }

        currentContainView = new ContainView();
        String attrValue = xrp.getAttributeValue(null, "linearLayoutId");
        currentActivity.addContainViewMap(attrValue, currentContainView);
    }

    /**
     * Despite the name, this builds a CustomView from its type and name attributes and stores it
     * in the current container under its comCode.
     */
    private void getCustomViewName(XmlResourceParser xrp) {
        if (!isValidCurrentContainView) {
            isValidCurrentCustomView = false;
            return;
        }

        isValidCurrentCustomView = GlobalStore.isValidVersion(
                xrp.getAttributeValue(null, "startVersion"),
                xrp.getAttributeValue(null, "endVersion"));
        if (!isValidCurrentCustomView) {
            return;
        }

        CustomView customView = new CustomView();
        customView.setTypeName(xrp.getAttributeValue(null, "type"));
        customView.setName(xrp.getAttributeValue(null, "name"));
        String attrValue = xrp.getAttributeValue(null, "comCode");
        currentContainView.addCustomViewMap(attrValue, customView);
    }

    private XmlResourceParser setXrp(XmlResourceParser xrp, Resources resources, Integer id) {
        return id != null ? resources.getXml(id) : xrp;
    }

    /**
     * Parses componentization_dc only when the map is empty. If that file yields no entries, it is
     * parsed again on every call. Returns null for unknown activity names.
     */
    public CurrentActivity getCurrentActivity(Context context, String activityClassName) {
        if (currentActivityMap.isEmpty()) {
            pullParseXml(context, "componentization_dc");
        }
        if (currentActivityMap.containsKey(activityClassName)) {
            return currentActivityMap.get(activityClassName);
        }
        return null;
    }
}

package com.huawei.netecosolar.util;

import android.app.Activity;
import android.content.Context;

import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.store.GlobalStore;

import java.lang.reflect.Constructor;

/**
 * Builds list row views named in the componentization XML.
 */
public final class ItemViewUtil {
    private static final String VIEW_PACKAGE = "com.huawei.netecosolar.view.";

    private ItemViewUtil() {

    }

    /**
     * Creates the row view className (full name, or a simple name in the view package) through its
     * (Context) constructor, with the current activity as context. Returns null when the name is
     * empty, the class is unknown or not a BaseItemViewIntf, or construction fails.
     */
    public static BaseItemViewIntf getCustomViewByFanShe(String className) {
        Activity activity = GlobalStore.getCurrentActivity();
        if (className == null || className.trim().isEmpty() || activity == null) {
            return null;
        }
        String name = className.trim();
        if (name.indexOf('.') < 0) {
            name = VIEW_PACKAGE + name;
        }
        try {
            Class<?> clazz = Class.forName(name);
            if (!BaseItemViewIntf.class.isAssignableFrom(clazz)) {
                return null;
            }
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return (BaseItemViewIntf) constructor.newInstance(activity);
        } catch (ReflectiveOperationException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

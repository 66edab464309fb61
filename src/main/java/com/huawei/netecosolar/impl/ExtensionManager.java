/*
 * Reads an XML resource, named by the config_extension_name string, into two static
 * ConcurrentHashMaps: interface entries keyed by comCode and resource entries keyed by name. init
 * parses only when either map is empty. Lookups return null for a key that has not been parsed, so
 * init must run before getInterfaceInfo or getResourceInfo is relied on. A later entry with the
 * same key replaces an earlier one.
 */
package com.huawei.netecosolar.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Description: 用静态集合保存扩展接口和扩展资源配置
 */
public final class ExtensionManager {


    private static Map<String, InterfaceInfo> interfaceMap = new ConcurrentHashMap<>();

    private static Map<String, ResourceInfo> resourceMap = new ConcurrentHashMap<>();

    private ExtensionManager() {
    }

    /**
     * True while the map is empty, that is, before anything has been parsed into it.
     */
    public static boolean isInterfaceInit() {
        return interfaceMap.isEmpty();
    }

    public static boolean isResourceInit() {
        return resourceMap.isEmpty();
    }

    /**
     * 集合为空时解析扩展配置
     */
    public static void init() {
        // When only one map is empty, parsing again also re-puts the entries of the other, as
        // fresh objects with the same content.
        if (isInterfaceInit() || isResourceInit()) {
            parseExtensionResource();
        }

    }


    public static InterfaceInfo getInterfaceInfo(String comCode) {
        return interfaceMap.get(comCode);
    }

    public static ResourceInfo getResourceInfo(String extensionId) {
        return resourceMap.get(extensionId);
    }

    /**
     * 解析扩展配置xml
     */
    public static void parseExtensionResource() {

        Context context = MyApplication.getInstance().getApplicationContext();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        Resources androidResource = null;
        XmlResourceParser xrp = null;
        // Any parse, I/O or package lookup exception ends parsing quietly and keeps whatever
        // entries were put before it.
        try {
            // Resources are looked up for this app's own package, so the extension XML must be
            // among the app's resources.
            androidResource = packageManager.getResourcesForApplication(packageName);
            int identifier = androidResource.getIdentifier(context.getString(R.string.config_extension_name),
                    "xml", packageName);
            xrp = setXrp(xrp, androidResource, identifier);
            if (xrp == null) {
                return;
            }
            // Walks the pull parser event by event and examines only start tags. Matching is on
            // the tag name's suffix, so any tag ending in interface or resource counts.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {

                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    String tagName = xrp.getName();
                    if (tagName.endsWith("interface")) {
                        InterfaceInfo interfaceInfo = new InterfaceInfo();
                        // A missing attribute comes back as null from getAttributeValue.
                        String comCode = xrp.getAttributeValue(null, "comCode");
                        String url = xrp.getAttributeValue(null, "url");
                        String dataClassName = xrp.getAttributeValue(null, "dataClassName");
                        String requestType = xrp.getAttributeValue(null, "requestType");
                        interfaceInfo.setData(comCode, url, dataClassName, requestType);
                        interfaceMap.put(comCode, interfaceInfo);
                    } else if (tagName.endsWith("resource")) {
                        ResourceInfo resourceInfo = new ResourceInfo();
                        String name = xrp.getAttributeValue(null, "name");
                        String implClassName = xrp.getAttributeValue(null, "implClassName");
                        String resId = xrp.getAttributeValue(null, "resId");
                        // Resolves the resId name to a layout id; a missing attribute gives 0.
                        int resIdNum = getLayoutResId(packageName, androidResource, resId);
                        String handlerId = xrp.getAttributeValue(null, "handlerId");
                        // handlerId must be a decimal integer; an absent attribute gives 0.
                        int handlerIdNum = parseHandlerId(handlerId);
                        resourceInfo.setData(name, implClassName, resIdNum, handlerIdNum);
                        resourceMap.put(name, resourceInfo);
                    }
                }

                // Advancing the parser here is what eventually ends the loop at END_DOCUMENT.
                xrp.next();
            }
        } catch (XmlPullParserException | IOException | PackageManager.NameNotFoundException e) {
        }
    }

    private static int getLayoutResId(String packageName, Resources androidResource, String resId) {
        int resIdNum = 0;
        if (resId != null) {
            resIdNum = androidResource.getIdentifier(resId, "layout", packageName);
        }
        return resIdNum;
    }

    /**
     * Returns the parser passed in unless an identifier is given; callers pass an int, so it
     * always loads the XML for that id.
     */
    private static XmlResourceParser setXrp(XmlResourceParser xrp, Resources androidResource, Integer identifier) {
        if (identifier != null) {
            xrp = androidResource.getXml(identifier);
        }
        return xrp;
    }

    private static int parseHandlerId(String handlerId) {
        int handlerIdNum = 0;
        if (handlerId != null) {
            handlerIdNum = Integer.parseInt(handlerId);
        }
        return handlerIdNum;
    }


}

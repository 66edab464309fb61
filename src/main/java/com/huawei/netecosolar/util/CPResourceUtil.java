package com.huawei.netecosolar.util;

import android.content.Context;

/**
 * 载入资源工具类,用于载入资源
 * 
 * 
 */
public final class CPResourceUtil {

    private CPResourceUtil() {
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getLayoutId(Context context, String id) {
        // getIdentifier returns 0 when no resource of this name and type exists in the app's own
        // package. Callers must check for 0 before using the id.
        return context.getResources().getIdentifier(id, "layout", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getStringId(Context context, String id) {
        // Same lookup for type "string". As with every method here, the name is the bare entry
        // name without any "R." prefix.
        return context.getResources().getIdentifier(id, "string", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getDrawableId(Context context, String id) {
        return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getStyleId(Context context, String id) {
        return context.getResources().getIdentifier(id, "style", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getId(Context context, String id) {
        // Type "id" finds view ids declared with @+id. The result is still 0 when the name is
        // unknown.
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getColorId(Context context, String id) {
        return context.getResources().getIdentifier(id, "color", context.getPackageName());
    }

    /**
     * @param context
     * @param id
     * @return int
     */

    public static int getArrayId(Context context, String id) {
        // Lookup by name is slower than the generated R constants, so keep these calls out of
        // tight loops.
        return context.getResources().getIdentifier(id, "array", context.getPackageName());
    }

}

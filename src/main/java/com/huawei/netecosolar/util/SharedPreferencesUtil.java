/*
 * Wraps one private preferences file, named by FILENAME, behind a lazily created singleton whose
 * constructor stores the file and one shared editor in static fields. A value can be kept under
 * the plain key, or under a key prefixed with the simple class name of the activity or fragment
 * that GlobalStore reports as current, so a read must run while the same screen class is current
 * as for the matching write. The primitive and string-set writers commit after each put, while the
 * static Gson helpers for maps and lists use apply. Those static helpers use the static fields
 * directly, so getInstances must have run once before any of them is called.
 */
package com.huawei.netecosolar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.netecosolar.store.GlobalStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("CommitPrefEdits")
public final class SharedPreferencesUtil
{
    
    /**
     * One editor shared by every writer; any pending put is flushed by whichever commit or apply
     * runs next, whichever method queued it.
     */
    private static SharedPreferences.Editor editor;
    
    /**
     * Null until getInstances first runs; the static map and list helpers use it without checking.
     */
    private static SharedPreferences sharedPreferences;
    
    private static SharedPreferencesUtil sharedPreferencesUtilInstanse;
    
    private static final String FILENAME = "SharedPreferences";
    
    /***
     * Map<String, List<? extends Object>> map </br> 反序列化Map数据的结果容器
     */
    private static Map<String, List<? extends Object>> map = new HashMap<String, List<? extends Object>>();
    
    /**
     * SharedPreferences 构造方法
     */
    private SharedPreferencesUtil()
    {
        
        // GlobalStore must already have a current activity. getSharedPreferences with a fixed name
        // returns the same app-wide file whichever activity is used.
        sharedPreferences = GlobalStore.getCurrentActivity().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        
        editor = sharedPreferences.edit();
    }
    
    /**
     * 单例
     */
    public static SharedPreferencesUtil getInstances()
    {
        
        // The first call builds the instance and fills the static fields, and later calls return
        // that same object.
        if (sharedPreferencesUtilInstanse == null)
        {
            sharedPreferencesUtilInstanse = new SharedPreferencesUtil();
        }
        return sharedPreferencesUtilInstanse;
    }
    
    /**
     * 返回当前时间字符串，参数未使用
     */
    @SuppressLint("SimpleDateFormat")
    public String saveRefreshTimeCurrentActivity(String refreshTime)
    {
        // Formats the current time in the default time zone as yyyy-MM-dd HH:mm:ss on a 24-hour
        // clock; despite the method name, nothing is written to preferences.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = sdf.format(new Date());
        return curTime;
    }
    
    /**
     * 返回当前时间字符串，参数未使用
     */
    @SuppressLint("SimpleDateFormat")
    public String saveRefreshTimeCurrentFragment(String refreshTime)
    {
        // Gives the same output as saveRefreshTimeCurrentActivity; no fragment is involved.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = sdf.format(new Date());
        return curTime;
    }
    
    /**
     * 单独保存配置界面用户存储的开始时段和结束时段
     * @param dataFlg 数据来源
     * @param startDate 开始时段
     * @param enDate 结束时段
     */
    public void putStartAndEndDateforConfiguration(int dataFlg, String startDate, String enDate)
    {
        // Each value goes under the current activity's prefix. For example, with current activity
        // ConfigActivity the keys become ConfigActivity.dataFlg, ConfigActivity.StartDate and
        // ConfigActivity.EndDate, so read them back with the matching get...WithCurrentActivity
        // calls while that activity is current.
        this.putIntWithCurrentActivity("dataFlg", dataFlg);
        this.putStringWithCurrentActivity("StartDate", startDate);
        this.putStringWithCurrentActivity("EndDate", enDate);
        editor.commit();
        
    }
    
    /**
     * 单独保存配置界面用户存储的开始时段和结束时段，不保存数据来源
     * */
    public void putStartAndEndDateforConfiguration(String startDate, String enDate)
    {
        // Any dataFlg stored earlier for this activity is left unchanged.
        this.putStringWithCurrentActivity("StartDate", startDate);
        this.putStringWithCurrentActivity("EndDate", enDate);
        editor.commit();
        
    }
    
    /** 
     * 保存boolean值以应用程序为范围
     */
    public void putBoolean(String key, boolean value)
    {
        
        // Stored under the key exactly as given and shared by all screens; commit writes to disk
        // before returning, and its success flag is discarded, as in every setter that commits.
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    /** 
     * 保存float值以应用程序为范围
     */
    public void putFloat(String key, float value)
    {
        
        editor.putFloat(key, value);
        editor.commit();
    }
    
    /**
     *  保存int值以应用程序为范围
     */
    public void putInt(String key, int value)
    {
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     *  保存long值以应用程序为范围
     */
    public void putLong(String key, long value)
    {
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     *  保存String值以应用程序为范围
     */
    public void putString(String key, String value)
    {
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * 保存Set<String>值以应用程序为范围
     */
    public void putStringSet(String key, Set<String> values)
    {
        editor.putStringSet(key, values);
        editor.commit();
    }
    
    /**
     *  保存boolean值以当前Activity为范围
     */
    public void putBooleanWithCurrentActivity(String key, boolean value)
    {
        // The key is prefixed with the current activity's simple class name and a dot, so count
        // becomes, for example, ConfigActivity.count. Classes with the same simple name in
        // different packages therefore read and write the same entries.
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    /**
     *  保存float值以当前Activity为范围
     */
    public void putFloatWithCurrentActivity(String key, float value)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putFloat(key, value);
        editor.commit();
    }
    
    /**
     *  保存int值以当前Activity为范围
     */
    public void putIntWithCurrentActivity(String key, int value)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     *  保存long值以当前Activity为范围
     */
    public void putLongWithCurrentActivity(String key, long value)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     *  保存String值以当前Activity为范围
     */
    public void putStringWithCurrentActivity(String key, String value)
    {
        
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * 保存Set<String>值以当前Activity为范围
     */
    public void putStringSetWithCurrentActivity(String key, Set<String> values)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        editor.putStringSet(key, values);
        editor.commit();
        
    }
    
    /** 
     * 序列化HashMap数据,存储引用类型添加键值对数据
     * @return boolean </br> true 序列成功 </br> false 序列失败
     */
    public static <K, V> boolean putHashMapData(String key, Map<K, V> data)
    {
        // Stays false unless both serialization and the put finish.
        boolean saved = false;
        try
        {
            Gson gson = new Gson();
            // Gson writes the map as a JSON object whose member names are strings, so
            // getHashMapData hands back String keys whatever key type went in.
            String result = gson.toJson(data);
            editor.putString(key, result);
            saved = true;
        }
        catch (Exception e)
        {
        }
        // apply runs even after a failure, so it still flushes any edits other methods left
        // pending on the shared editor; it writes to disk in the background, unlike commit.
        editor.apply();
        return saved;
    }
    
    /**
     * 反序列Map化存储数据
     * @return Map<String, List<? extends Object>>
     */
    public static <V> Map<String, List<? extends Object>> getHashMapData(String key, Class<V> tagList)
    {
        // A missing key gives an empty string, which the parser turns into JSON null.
        String result = sharedPreferences.getString(key, "");
        Gson gson = new Gson();
        JsonArray array = null;
        JsonObject jsonObject = null;
        // Replaces the static result holder on every call; the map returned is that same instance,
        // so a later call swaps the field but leaves maps returned earlier untouched.
        map = new HashMap<String, List<? extends Object>>();
        try
        {
            // getAsJsonObject throws IllegalStateException when the text is not a JSON object, as
            // with the JSON null from a missing key or a stored array, and that case returns an
            // empty map; malformed text throws a syntax exception that is not caught here.
            jsonObject = new JsonParser().parse(result).getAsJsonObject();
        }
        catch (IllegalStateException e)
        {
            return new HashMap<String, List<? extends Object>>();
        }
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet())
        {
            
            String key1 = entry.getKey();
            JsonElement value = entry.getValue();
            // Every member value must be a JSON array, otherwise IllegalStateException leaves this
            // method. For example, {"a":[{...},{...}]} gives key a mapped to a two-element list of
            // tagList objects.
            array = value.getAsJsonArray();
            List<V> listV = new ArrayList<V>();
            for (final JsonElement elem : array)
            {
                listV.add(gson.fromJson(elem, tagList));
            }
            map.put(key1, listV);
        }
        return map;
    }
    
    /**
     * 获取存储的JSONArray -- List数据
     * @return List<T>
     */
    public static <T> List<T> getListData(String key, Class<T> tagList)
    {
        List<T> datalist = new ArrayList<T>();
        String array = sharedPreferences.getString(key, "");
        // Only an empty string, which also covers a missing key, skips parsing and returns an
        // empty list; any other text must be a JSON array, or getAsJsonArray throws.
        if (!array.equals("") && array.length() > 0)
        {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            
            JsonArray Jarray = parser.parse(array).getAsJsonArray();
            for (JsonElement obj : Jarray)
            {
                // Each element is converted to tagList separately, and the stored order is kept.
                T cse = gson.fromJson(obj, tagList);
                datalist.add(cse);
            }
        }
        return datalist;
    }
    
    /**
     * 保存List数据
     * @return boolean
     */
    public static <T> boolean putListData(String key, List<T> datalist)
    {
        Gson gson = new Gson();
        try
        {
            // The list is written as a JSON array, the layout that getListData expects.
            editor.putString(key, gson.toJson(datalist));
            // apply only schedules the disk write, so true means the value is in memory, not that
            // it has been saved to disk.
            editor.apply();
            return true;
        }
        catch (Exception e)
        {
            // When serialization throws, putString never runs, so nothing is added to the editor.
            return false;
        }
    }
    
    /**
     * 保存boolean以当前Fragment为范围
     */
    public void putBooleanWithCurrentFragment(String key, boolean value)
    {
        // The prefix comes from GlobalStore's current fragment. Activity and fragment prefixes
        // share one namespace, so a fragment and an activity with the same simple class name see
        // each other's entries.
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    /**
     *  保存float以当前Fragment为范围
     */
    public void putFloatWithCurrentFragment(String key, float value)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putFloat(key, value);
        editor.commit();
    }
    
    /**
     * 保存int以当前Fragment为范围
     */
    public void putIntWithCurrentFragment(String key, int value)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     * 保存long以当前Fragment为范围
     */
    public void putLongWithCurrentFragment(String key, long value)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     * 保存String以当前Fragment为范围
     */
    public void putStringWithCurrentFragment(String key, String value)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * 保存Set<String>以当前Fragment为范围
     */
    public void putStringSetWithCurrentFragment(String key, Set<String> values)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        editor.putStringSet(key, values);
        editor.commit();
    }
    
    /**
     *   读取boolean以应用程序为范围
     */
    public boolean getBoolean(String key, boolean defValue)
    {
        
        // Reads the unprefixed key, which is shared by all screens; defValue comes back when the
        // key is absent.
        return sharedPreferences.getBoolean(key, defValue);
    }
    
    /**
     *   读取float以应用程序为范围
     */
    public float getFloat(String key, float defValue)
    {
        
        return sharedPreferences.getFloat(key, defValue);
    }
    
    /**
     *  读取int以应用程序为范围
     */
    public int getInt(String key, int defValue)
    {
        
        return sharedPreferences.getInt(key, defValue);
    }
    
    /**
     *  读取long以应用程序为范围
     */
    public long getLong(String key, long defValue)
    {
        return sharedPreferences.getLong(key, defValue);
    }
    
    /**
     *  读取String以应用程序为范围
     */
    public String getString(String key, String defValue)
    {
        return sharedPreferences.getString(key, defValue);
    }
    
    /**
     * 读取Set<String>以应用程序为范围
     */
    public Set<String> getStringSet(String key, Set<String> defValues)
    {
        return sharedPreferences.getStringSet(key, defValues);
    }
    
    /**
     * 读取boolean以当前Activity为范围
     */
    public boolean getBooleanWithCurrentActivity(String key, boolean defValue)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getBoolean(key, defValue);
    }
    
    /**
     * One-argument overloads use fixed defaults: false for booleans, 0 for numbers, and null for
     * strings and sets.
     */
    public boolean getBooleanWithCurrentActivity(String key)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getBoolean(key, false);
    }
    
    /**
     * 读取float以当前Activity为范围
     */
    public float getFloatWithCurrentActivity(String key, float defValue)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getFloat(key, defValue);
    }
    
    public float getFloatWithCurrentActivity(String key)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getFloat(key, 0);
    }
    
    /**
     * 读取int以当前Activity为范围
     */
    public int getIntWithCurrentActivity(String key, int defValue)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getInt(key, defValue);
    }
    
    public int getIntWithCurrentActivity(String key)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getInt(key, 0);
    }
    
    /**
     * 读取long以当前Activity为范围
     */
    public long getLongWithCurrentActivity(String key, long defValue)
    {
        
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getLong(key, defValue);
    }
    
    public long getLongWithCurrentActivity(String key)
    {
        
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getLong(key, 0);
    }
    
    /**
     * 读取String以当前Activity为范围
     */
    public String getStringWithCurrentActivity(String key, String defValue)
    {
        
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getString(key, defValue);
    }
    
    public String getStringWithCurrentActivity(String key)
    {
        
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        // Gives null rather than an empty string when this activity has no such key, so callers
        // must handle null.
        return sharedPreferences.getString(key, null);
    }
    
    /**
     * 读取Set<String>以当前Activity为范围
     */
    public Set<String> getStringSetWithCurrentActivity(String key, Set<String> defValues)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getStringSet(key, defValues);
    }
    
    public Set<String> getStringSetWithCurrentActivity(String key)
    {
        key = GlobalStore.getCurrentActivity().getClass().getSimpleName() + "." + key;
        // Null when the key is absent for this activity.
        return sharedPreferences.getStringSet(key, null);
    }
    
    /***
     * 获取boolean以当前Fragment为范围;
     */
    public boolean getBooleanWithCurrentFragment(String key, boolean defValue)
    {
        // Looks up the key with the current fragment's prefix, so a value saved under an activity
        // with a different simple name is not seen here.
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getBoolean(key, defValue);
    }
    
    public boolean getBooleanWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getBoolean(key, false);
    }
    
    /**
     *   获取float以当前Fragment为范围;
     */
    public float getFloatWithCurrentFragment(String key, float defValue)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getFloat(key, defValue);
    }
    
    public float getFloatWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getFloat(key, 0);
    }
    
    /***
     * 获取int以当前Fragment为范围
     */
    public int getIntWithCurrentFragment(String key, int defValue)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getInt(key, defValue);
    }
    
    public int getIntWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getInt(key, 0);
    }
    
    /**
     * 获取long以当前Fragment为范围
     */
    public long getLongWithCurrentFragment(String key, long defValue)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getLong(key, defValue);
    }
    
    public long getLongWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getLong(key, 0);
    }
    
    /**
     * 获取String以当前Fragment为范围;
     */
    public String getStringWithCurrentFragment(String key, String defValue)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getString(key, defValue);
    }
    
    public String getStringWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        // Null when the current fragment has no such key.
        return sharedPreferences.getString(key, null);
    }
    
    /**
     * 获取Set<String>以当前Fragment为范围;
     */
    public Set<String> getStringSetWithCurrentFragment(String key, Set<String> defValues)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        return sharedPreferences.getStringSet(key, defValues);
    }
    
    public Set<String> getStringSetWithCurrentFragment(String key)
    {
        key = GlobalStore.getCurrentFragment().getClass().getSimpleName() + "." + key;
        // Null when the key is absent for the current fragment.
        return sharedPreferences.getStringSet(key, null);
    }
    
}

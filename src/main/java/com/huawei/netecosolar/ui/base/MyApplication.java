/*
 * Application subclass that holds process-wide static state: its own instance, a Communicator
 * created by reflection, the server host and port, a session buffer and several flags. onCreate
 * installs the crash handler, stores the instance, initializes GlobalConstant and
 * ExtensionManager, builds the communicator and sets the app locale, in that order. Static helpers
 * that read resources or the context depend on the instance, so they fail before onCreate has
 * stored it.
 */
package com.huawei.netecosolar.ui.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.impl.ExtensionManager;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalConstant;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.util.MyCrashHandler;

import java.util.Locale;

public class MyApplication extends Application
{
    private static MyApplication instance;
    
    /**
     * isPhone overwrites this on every call, so the initial value is never read.
     */
    private static int globalPhone = 1;
    
    private static Communicator communicator;
    
    private static final String BASEURLS = "https://";
    
    public static boolean whetherPrintLog()
    {
        // The resource is parsed on every call. 0 returns true and any other number false; text
        // that is not a number throws NumberFormatException.
        int printLog = Integer.parseInt(instance.getString(R.string.whether_print_log));
        if (0 == printLog)
        {
            return true;
        }
        return false;
    }
    
    private static String ip = "";
    
    /**
     * The default port, kept until setPort or setRemouteConnectInfo replaces it.
     */
    private static String port = "33000";
    
    /**
     * setSession swaps in a new buffer, so a caller holding an earlier getSession result keeps the
     * old one.
     */
    private static StringBuffer session = new StringBuffer();
    
    private static boolean gPSRequested;
    
    /**
     * 记录用户点击了Switch的哪个按钮
     */
    private static int switchButtonNum = -1;
    
    /**
     * 是否进行过配置
     */
    private static boolean ifConfig;
    
    public static MyApplication getInstance()
    {
        return instance;
    }
    
    public static void setInstance(MyApplication instance)
    {
        MyApplication.instance = instance;
    }
    
    public static LocalBroadcastManager getLocalBroadCastManager()
    {
        // Depends on instance, so it can only be used after onCreate has run.
        return LocalBroadcastManager.getInstance(getAppContext());
    }
    
    public static Context getAppContext()
    {
        return MyApplication.instance;
    }
    
    public static String getPort()
    {
        return port;
    }
    
    public static String getIp()
    {
        return ip;
    }
    
    public static void setIp(String ip)
    {
        MyApplication.ip = ip;
    }
    
    public static void setPort(String port)
    {
        MyApplication.port = port;
    }
    
    public static void setRemouteConnectInfo(String ip, String port)
    {
        MyApplication.ip = ip;
        MyApplication.port = port;
    }
    
    public static String getRemouteUrls()
    {
        return MyApplication.BASEURLS + MyApplication.ip + ":" + MyApplication.port;
    }
    
    public static StringBuffer getSession()
    {
        return session;
    }
    
    public static void setSession(StringBuffer session)
    {
        MyApplication.session = session;
    }
    
    public static boolean isGPSRequested()
    {
        return gPSRequested;
    }
    
    public static void setGPSRequested(boolean gPSRequested)
    {
        MyApplication.gPSRequested = gPSRequested;
    }
    
    public static int getSwitchButtonNum()
    {
        return switchButtonNum;
    }
    
    public static void setSwitchButtonNum(int switchButtonNum)
    {
        MyApplication.switchButtonNum = switchButtonNum;
    }
    
    public static boolean isConfig()
    {
        return ifConfig;
    }
    
    public static void setConfig(boolean ifConfig)
    {
        MyApplication.ifConfig = ifConfig;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // 初始化全局的捕获异常
        MyCrashHandler.getInstance().init(getApplicationContext());
        // 初始化时将自己的对象传递进去
        setInstance(this);
        GlobalConstant.init(this);
        ExtensionManager.init();
        // Runs after ExtensionManager.init because it reads the "communicator" entry from it.
        initCommunicator();
        initLocaleLanguage();
    }
    
    public static Communicator getCommunicator()
    {
        return communicator;
    }
    
    private void initCommunicator()
    {
        // The null check builds the communicator only once per process.
        if (communicator == null)
        {
            try
            {
                // newInstance needs a public no-argument constructor. If the class is missing or
                // cannot be instantiated, one of the caught exceptions leaves communicator null,
                // and getCommunicator then returns null.
                communicator =
                    (Communicator)Class.forName(
                        ExtensionManager.getResourceInfo("communicator").getImplClassName()).newInstance();
                
            }
            catch (InstantiationException e)
            {
                
            }
            catch (IllegalAccessException e)
            {
                
            }
            catch (ClassNotFoundException e)
            {
                
            }
        }
        
    }
    
    public static boolean isPhone()
    {
        // 1 means phone; any other number returns false.
        globalPhone = Integer.parseInt(instance.getString(R.string.global_parameter_is_phone));
        if (globalPhone == 1)
        {
            return true;
        }
        return false;
    }
    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        
    }
    
    /**
     * 初始化本地语言
     */
    private void initLocaleLanguage()
    {
        Locale locale = getResources().getConfiguration().locale;
        String[] lang = {"en", "zh", "de", "fr", "ja", "it"};
        // The full locale string is checked, with English first: "en_US" gives English, "zh_CN"
        // gives simplified Chinese, and "de_DE" falls through to English.
        if (locale.toString().contains(lang[0]))
        {
            setLang(Locale.ENGLISH);
            GlobalStore.setLanguage(Locale.ENGLISH);
        }
        else if (locale.toString().contains(lang[1]))
        {
            setLang(Locale.SIMPLIFIED_CHINESE);
            GlobalStore.setLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        else
        {
            setLang(Locale.ENGLISH);
            GlobalStore.setLanguage(Locale.ENGLISH);
        }
    }
    
    private void setLang(Locale lg)
    {
        Resources resources = getResources();
        
        Configuration configuration = resources.getConfiguration();
        
        DisplayMetrics dm = resources.getDisplayMetrics();
        
        // This changes the Configuration object held by these resources, and updateConfiguration
        // then applies it with the current display metrics.
        configuration.locale = lg;
        
        resources.updateConfiguration(configuration, dm);
    }
    
}

/*
 * Shows generation and income statistics as a pager of day (optional), month, year and total
 * fragments, switched by a radio group. goDateNoGuangFu fetches the server time on a worker
 * thread, then posts REQUEST_SYSTEM_TIME to the handler, which calls refreshView and then setData
 * on the handler's thread. setData rebuilds the shared fragments list, creates or refreshes the
 * adapter, and wires the radio group and pager listeners to each other. The sysTime field is
 * written by the worker thread and read back after the handler message arrives. The nested adapter
 * replaces every tagged page fragment whenever a page is created.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.SysTime;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.fragment.DayFragment;
import com.huawei.netecosolar.ui.fragment.MonthFragment;
import com.huawei.netecosolar.ui.fragment.TotalFragment;
import com.huawei.netecosolar.ui.fragment.YearFragment;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeneratingCapacityAndIncomeView extends LinearLayout {
    private Context context;  //上下文
    private ExecutorService executor;    //开启线程池的管理对象
    private SysTime sysTime;
    private HandlerUtil handlerUtil;
    private Handler handler;
    protected Communicator communicator = null;     //协议层包装类
    private View view;
    private RadioGroup rgContain;   //Radiogroup
    private String terminalCode;       //TerminalCode
    private String roarand;     //安全认证

    private RadioButton rbDay;
    private MyFragmentPagerAdapter pageAdapter;

    private NoScrollViewPager vpContainer;

    /**
     * The XML and one-argument constructors leave this at "0", so initView takes the fragment
     * manager from HomeActivity's introduction fragment.
     */
    private String planSN = "0";

    private FragmentManager fm;

    /**
     * The adapter is given this same list object, and its getItemId reads this field directly, so
     * it must stay the list the adapter shows.
     */
    List<Fragment> fragments = new ArrayList<>();

    protected static final int REQUEST_SYSTEM_TIME = 111;   //查询系统时间请求码
    String date;
    /**
     * Decides whether a day page is inserted at index 0, which shifts the month, year and total
     * pages by one.
     */
    private boolean hasDayFragment;
    /**
     * 构造函数
     * @param context 上下文对象
     * @param attrs 标签属性集合
     */
    public GeneratingCapacityAndIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 构造函数
     * @param context 上下文对象
     * @param planSN  编号，"0"时使用首页子Fragment管理器
     * @param hasDayFragment  是否显示日视图
     */
    public GeneratingCapacityAndIncomeView(Context context, String planSN, boolean hasDayFragment) {
        super(context, null);
        this.planSN = planSN;
        this.context = context;
        this.hasDayFragment =hasDayFragment;
        // Only this constructor creates the handler, and the handler must exist before the worker
        // task posts its message.
        initHandler();
        initView();
    }

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public GeneratingCapacityAndIncomeView(Context context) {
        // Delegates with null attributes, so initView runs with planSN "0" and no handler is
        // created.
        this(context, null);
        this.context = context;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        Map<Integer, String> handlerMap = new HashMap<Integer, String>();
        // Pairs the request code with the method name "refreshView", so that method's name and its
        // Message parameter should stay matched with this entry.
        handlerMap.put(REQUEST_SYSTEM_TIME, "refreshView");

        handlerUtil = new HandlerUtil(this, handlerMap);
        handlerUtil.setDismissProgross(false);
        handler = handlerUtil.getHandler();

    }

    //---------------查询系统时间请求----------------------------
    /**
     * 查询系统时间
     * @return 系统时间
     */
    private SysTime getSystemTime() {

        Map<String, String> paramContainer;  //参数
        Response response;  //响应
        paramContainer = new HashMap<String, String>();
        // Called from the worker task, so sendRequest blocks that thread rather than the UI
        // thread.
        paramContainer.put("queryTimeFlag", "true");
        paramContainer.put("terminalCode", terminalCode);
        paramContainer.put("roarand", roarand);

        response = communicator.sendRequest("1037", paramContainer);

        // A null response keeps the previously stored sysTime; if no call has yet succeeded it
        // stays null and setData returns without building pages.
        if (response != null) {
            sysTime = (SysTime) response;
        }
        return sysTime;

    }
    //---------------查询系统时间请求----------------------------

    /**
     * Handler方法
     * @param msg Handler消息
     */
    public void refreshView(Message msg) {
        // Reads the field the worker set just before it posted the message, not a value carried in
        // msg.
        setData(sysTime);

    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.generating_capacity_view, this);
        rgContain = (RadioGroup) view.findViewById(R.id.rg_contain);
        rbDay = (RadioButton)view.findViewById(R.id.rb_day);
        vpContainer = (NoScrollViewPager) view.findViewById(R.id.vp_container);

        // The casts require the context to be a FragmentActivity, or a HomeActivity when planSN is
        // "0".
        if(!"0".equals(planSN)){
            fm = ((FragmentActivity)context).getSupportFragmentManager();
        }else{
            fm = ((HomeActivity) context).introductionFragment.getChildFragmentManager();
        }
    }

    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";

    /**
     * 针对日期 产生折线图 赋值
     */
    public void goDateNoGuangFu() {
        communicator = MyApplication.getCommunicator();
        terminalCode = DeviceIdUtil.getClientId();

        roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
        // Each call makes a fresh single-thread executor; shutdown right after execute still lets
        // the queued task run, then lets the thread end.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
        executor.shutdown();

    }
    Runnable runnable = new Runnable(){    //查询系统时间后刷新数据
        @Override
        public void run() {
            //--get--
            sysTime = getSystemTime();
            //--uiMethod--
            handler.sendEmptyMessage(REQUEST_SYSTEM_TIME);
        }
    };

    /**
     * 设置产生容量收益ViewPager 子Fragment
     *
     * @param sysTime 日期
     */
    public void setData(SysTime sysTime) {
        // Covers a request that failed before any time was ever received.
        if(sysTime==null){
            return;
        }
        // The time string must not be null. For example, "12&#x3a;30" becomes "12:30".
        date = change(sysTime.getCreateTime());
        // The old pages are dropped from both the local list and the manager's fragment list
        // before the new ones are added.
        fragments.clear();
        if (fm.getFragments() != null) {
            fm.getFragments().clear();
        }

        // The add order fixes the page indices used by both listeners below: day 0, month 1, year
        // 2, total 3, or month 0, year 1, total 2 without the day page.
        if(hasDayFragment){
            DayFragment dayFragment = DayFragment.newInstance(date, planSN);

            fragments.add(dayFragment);
        }

        MonthFragment monthFragment = new MonthFragment(date, planSN,"month");
        YearFragment yearFragment = new YearFragment(date, planSN,"year");
        TotalFragment totalFragment = TotalFragment.newInstance(date, planSN);

        fragments.add(monthFragment);
        fragments.add(yearFragment);
        fragments.add(totalFragment);

        // On the first call the adapter is created; on later calls the same list is handed back
        // and getItemPosition forces every page to be rebuilt.
        if (pageAdapter == null) {
            pageAdapter = new MyFragmentPagerAdapter(fm, fragments);
            vpContainer.setAdapter(pageAdapter);
            // This check runs before the radio listener is set, so it does not move the pager; the
            // pager starts at index 0, which is the checked page in both cases.
            if(hasDayFragment){
                rbDay.setVisibility(View.VISIBLE);
                rgContain.check(R.id.rb_day);
            }else{
                rgContain.check(R.id.rb_month);
            }
        } else {

            pageAdapter.setList(fragments);
        }
        // Both listeners are set again on every setData call, replacing the previous ones.
        vpContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With the day page, position 2 checks rb_year; without it, position 2 checks
                // rb_total.
                if(hasDayFragment){
                    switch (position) {
                        case 0:
                            rgContain.check(R.id.rb_day);
                            break;
                        case 1:
                            rgContain.check(R.id.rb_month);
                            break;
                        case 2:
                            rgContain.check(R.id.rb_year);
                            break;
                        case 3:
                            rgContain.check(R.id.rb_total);
                            break;
                        default:
                            break;
                    }
                }else{
                    switch (position) {
                        case 0:
                            rgContain.check(R.id.rb_month);
                            break;
                        case 1:
                            rgContain.check(R.id.rb_year);
                            break;
                        case 2:
                            rgContain.check(R.id.rb_total);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        rgContain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setCurrentItem then fires onPageSelected, which checks the same button again;
                // RadioGroup.check ignores an id that is already checked, so the two listeners do
                // not loop.
                if(hasDayFragment){
                    switch (checkedId) {
                        case R.id.rb_day:
                            // Passing false jumps straight to the page without a scroll animation.
                            vpContainer.setCurrentItem(0, false);
                            break;
                        case R.id.rb_month:
                            vpContainer.setCurrentItem(1, false);
                            break;
                        case R.id.rb_year:
                            vpContainer.setCurrentItem(2, false);
                            break;
                        case R.id.rb_total:
                            vpContainer.setCurrentItem(3, false);
                            break;
                        default:
                            break;
                    }
                }else{
                    switch (checkedId) {

                        case R.id.rb_month:
                            vpContainer.setCurrentItem(0, false);
                            break;
                        case R.id.rb_year:
                            vpContainer.setCurrentItem(1, false);
                            break;
                        case R.id.rb_total:
                            vpContainer.setCurrentItem(2, false);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }

    /**
     * 时间格式转换
     *
     * @param str 原始时间
     * @return 处理后的时间
     */
    private String change(String str) {
        // Replaces every occurrence of the entity in the string, not just the first.
        return str.replace("&#x3a;", ":");
    }

    /**
     * Description：自定义MyFragmentPagerAdapter
     *
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        private List<Fragment> list;
        private FragmentManager fm;


        /**
         * Keeps its own reference to the manager so instantiateItem can run its own transactions.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.list = list;

        }

        /**
         * 重写方法 解决fragment重用问题
         *
         * @param container 显示列表
         * @param position  更新位置
         * @return 更新后的fragment对象
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every existing fragment whose tag matches any current item is removed, then the
            // fragment for this position is added and attached in one commit.
            FragmentTransaction ft = fm.beginTransaction();


            // For example, with the day page the loop checks four tags, one built from each
            // fragment's hash code.
            for (int i = 0; i < getCount(); i++) {
                long itemId = getItemId(i);
                String name = makeFragmentName(container.getId(), itemId);
                BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(name);
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }

            ft.add(container.getId(), getItem(position)).attach(getItem(position)).commit();
            return getItem(position);
        }

        public void setList(List<Fragment> mList) {
            this.list = mList;
            notifyDataSetChanged();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes notifyDataSetChanged recreate all pages after
            // setList.
            return POSITION_NONE;
        }

        /**
         * 重写方法 解决fragment重用问题
         *
         * @param position 当前位置
         * @return 当前重用的fragment的hashcode值
         */
        @Override
        public long getItemId(int position) {
            // Reads the outer fragments list, which is the same object as list because setList is
            // only ever given fragments in this file.
            return fragments.get(position).hashCode();
        }

        private String makeFragmentName(int viewId, long id) {

            // Uses the same tag format that FragmentPagerAdapter builds for its own pages.
            return "android:switcher:" + viewId + ":" + id;
        }
    }

}

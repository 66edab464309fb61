/*
 * Lists certificate files found under the SD card root and copies the one the user picks into the
 * app's private "cer" directory, then offers to restart the app. initHandler pairs message ids
 * with method names of this activity and yields the handler used for all results. A background
 * task fills fileList and posts either the refresh or the empty message; refreshListData then
 * builds list rows in fileList order, so a clicked position indexes the same path in onItemClick.
 * A confirmed pick copies the file and posts success or failure, and the success dialog restarts
 * the app through LauncherActivity. fileList is written on the worker thread and read on the UI
 * thread only after a message has been posted.
 */
package com.huawei.netecosolar.ui.activity.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.store.GlobalConstant;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.LauncherActivity;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.base.LanguageUtil;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.DevMountInfoUtil;
import com.huawei.netecosolar.util.FileUtils;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.SDCardUtil;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 证书更换界面
 */
public class ChangeCertActivity extends BaseActivity {
    private ImageView backImgView;
    private TextView titleTv;
    private TextView certNoneTv;
    private ListView certListView;
    /**
     * Empty until initDataBeforeViewShow builds the real destination path.
     */
    private String dataDataPath = "";
    private HandlerUtil handlerUtil;
    private Handler myHandler;
    private DevMountInfoUtil devInfoUtil;
    private List<String> fileList;
    final List<Map<String, String>> dataList = new ArrayList<>();

    // 消息类型
    private static final int MSG_REFRESH_DATA_LIST = 1;
    private static final int MSG_DATA_LIST_EMPTYP = 2;
    private static final int MSG_CERT_CHANGE_SUCCESS = 3;
    private static final int MSG_CERT_CHANGE_FAILED = 4;
    private static final int CANCLE_OPERATION_MSG = 5;

    @Override
    protected void initView() {
        // The back icon and the title are found inside the included header layout, not at the top
        // level.
        backImgView = findViewById(R.id.cert_head_layout).findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.cert_head_layout).findViewById(R.id.tv_title);
        titleTv.setText(getString(R.string.cert_change_btn));
        certNoneTv = findViewById(R.id.cert_none_text);
        certListView = findViewById(R.id.cert_item_list);
        // handlerUtil and myHandler are needed by the loader in initDataBeforeViewShow and by the
        // copy dialog.
        initHandler();
    }

    @Override
    protected void registerListener() {
        backImgView.setVisibility(View.VISIBLE);
        backImgView.setOnClickListener(this);
        certListView.setOnItemClickListener(this);
    }

    @Override
    protected void initDataBeforeViewShow() {
        super.initDataBeforeViewShow();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        //证书存放路径
        dataDataPath = this.getFilesDir() + File.separator + "files" + File.separator + "cer";
        devInfoUtil = DevMountInfoUtil.getInstance();
        devInfoUtil.init(getApplicationContext());
        // Without an SD card nothing is loaded or posted, so neither the list nor the empty-text
        // message updates, and fileList stays null.
        if (!FileUtils.sdCardIsExsit()) {
            return;
        }
        //重新读取证书文件
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //进度框
                ProgressUtil.show(getResources().getString(R.string.loading_msg),
                        handlerUtil.setCancleListener());
                //文件路径加载数据
                fileList = FileUtils.getCerListFiles(SDCardUtil.getSDcardRoot());
                // A null result and an empty list both lead to the same "no certificates" view.
                if ((fileList == null) || fileList.isEmpty()) {
                    myHandler.sendEmptyMessage(MSG_DATA_LIST_EMPTYP);
                } else {
                    //更新列表
                    myHandler.sendEmptyMessage(MSG_REFRESH_DATA_LIST);
                }
            }
        };
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(runnable);
    }

    @Override
    public void onClick(View view) {
        if (view == backImgView) {
            //返回上一页
            finish();
        }
    }

    private void initHandler() {
        //定义消息处理方法
        Map<Integer, String> messageIds = new HashMap<>();
        // The strings must match the public method names below, each taking a Message; renaming
        // one method means updating its entry here.
        messageIds.put(MSG_REFRESH_DATA_LIST, "refreshListData");
        messageIds.put(MSG_DATA_LIST_EMPTYP, "listEmptypeMsg");
        messageIds.put(MSG_CERT_CHANGE_SUCCESS, "certChangeSuccess");
        messageIds.put(MSG_CERT_CHANGE_FAILED, "certChangeFailed");
        messageIds.put(CANCLE_OPERATION_MSG, "cancelMsg");
        handlerUtil = new HandlerUtil(this, messageIds);
        myHandler = handlerUtil.getHandler();
    }

    /**
     * 取消操作
     */
    public void cancelMsg(Message object) {
        ToastUtils.mesToastTip(getString(R.string.operation_cancle_msg));
    }

    public void refreshListData(Message object) {
        //刷新证书文件列表
        List<Map<String, String>> dataList = new ArrayList<>();
        // For example, "/sdcard/a/server.cer" becomes a row with name "server.cer" and the full
        // path, keeping fileList order.
        for (String path : fileList) {
            HashMap<String, String> item = new HashMap<String, String>();
            File f = new File(path);
            item.put("name", f.getName());
            item.put("path", path);
            dataList.add(item);
        }
        // Binds the "name" and "path" keys to the file-name and file-path views of each row.
        SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.share_cert_list_item,
                new String[] {"name", "path"}, new int[]{R.id.item_cert_fileName, R.id.item_cert_filePath});
        certListView.setAdapter(adapter);
    }

    public void listEmptypeMsg(Message object) {
        //设置无数据提示语可见
        certListView.setVisibility(View.GONE);
        certNoneTv.setVisibility(View.VISIBLE);
    }

    public void certChangeSuccess(Message object) {
        //证书更换成功
        showDialog(getString(R.string.changeCertificate_seccess));
    }

    public void certChangeFailed(Message object) {
        //证书更换失败
        ToastUtils.mesToastTip(getString(R.string.changeCertificate_fail));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        super.onItemClick(adapterView, view, pos, id);
        // Valid because the adapter rows were built from fileList in the same order.
        final String path = fileList.get(pos);
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.cert_change_btn))
                .setMessage(getResources().getString(R.string.cert_change_btn))
                .setPositiveButton(getResources().getString(R.string.alert_ok_bt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //复制文件
                        String desFileDir = GlobalConstant.CONFIGURATION_FILE_SON_NETCOL_CER_DIR;
                        boolean state;
                        if (desFileDir != null) {
                            // Copies from the chosen SD card path into dataDataPath and returns
                            // whether it succeeded.
                            state = FileUtils.copyFileFromFile(ChangeCertActivity.this, path, dataDataPath);
                            if (state) {
                                // The result goes through the handler, so the mapped
                                // certChangeSuccess or certChangeFailed method reports it.
                                myHandler.sendEmptyMessage(MSG_CERT_CHANGE_SUCCESS);
                            } else {
                                myHandler.sendEmptyMessage(MSG_CERT_CHANGE_FAILED);
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.bt_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected int getContentViewId() {
        return R.id.content_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_change_cert;
    }

    /**
     * 弹出提示框，确认后重启应用
     *
     * @param message 展示信息
     */
    private void showDialog(String message) {
        // Anchored to the activity that GlobalStore reports as current; OK first runs the base
        // click, then restarts from LauncherActivity.
        MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
            @Override
            public void okClick() {
                super.okClick();
                LanguageUtil.restartApp(ChangeCertActivity.this, LauncherActivity.class);
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        // false表示对话框不可以取消
        dialog.setCancelable(false);
        dialog.show();
    }
}

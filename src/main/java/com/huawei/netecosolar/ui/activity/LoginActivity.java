/*
 * Drives the login screen: it restores the saved server address, user name and optional remembered
 * password, asks the server on a background executor whether a verification code is needed, checks
 * the input and hands the credentials to DealWithLogin. Background work reports back only through
 * loginHandler, which initHandler builds from a map that pairs each message code with the name of
 * a public method of this class taking a Message, so all widget changes happen in those methods. A
 * finished login arrives in handleLoginFinal. Its success path first resets and then rewrites many
 * shared-preference flags from the LoginData fields, and LOGIN_SUCCESS then opens HomeActivity,
 * either at once or after the OK button of a password-reminder dialog. registerListener and
 * initDataBeforeViewShow rely on the views and the handler that initView sets up, and onResume
 * checks the storage and phone-state permissions again on every resume.
 */
package com.huawei.netecosolar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.LoginData;
import com.huawei.netecosolar.domain.ShowVeryCode;
import com.huawei.netecosolar.network.NetUtil;
import com.huawei.netecosolar.permission.PermissionUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.share.ChangeCertActivity;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.DealWithLogin;
import com.huawei.netecosolar.ui.owndesin.HintEditext;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.server.OvertimeTask;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.util.CheckFileUtils;
import com.huawei.netecosolar.util.ConversionUtils;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.FileUtils;
import com.huawei.netecosolar.util.NetConnUtil;
import com.huawei.netecosolar.util.RootCheckUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    /**
     * Message codes for loginHandler; every code declared here is registered in initHandler, and
     * the two public ones can also be sent from other classes.
     */
    public static final int LOGIN_TIME_OUT = 1010;
    public static final int GET_VERIF_CODE_MGS = 1004;
    /**
     * Holds the most recently created screen; initView sets it and nothing here clears it.
     */
    private static LoginActivity instance;
    DealWithLogin dealWithLogin;
    LoginData resultLoginInfo;
    /**
     * Key under which CryptUtils keeps the remembered password; every failed or rejected attempt
     * clears it.
     */
    private static final String CYPHERTEXT = "cyphertext";
    /**
     * Shown in the password field instead of the real password when one is remembered;
     * handleLoginEvent treats exactly this trimmed text as a request to use the secret stored
     * under CYPHERTEXT.
     */
    private static final String FADENUMBER = "NetEco";
    /**
     * Prefix for string resource names in handleLoginFail; for example a server message of 105
     * looks up msg_login_error_code_105.
     */
    private static final String ERRORTEXT = "msg_login_error_code_";
    private static final int LOGIN_SUCCESS = 1001;
    private static final int LOGIN_FAIL = 1002;
    private static final int REFUSH_VERIF_CODE_MGS = 1003;
    private static final int ERROR_VERIFY_CODE = 1009;
    private static final int ERROR_MSG_TOAST = 1017;
    private static final int LOGIN_NO_CONNECT = 1018;
    private static final int ERROR_MSG_NEED_VERIFCODE = 1019;
    private static final int LOGIN_REQUIRE_VERIFYCODE = 1006;
    private static final int LOGIN_NO_REQUIRE_VERIFYCODE = 1007;
    private static final int LOGIN_MSG_LICENSE_ERROR = 1016;
    private static final int LOGIN_NO_FINAL = 1019;
    /**
     * Keys for the device id (written in getIemi) and the roarand value (written in
     * handleLoginSuccess).
     */
    private static final String IMEISECRET = "imeitext";
    private static final String RORANDSECRET = "rorandtext";
    /**
     * Server address last read from the field or from preferences; onTouch and handleLoginEvent
     * pass it to MyApplication.
     */
    private String serverCommit;
    private String userName = "";
    /**
     * Password actually sent: either the trimmed field text or the stored secret. It is written to
     * CYPHERTEXT after a successful login when remember is on.
     */
    private String passward;
    /**
     * Remember-password state, saved as NetEco_isSlected_save in the loginStatus preferences and
     * toggled by the checkbox.
     */
    private boolean isSlected = false;
    private String iMei;
    /**
     * These three are written from the executor thread in loginCheckIsRequireVerifyCode and may
     * become null from ShowVeryCode, which is why every read checks for null first.
     */
    private Boolean isSelfRegister = false;
    private Boolean isEmailAvailable = false;
    private boolean isGetPermission = false;
    private HintEditext servercommit = null;
    private HintEditext username = null;
    private HintEditext password = null;
    private TextView register = null;
    private CheckBox remeberpassword = null;
    private Button login = null;
    private TextView backSetting;
    private ImageView setting = null;
    private ImageView deleteServer = null;
    private ImageView deleteAdmin = null;
    private ImageView deletePass = null;
    /**
     * Trimmed text from the server; only "true" and "false" lead to a message code that changes
     * the verification-code layout.
     */
    private String isRequireVerifyCode = "false";
    private ImageView refreshVerifyCode = null;
    private ImageView mIvShowVeriCode = null;
    private RelativeLayout mLayoutVerifCode;
    private LinearLayout choiceserver = null;
    private LinearLayout settings = null;
    private LinearLayout showidfvchange;
    private LinearLayout updatecertchange;
    private EditText verifycoding = null;
    /**
     * Set by the delete_server button so that the server-field watcher clears the user name and
     * password once and then resets the flag.
     */
    private Boolean isQingKong = false;
    /**
     * Set when the root check fails; a dialog shown with bool false then finishes the activity on
     * OK.
     */
    private boolean rootflag = false;
    private GetVerifyCodeThread getVerifyCodeThread;
    private NetConnUtil netConnUtil;
    private ImageView seaPass;
    /**
     * Whether the password is shown in plain text; setWhichPass flips it on each tap.
     */
    private boolean isSeaPass = false;
    /**
     * isFirst becomes true after the first password change following a resume, and loginSuccess
     * resets it. isLoginTo is set in onResume while isFirst is false and cleared after a
     * successful login. setSeaPassIsNull combines the two.
     */
    private boolean isFirst = false;
    private boolean isLoginTo = false;
    private HandlerUtil handlerUtil;
    /**
     * 登录时的handler
     */
    private Handler loginHandler;
    private String verifCode;
    private SharedPreferences preferences;
    private LogoutThread logoutThread;

    /**
     * Returns the instance stored by initView, or null before any screen has run initView.
     */
    public static LoginActivity getInstance() {
        return instance;
    }

    public static void setInstance(LoginActivity instance) {
        LoginActivity.instance = instance;
    }

    @Override
    protected void initView() {
        // Registers this screen first, so that getInstance is valid while the rest of the setup
        // runs.
        setInstance(this);
        this.servercommit = findViewById(R.id.servercommit);
        this.username = findViewById(R.id.username);
        this.password = findViewById(R.id.password);
        this.register = findViewById(R.id.register);
        this.remeberpassword = findViewById(R.id.remeberpassword);
        this.login = findViewById(R.id.login);
        this.setting = findViewById(R.id.setting);
        this.choiceserver = findViewById(R.id.choiceserver);
        settings = findViewById(R.id.settings);
        verifycoding = findViewById(R.id.et_verification_code);
        choiceserver.setVisibility(View.GONE);
        backSetting = findViewById(R.id.backSetting);
        deleteServer = findViewById(R.id.delete_server);
        deleteAdmin = findViewById(R.id.delete_admin);
        deletePass = findViewById(R.id.delete_pass);
        refreshVerifyCode = (ImageView) findViewById(R.id.iv_refresh);
        mIvShowVeriCode = (ImageView) findViewById(R.id.iv_show_code);
        mLayoutVerifCode = (RelativeLayout) findViewById(R.id.layout_verifcode);
        updatecertchange = findViewById(R.id.updatecertchange);
        showidfvchange = findViewById(R.id.showidfvchange);
        seaPass = findViewById(R.id.sea_pass);
        // Sets the default typeface before masking, so the hint and the dots do not switch to the
        // monospace font that password input types can bring.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());
        // The handler has to exist before the listeners and initDataBeforeViewShow can start
        // background checks that post to it.
        initHandler();
    }

    @Override
    protected void registerListener() {
        // Every click goes to onClick, which switches on the view id.
        deleteServer.setOnClickListener(this);
        deleteAdmin.setOnClickListener(this);
        deletePass.setOnClickListener(this);
        refreshVerifyCode.setOnClickListener(this);
        login.setOnClickListener(this);
        setting.setOnClickListener(this);
        remeberpassword.setOnClickListener(this);
        backSetting.setOnClickListener(this);
        updatecertchange.setOnClickListener(this);
        register.setOnClickListener(this);
        showidfvchange.setOnClickListener(this);
        refreshVerifyCode.setOnClickListener(this);
        seaPass.setOnClickListener(this);
        servercommit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the server field becomes blank, the clear button hides; if the blanking
                // came from delete_server, the user name and password are also emptied and their
                // hints restored.
                if (StringUtils.isNullSting("" + s.toString().trim())) {
                    deleteServer.setVisibility(View.GONE);
                    if (isQingKong) {
                        username.setText("");
                        password.setText("");
                        username.setHint(getString(R.string.placeholder_user));
                        password.setHint(getString(R.string.password));
                        isQingKong = false;
                    }
                } else {
                    deleteServer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        servercommit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is handled. Returning false lets normal touch handling
                // continue.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (checkIpAndPortEmpty(serverCommit)) {
                        MyApplication.setRemouteConnectInfo(serverCommit, MyApplication.getPort());
                    } else {
                        servercommit.requestFocus();
                    }
                }
                return false;
            }
        });
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the user name also empties the password, so a remembered password
                // cannot stay paired with a different user.
                if (StringUtils.isNullSting("" + s.toString().trim())) {
                    deleteAdmin.setVisibility(View.GONE);
                    password.setHint(getString(R.string.password));
                    password.setText("");
                } else {
                    deleteAdmin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Both user name and password fields accept at most 32 characters.
        username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // Captures the original hint once, because gaining focus blanks it and losing focus with
        // empty text restores it.
        final String passwordHint = password.getHint().toString();
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus masks the password again and resets the eye icon, whatever
                // setWhichPass last chose.
                if (hasFocus) {
                    password.setHint("");
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seaPass.setBackgroundResource(R.drawable.secret_invisible);
                } else {
                    if (("").equals(password.getText().toString()) || password.getText().toString() == null) {
                        password.setHint(passwordHint);
                    }
                }
            }
        });
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // GlobalStore applies its copy and paste handling to the password field.
        GlobalStore.ctrlcAndCtrlv(password);
        servercommit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The address is checked only when the field loses focus and is not blank.
                if (!hasFocus) {
                    String ip = servercommit.getText() + "";
                    if (!StringUtils.isNullSting(ip)) {
                        String regex = "^((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)(\\.((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)){3}$|^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}$";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(ip);
                        if (m.matches()) {
                            // A valid address becomes the current IP, and the server is asked at
                            // once whether a verification code is needed.
                            MyApplication.setIp(servercommit.getText() + "");
                            loginCheckIsRequireVerifyCode();
                        } else {
                            // An invalid address is wiped, and the register link hides until a
                            // later check shows it again.
                            register.setVisibility(View.GONE);
                            servercommit.setText("");
                            showDialog(getString(R.string.invalid_ip), true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Attached only at the end of initDataBeforeViewShow, so the text that setCunChu or the setup
     * puts into the field does not fire this watcher.
     */
    private void setPassListnner() {
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With text present, only the eye icon shows and the clear button stays hidden;
                // with no text both hide.
                if (StringUtils.isNullSting("" + s.toString().trim())) {
                    deletePass.setVisibility(View.GONE);
                    seaPass.setVisibility(View.GONE);
                } else {
                    deletePass.setVisibility(View.GONE);
                    seaPass.setVisibility(View.VISIBLE);
                    seaPass.setImageResource(R.drawable.secret_invisible);
                }
                setSeaPassIsNull(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Acts only on the first password change after isFirst was reset. isFirst flips before
     * setText, so the nested change that setText fires returns immediately. If the screen was
     * resumed, the field keeps only the last character; for example typing x after the restored
     * text NetEco gives NetEcox, which becomes x and so does not reuse the remembered secret.
     */
    private void setSeaPassIsNull(String str) {
        if (!isFirst) {
            isFirst = !isFirst;
            seaPass.setVisibility(View.GONE);
            if (isLoginTo) {
                if (!StringUtils.isNullSting(str)) {
                    password.setText(str.substring(str.length() - 1));
                    password.setSelection(str.substring(str.length() - 1).length());
                }
            }
        }
    }

    @Override
    protected void initDataBeforeViewShow() {
        // communicator comes from BaseActivity; every network call below goes through this
        // NetConnUtil.
        netConnUtil = new NetConnUtil(communicator);
        register.setVisibility(View.GONE);
        preferences = this.getSharedPreferences("loginStatus", MODE_PRIVATE);
        isSlected = preferences.getBoolean("NetEco_isSlected_save", false);
        // Keeps the keyboard closed when the screen opens, even though the password field asks for
        // focus below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The remembered text is shown only when remember is on and CryptUtils returns a non-empty
        // secret for CYPHERTEXT.
        if (isSlected) {
            remeberpassword.setButtonDrawable(getResources().getDrawable(R.drawable.checktrue));
            String scerets = CryptUtils.getScerets(getApplicationContext(), CYPHERTEXT);
            if (!scerets.equals("")) {
                setCunChu();
            }
        }
        // A saved user name is restored and focus moves to the password. The input type keeps the
        // password masked and turns off suggestions.
        userName = SharedPreferencesUtil.getInstances().getString("UserName", "");
        if (!userName.equals("")) {
            password.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            username.setText(userName);
            password.requestFocusFromTouch();
        } else {
            password.setText("");
        }
        // A saved server address is applied and checked for the verification-code requirement
        // without waiting for the user to leave the field.
        serverCommit = SharedPreferencesUtil.getInstances().getString("serverCommit", "");
        if (!serverCommit.equals("")) {
            MyApplication.setIp(serverCommit);
            servercommit.setText(serverCommit);
            loginCheckIsRequireVerifyCode();
        }
        setPassListnner();
        // The root check runs last, so the fields are already filled when its dialog appears.
        if (!checkRoot()) {
            showDialog(getString(R.string.LOGIN_ROOT_MSG), true);
            return;
        }
    }

    /**
     * Runs on every resume. With both storage permissions, the certificate is copied once (tracked
     * by is_cert_saved) and the device id is read; otherwise a dialog with bool false opens the
     * app settings on OK because isGetPermission is set.
     */
    private void judgeStoragePermission() {
        PackageManager pack = getPackageManager();
        if (pack.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED
                && pack.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            isGetPermission = false;
            if (!SharedPreferencesUtil.getInstances().getBoolean("is_cert_saved", false)) {
                copyCerFile();
            }
            getIemi();
        } else {
            isGetPermission = true;
            showDialog(getString(R.string.string_has_no_storage_permission), false);
        }
    }

    /**
     * Fills the password field with FADENUMBER and shows the clear button only while remember is
     * on; otherwise it empties the field.
     */
    private void setCunChu() {
        if (isSlected) {
            password.setText(FADENUMBER);
            deletePass.setVisibility(View.VISIBLE);
        } else {
            password.setText("");
            deletePass.setVisibility(View.GONE);
        }
    }

    /**
     * The check runs only when the config_need_check_root string parses as true;
     * Boolean.parseBoolean reads any other text as false, and then the check always passes.
     */
    private boolean checkRoot() {
        if (Boolean.parseBoolean(getString(R.string.config_need_check_root))) {
            if (RootCheckUtil.isRoot()) {
                rootflag = true;
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks that the next first password change follows a resume, which setSeaPassIsNull uses
        // to drop the remembered text.
        if (!isFirst) {
            isLoginTo = true;
        }
        judgeStoragePermission();
    }

    private void getIemi() {
        //SP存储的标志
        boolean sp = SharedPreferencesUtil.getInstances().getBoolean("terminalCodeStore", false);
        if (!sp) {
            showDialog(getString(R.string.is_first_login), true);
        }
            PackageManager pack = getPackageManager();
            // Without READ_PHONE_STATE, isGetPermission makes the dialog's OK open the app
            // settings.
            if (pack.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                isGetPermission = true;
                showDialog(getString(R.string.imei_eror), false);
            } else {
                isGetPermission = false;
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // A null device id is stored as an empty string; the value is written to key
                // storage under IMEISECRET and the flag is set so the first-login notice is not
                // shown again.
                iMei = tm.getDeviceId();
                if (iMei == null) {
                    iMei = "";
                }
                CryptUtils.writeNewP12Key(iMei, getApplicationContext(), IMEISECRET);
                SharedPreferencesUtil.getInstances().putBoolean("terminalCodeStore", true);
            }
    }

    private void initHandler() {
        // The map is handed to HandlerUtil before it is filled; it is passed as a reference, so
        // the entries put below are in it before loginHandler is read. Each name matches a public
        // method of this class that takes a Message.
        Map<Integer, String> clientMap = new HashMap<>();
        this.handlerUtil = new HandlerUtil(this, clientMap);
        clientMap.put(LOGIN_SUCCESS, "loginSuccess");
        clientMap.put(LOGIN_FAIL, "loginFail");
        clientMap.put(LOGIN_TIME_OUT, "loginTimeOut");
        clientMap.put(REFUSH_VERIF_CODE_MGS, "loginRefreshVerfCode");
        clientMap.put(ERROR_VERIFY_CODE, "loginErrorVerfCode");
        clientMap.put(GET_VERIF_CODE_MGS, "getVerifyCodeMsg");
        clientMap.put(ERROR_MSG_NEED_VERIFCODE, "loginNeedVerifCode");
        clientMap.put(LOGIN_REQUIRE_VERIFYCODE, "loginRequireVerifyCode");
        clientMap.put(LOGIN_NO_REQUIRE_VERIFYCODE, "loginNoRequireVerifyCode");
        clientMap.put(LOGIN_MSG_LICENSE_ERROR, "licenseErrorMsg");
        clientMap.put(ERROR_MSG_TOAST, "toastShowErrorMsg");
        clientMap.put(LOGIN_NO_CONNECT, "connectFaile");
        clientMap.put(LOGIN_NO_FINAL, "handleLoginFinal");
        // The same HandlerUtil is published through GlobalStore, so code outside this screen can
        // post login messages.
        this.loginHandler = this.handlerUtil.getHandler();
        GlobalStore.setLoginHandler(handlerUtil);
    }

    /**
     * Handles LOGIN_NO_CONNECT by clearing both credentials and the register link. A pending
     * certificate-path flag in GlobalStore selects the authentication message and is reset so it
     * shows only once.
     */
    public void connectFaile(Message msg) {
        username.setText("");
        password.setText("");
        register.setVisibility(View.GONE);
        if (GlobalStore.getCertPath() == true) {
            showDialog(getString(R.string.authentication_result), true);
            GlobalStore.setCertPath(false);
        } else {
            showDialog(getString(R.string.connect_server_failed), true);
        }
    }

    /**
     * Shows the message text if any and always empties the password; the stored secret is kept.
     */
    public void loginTimeOut(Message msg) {
        String str = (String) msg.obj;
        if (!TextUtils.isEmpty(str)) {
            showDialog(str, true);
        }
        password.setText("");
    }

    /**
     * Shows the message, reveals the verification-code layout and fetches a new code image; the
     * register link follows isSelfRegister.
     */
    public void loginNeedVerifCode(Message msg) {
        String str = (String) msg.obj;
        if (!TextUtils.isEmpty(str)) {
            showDialog(str, true);
        }
        mLayoutVerifCode.setVisibility(View.VISIBLE);
        if (isSelfRegister != null && isSelfRegister) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
        }
        getVerifCodeFun();
    }

    /**
     * Answer to loginCheckIsRequireVerifyCode when the server said "true": shows the code layout
     * and loads an image.
     */
    public void loginRequireVerifyCode(Message msg) {
        if (isSelfRegister != null && isSelfRegister) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
        }
        mLayoutVerifCode.setVisibility(View.VISIBLE);
        getVerifCodeFun();
    }

    /**
     * Answer when the server said "false": hides the code layout, so checkInputParamEmpty no
     * longer asks for a code.
     */
    public void loginNoRequireVerifyCode(Message msg) {
        if (isSelfRegister != null && isSelfRegister) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
        }
        mLayoutVerifCode.setVisibility(View.GONE);
    }

    /**
     * msg.obj is the Bitmap from GetVerifyCodeThread; null shows the failure image. The entered
     * code is cleared, because it belonged to the previous image.
     */
    public void loginRefreshVerfCode(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null) {
            mIvShowVeriCode.setImageBitmap(bitmap);
        } else {
            mIvShowVeriCode.setImageResource(R.drawable.share_verifycode_faild);
        }
        if (verifycoding != null) {
            verifycoding.setText("");
        }
    }

    /**
     * A wrong code also clears the typed password and the stored secret, then asks the server
     * again, which reloads a code image when one is still required.
     */
    public void loginErrorVerfCode(Message msg) {
        showDialog(getString(R.string.msg_login_error_code_111), true);
        password.setText("");
        CryptUtils.clearSceretsData(this, CYPHERTEXT);
        verifycoding.setText("");
        if (isSelfRegister != null && isSelfRegister) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
        }
        loginCheckIsRequireVerifyCode();
    }

    /**
     * A license error logs the session out on a new single-thread executor, checks the code
     * requirement again and discards the password, including the stored secret.
     */
    public void licenseErrorMsg(Message msg) {
        // Only the reference is replaced; a logout submitted earlier keeps running on its own
        // executor.
        if (logoutThread != null) {
            logoutThread = null;
        }
        logoutThread = new LogoutThread();
        Executors.newSingleThreadExecutor().submit(logoutThread);
        loginCheckIsRequireVerifyCode();
        password.setText("");
        CryptUtils.clearSceretsData(this, CYPHERTEXT);
    }

    /**
     * Shows the server's error text; unlike loginFail it leaves the password and the stored secret
     * untouched.
     */
    public void toastShowErrorMsg(Message msg) {
        String str = (String) msg.obj;
        if (!TextUtils.isEmpty(str)) {
            showDialog(str, true);
        }
        if (isSelfRegister != null && isSelfRegister) {
            register.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the network query on a new single-thread executor and reports with one message. No
     * answer gives LOGIN_NO_CONNECT; "true" and "false" give the require and no-require codes;
     * null or any other text leaves what at 0, which has no entry in the handler map.
     */
    private void loginCheckIsRequireVerifyCode() {
        Runnable checkVerfyCoder = new Runnable() {
            public void run() {
                Message messageLogin = Message.obtain();
                // The client id from DeviceIdUtil is the same one that handleLoginEvent passes to
                // DealWithLogin.
                String uuid = DeviceIdUtil.getClientId();
                ShowVeryCode showVerfyCode = netConnUtil.isShowVerfyCode(uuid);
                if (showVerfyCode != null) {
                    isRequireVerifyCode = showVerfyCode.getNeedValidateCode();
                    isSelfRegister = showVerfyCode.getIsSelfRegister();
                    isEmailAvailable = showVerfyCode.getIsEmailAvailable();
                    if (isRequireVerifyCode != null) {
                        isRequireVerifyCode = isRequireVerifyCode.trim();
                        if ("true".equals(isRequireVerifyCode)) {
                            messageLogin.what = LOGIN_REQUIRE_VERIFYCODE;
                        } else if ("false".equals(isRequireVerifyCode)) {
                            messageLogin.what = LOGIN_NO_REQUIRE_VERIFYCODE;
                        }
                    }
                } else {
                    messageLogin.what = LOGIN_NO_CONNECT;
                }
                loginHandler.sendMessage(messageLogin);
            }
        };
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(checkVerfyCoder);
    }

    /**
     * Without a network, the failure image is shown and no request starts. Otherwise a fresh
     * GetVerifyCodeThread is submitted to a new executor.
     */
    private void getVerifCodeFun() {
        if (!NetUtil.checkNetwork(this)) {
            showDialog(getString(R.string.net_connection_check), true);
            mIvShowVeriCode.setImageResource(R.drawable.share_verifycode_faild);
            return;
        }
        if (getVerifyCodeThread != null) {
            getVerifyCodeThread = null;
        }
        getVerifyCodeThread = new GetVerifyCodeThread();
        Executors.newSingleThreadExecutor().submit(getVerifyCodeThread);
    }

    /**
     * Runs in order: network check, reading the fields, empty checks, user-name format, choice of
     * password, remaining empty checks, server address, connection setup, then DealWithLogin. Each
     * failed step shows a dialog and stops.
     */
    private void handleLoginEvent() {
        if (!NetUtil.checkNetwork(this)) {
            showDialog(getString(R.string.net_connection_check), true);
            return;
        }
        String pass = password.getText() + "";
        userName = username.getText() + "";
        this.serverCommit = servercommit.getText().toString().trim();
        // An empty user name or password also wipes the stored secret, so remember cannot bring
        // back an old password.
        if (StringUtils.isNullSting(userName)) {
            showDialog(getString(R.string.empty_name), true);
            password.setText("");
            CryptUtils.clearSceretsData(this, CYPHERTEXT);
            return;
        }
        if (StringUtils.isNullSting(pass)) {
            showDialog(getString(R.string.empty_password), true);
            CryptUtils.clearSceretsData(this, CYPHERTEXT);
            return;
        }
        String name = username.getText() + "";
        String regex = "^[\\w\\d-\\s]+$";
        String regexEmail = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
        Pattern usernamePattern = Pattern.compile(regex);
        Pattern emailPattern = Pattern.compile(regexEmail);
        Matcher usernameMatcher = usernamePattern.matcher(name);
        Matcher emailMatcher = emailPattern.matcher(name);
        if (!usernameMatcher.matches() && !emailMatcher.matches()) {
            showDialog(getString(R.string.invalid_name), true);
            return;
        }
        // The field holding exactly FADENUMBER means the remembered password is sent; any other
        // text is sent trimmed.
        if (pass.trim().equals(FADENUMBER)) {
            passward = CryptUtils.getScerets(this, CYPHERTEXT);
        } else {
            passward = pass.trim();
        }
        verifCode = verifycoding.getText().toString().trim();
        // Runs after passward is set, since it checks passward and not the field, which matters
        // when the stored secret is empty.
        if (checkInputParamEmpty()) {
            return;
        }
        // 检测地址是否有效
        if (checkIpAndPortEmpty(serverCommit)) {
            return;
        }
        // 设置连接信息
        MyApplication.setRemouteConnectInfo(serverCommit, MyApplication.getPort());
        // 获取uuid
        String clientId = DeviceIdUtil.getClientId();
        // 登录处理类使用的参数内容
        Object[] parameterObjs = {userName.trim(), passward, verifCode, clientId, loginHandler};
        dealWithLogin = new DealWithLogin(LoginActivity.this, parameterObjs);
        dealWithLogin.startLogin();
    }

    /**
     * 检测输入参数的非空问题，若为空进行提示
     *
     * @return boolean 为空则返回true
     */
    private boolean checkInputParamEmpty() {
        if (userName.equals("")) {
            showDialog(getString(R.string.empty_name), true);
            return true;
        }
        if (passward.equals("")) {
            showDialog(getString(R.string.empty_password), true);
            return true;
        }
        // The code is required only while its layout is visible, that is after the server asked
        // for one or a failure revealed it.
        if ((mLayoutVerifCode.getVisibility()) == View.VISIBLE) {
            if (verifCode.equals("")) {
                showDialog(getString(R.string.empty_vercode), true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first; the switch ignores ids that are not listed.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_refresh:
                // The refresh button runs the requirement check again instead of loading an image
                // directly; a new image follows only when the server still requires one.
                loginCheckIsRequireVerifyCode();
                break;
            case R.id.delete_server:
                // Sets isQingKong before emptying the field, so the server watcher also clears the
                // user name and password.
                isQingKong = true;
                register.setVisibility(View.GONE);
                servercommit.setText("");
                servercommit.clearFocus();
                break;
            case R.id.setting:
                choiceserver.setVisibility(View.VISIBLE);
                settings.setVisibility(View.VISIBLE);
                break;
            case R.id.backSetting:
                choiceserver.setVisibility(View.GONE);
                break;
            case R.id.delete_admin:
                username.requestFocus();
                username.setText("");
                break;
            case R.id.delete_pass:
                password.requestFocus();
                password.setText("");
                break;
            case R.id.login:
                // Uses the same address pattern as the focus listener. A non-empty valid address
                // continues to handleLoginEvent, an invalid one gives invalid_ip and an empty one
                // gives input_ip.
                String ip = servercommit.getText() + "";
                if (!StringUtils.isNullSting(ip)) {
                    String regex = "^((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)(\\.((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)){3}$|^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}$";
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(ip);
                    if (m.matches()) {
                        handleLoginEvent();
                    } else {
                        showDialog(getString(R.string.invalid_ip), true);
                    }
                } else {
                    showDialog(getString(R.string.input_ip), true);
                }
                break;
            case R.id.remeberpassword:
                // The new state is committed at once. Turning remember off also deletes the stored
                // secret and empties the field, so the FADENUMBER text cannot be sent afterwards.
                isSlected = !isSlected;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("NetEco_isSlected_save", isSlected);
                editor.commit();
                if (isSlected) {
                    remeberpassword.setButtonDrawable(R.drawable.checktrue);
                } else {
                    remeberpassword.setButtonDrawable(R.drawable.checkfalse);
                    CryptUtils.clearSceretsData(getApplicationContext(), CYPHERTEXT);
                    password.setText("");
                    deletePass.setVisibility(View.GONE);
                    seaPass.setVisibility(View.GONE);
                }
                break;
            case R.id.updatecertchange:
                // Changing the certificate needs both storage permissions; otherwise the dialog's
                // OK leads to the app settings.
                PackageManager pack = getPackageManager();
                if (pack.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED
                        && pack.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(LoginActivity.this, ChangeCertActivity.class);
                    startActivity(intent);
                } else {
                    isGetPermission = true;
                    showDialog(getString(R.string.string_has_no_storage_permission), false);
                }
                break;
            case R.id.register:
                // Registration opens only when the last requirement check reported email as
                // available.
                if (isEmailAvailable != null && isEmailAvailable) {
                    startActivity(new Intent(this, RegisterActivity.class));
                } else {
                    showDialog(getString(R.string.regist_error_emailServer), true);
                }
                break;
            case R.id.showidfvchange:
                // The device id is shown only when GlobalStore.getBiaoShi returns an empty string;
                // in that case it is read from TelephonyManager, with null shown as empty text. A
                // non-empty value shows nothing.
                iMei = GlobalStore.getBiaoShi();
                if (iMei.equals("")) {
                    PackageManager pk = getPackageManager();
                    if (pk.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        isGetPermission = true;
                        showDialog(getString(R.string.imei_eror), false);
                    } else {
                        isGetPermission = false;
                        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        iMei = tm.getDeviceId();
                        if (iMei == null) {
                            iMei = "";
                        }
                        showDialog(iMei, true);
                    }
                }
                break;
            case R.id.sea_pass:
                setWhichPass();
                break;
        }
    }

    /**
     * Toggles between plain and masked text and updates the eye icon. Clearing focus keeps the
     * focus listener from masking the field again during the tap.
     */
    private void setWhichPass() {
        if (!isSeaPass) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seaPass.setBackgroundResource(R.drawable.secret_visible);
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            seaPass.setBackgroundResource(R.drawable.secret_invisible);
        }
        password.clearFocus();
        isSeaPass = !isSeaPass;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, not auto-repeats, exits the whole app through
        // ActivitysPool and closes this screen. Returning false leaves the event to the system as
        // well.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                ActivitysPool.exitApp();
                finish();
            }
        }
        return false;
    }

    /**
     * Any failure text containing the digit 2 also reveals the verification-code layout. Every
     * failure clears the password, the stored secret and the session through ConversionUtils and
     * OvertimeTask.
     */
    public void loginFail(Message msg) {
        String str = (String) msg.obj;
        if (!TextUtils.isEmpty(str)) {
            showDialog(str, true);
            if (str.contains("2")) {
                mLayoutVerifCode.setVisibility(View.VISIBLE);
            }
        }
        password.setText("");
        CryptUtils.clearSceretsData(this, CYPHERTEXT);
        ConversionUtils.signOut();
        OvertimeTask.destroy();
    }

    /**
     * Runs after handleLoginSuccess or after the reminder dialog's OK. It saves the server address
     * for the next start, clears isFirstStart in loginStatus, opens HomeActivity and marks the
     * user as logged in.
     */
    public void loginSuccess(Message msg) {
        startTimeTask();
        mLayoutVerifCode.setVisibility(View.GONE);
        isFirst = false;
        SharedPreferencesUtil.getInstances().putString("serverCommit", servercommit.getText().toString().trim());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstStart", false);
        editor.commit();
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        GlobalStore.setIsLogin(true);
    }

    /**
     * msg.obj is the LoginData produced by DealWithLogin, or null when no result came back.
     */
    public void handleLoginFinal(Message msg) {
        resultLoginInfo = (LoginData) msg.obj;
        handleLoginResult(resultLoginInfo);
    }

    /**
     * True means the address is empty, which is the reverse of what callers that treat true as
     * usable may expect.
     */
    private boolean checkIpAndPortEmpty(String serverCommit) {
        if (serverCommit.equals("")) {
            return true;
        }
        return false;
    }

    private void handleLoginResult(LoginData loginResultData) {
        // Closes any open privacy or terms screen first, since a new result may open another one
        // or leave this screen.
        clearActivity();
        if (loginResultData != null) {
            if ("success".equals(loginResultData.getResult())) {
                // Success masks the password again and, through setCunChu, shows FADENUMBER or an
                // empty field depending on remember.
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isLoginTo = false;
                setCunChu();
                seaPass.setVisibility(View.GONE);
                //登录成功后，首页的图表开关缓存都要改变
                // 重置C80/C00前历史数据的隐藏标志
                SharedPreferencesUtil.getInstances().putBoolean("isHideC80BeforeData", false);
                SharedPreferencesUtil.getInstances().putBoolean("isHideC00BeforeData", false);
                // 收益曲线不可见
                SharedPreferencesUtil.getInstances().putBoolean("incomeCurve", false);
                // 重置增加设备按钮的隐藏标志
                SharedPreferencesUtil.getInstances().putBoolean("isHideAddDevice", false);
                SharedPreferencesUtil.getInstances().putBoolean("isHideHistoricalData", false);
                SharedPreferencesUtil.getInstances().putBoolean("isHideAlarmData", false);
                // 缓存域信息
                String username = this.username.getText().toString().trim();
                GlobalStore.setUserName(username);
                String sharedUsername = SharedPreferencesUtil.getInstances().getString("UserName", "");
                // Changing to another user resets the saved subnet and FDN navigation state, so
                // the new user starts at the root path "/".
                if (!sharedUsername.equals(username)) {
                    SharedPreferencesUtil.getInstances().putString("UserName", username);
                    SharedPreferencesUtil.getInstances().putString("SubDnListParam", "/");
                    SharedPreferencesUtil.getInstances().putString("NextSubDnListParam", "");
                    SharedPreferencesUtil.getInstances().putBoolean("isSettingSubnet", false);
                    SharedPreferencesUtil.getInstances().putString("historyFdn", "");
                    SharedPreferencesUtil.getInstances().putString("currentFdn", "");
                }
                // The password is stored only after a confirmed login, so a wrong password is
                // never remembered.
                if (isSlected) {
                    CryptUtils.writeNewP12Key(passward, getApplicationContext(), CYPHERTEXT);
                }
                // 处理登录成功结果
                handleLoginSuccess(loginResultData);
            } else {
                // 处理登录失败
                handleLoginFail(loginResultData);
            }
        } else {
            // No result is turned into a LOGIN_FAIL message so that loginFail clears the
            // credentials; the certificate-path flag again selects the message and is reset.
            if (GlobalStore.getCertPath() == true) {
                sendMessage(LOGIN_FAIL, getString(R.string.authentication_result));
                GlobalStore.setCertPath(false);
            } else {
                sendMessage(LOGIN_FAIL, getString(R.string.connect_server_failed));
            }
        }
    }

    /**
     * 清除结束之前的界面（隐私或协议）
     */
    private void clearActivity() {
        ActivitysPool.exitDesignatedActivity("com.huawei.netecosolar.ui.activity.SercretActivity");
        ActivitysPool.exitDesignatedActivity("com.huawei.netecosolar.ui.activity.UseOfTermsActivity");
    }

    /**
     * 发送登录消息
     */
    private void sendMessage(int what, Object obj) {
        Message message = loginHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        loginHandler.sendMessage(message);
    }

    /**
     * 处理登录失败事件，提取登录失败消息，并展示给用户
     */
    private void handleLoginFail(LoginData loginResultData) {
        // When the server reports a pending privacy statement or terms of use as "true", the
        // agreement screen opens instead of an error.
        if (!"true".equals(loginResultData.getPrivacyStatement()) &&
                !"true".equals(loginResultData.getUseOfTerms())) {
            String errorMsg = "";
            if ("111".equals(loginResultData.getMessage())) {
                errorMsg = getResources().getString(R.string.msg_login_error_code_111);
                doEmptyAndCode();
            } else if ("153".equals(loginResultData.getMessage())) {
                errorMsg = getResources().getString(R.string.msg_login_error_code_153);
                doEmptyAndCode();
            } else if ("132".equals(loginResultData.getMessage().split("_")[0])) {
                errorMsg = getResources().getString(R.string.msg_login_error_code_132_1) + " "
                        + loginResultData.getMessage().split("_")[1] + " " +
                        getResources().getString(R.string.msg_login_error_code_132_2);
               doEmptyAndCode();
            } else if (loginResultData.getMessage().indexOf("151") > -1) {
              String message =  loginResultData.getMessage().split("_")[1];
              doEmptyAndCode();
                errorMsg = getResources().getString(R.string.msg_login_error_code_151_1) + " "
                        + message  + " " +
                        getResources().getString(R.string.msg_login_error_code_151_2);
            } else if (loginResultData.getMessage().indexOf("132") > -1) {
                String message =  loginResultData.getMessage().split("_")[1];
                doEmptyAndCode();
                errorMsg = getResources().getString(R.string.msg_login_error_code_151_1) + " "
                        + message  + " " +
                        getResources().getString(R.string.msg_login_error_code_151_2);
            } else if (loginResultData.getMessage().indexOf("161") > -1) {
                errorMsg = getResources().getString(R.string.invalid_parameter);
            } else {
                // Any other code is turned into a resource name, so the dialog text depends on a
                // matching msg_login_error_code_ string.
                errorMsg = StringUtils.getResStringByName(this, ERRORTEXT + loginResultData.getMessage());
            }
            showDialog(errorMsg, true);
        } else {
            Intent intent = new Intent(this, SercretActivity.class);
            intent.putExtra("istongyi", "true");
            intent.putExtra("title", getSercretTitle(loginResultData.getPrivacyStatement(),loginResultData.getUseOfTerms()));
            startActivity(intent);
        }
    }

    /**
     * Privacy takes priority: "sercret" when the privacy flag is "true", otherwise "userof" for
     * the terms flag, and null when neither is "true".
     */
    private String getSercretTitle(String privacyStatement, String useOfTerms) {
        String title = null;
        if ("true".equals(privacyStatement)){
            title = "sercret";
        }else if ("true".equals(useOfTerms)){
            title = "userof";
        }
        return title;
    }

    /**
     * Clears the password and code and asks the server again, so a new code image appears if one
     * is now needed.
     */
    private void doEmptyAndCode() {
        password.setText("");
        verifycoding.setText("");
        loginCheckIsRequireVerifyCode();
    }

    /**
     * 处理登录成功事件
     */
    private void handleLoginSuccess(LoginData loginResultData) {
        // 设置隐私管理逻辑值设置值
        setPrivacyStatement(loginResultData);
        // 是否设置币种
        if (loginResultData.getPVSystemExChangeRate() != null) {
            this.setPVSystemExChangeRate(loginResultData.getPVSystemExChangeRate());
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("isSetCurrency", false);
        }
        // 是否有接入设备
        if (loginResultData.getHasAccessDevice() != null) {
            SharedPreferencesUtil.getInstances().putBoolean("hasAccessDevice", loginResultData.getHasAccessDevice());
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("hasAccessDevice", false);
        }
        // 获取版本控制
        setAppSignatureVersion(loginResultData);
        // 获取是否隐藏历史
        setAppAccessPermission(loginResultData);
        // 获取大小版本控制
        if (loginResultData.getAppInterfaceVersion() != null && !"".equals(loginResultData.getAppInterfaceVersion())) {
            setAppInterfaceVersion(loginResultData.getAppInterfaceVersion());
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("requestMode", false);
        }
        // 获取用户类型
        setUserType(loginResultData.getUserType());
        //是否进入功能开通首页的标志
        GlobalStore.setIsFunsionHome(loginResultData.isFunsionHome());
        // A non-empty value is trimmed and written to key storage under RORANDSECRET.
        String roarand = loginResultData.getRoarand();
        if (!"".equals(roarand)) {
            CryptUtils.writeNewP12Key(roarand.trim(), this, RORANDSECRET);
        }
        // 提醒修改密码的信息设置
        remindPasswordMessage(loginResultData);
    }

    /**
     * User type 3 hides both new-plant and access-device features; every other value shows them.
     */
    private void setUserType(int userType) {
        GlobalStore.setUserType(userType);
        if (userType == 3) {
            //隐藏新建电站
            SharedPreferencesUtil.getInstances().putBoolean("isHideNewPlant", true);
            //隐藏接入设备
            SharedPreferencesUtil.getInstances().putBoolean("isHideAccessDevice", true);
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("isHideNewPlant", false);
            SharedPreferencesUtil.getInstances().putBoolean("isHideAccessDevice", false);
        }
    }

    private void setAppInterfaceVersion(String appInterfaceVersion) {
        // requestMode is set to true for any parseable version; a value above 6.0, such as 6.5,
        // also shows the update dialog, while 6 does not. Non-numeric text throws
        // NumberFormatException.
        Float appInterface = Float.parseFloat(appInterfaceVersion);
        SharedPreferencesUtil.getInstances().putBoolean("requestMode", true);
        if (appInterface > 6.0) {
            showDialog(this.getResources().getString(R.string.msg_login_update_code), true);
        }
    }

    private void setPVSystemExChangeRate(Boolean isSetCurrency) {
        if (isSetCurrency) {
            SharedPreferencesUtil.getInstances().putBoolean("isSetCurrency", true);
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("isSetCurrency", false);
        }
    }

    /**
     * showPrivacy is true whenever the server sent any non-empty value, and privacyStatement is
     * true only for "true".
     */
    private void setPrivacyStatement(LoginData loginResultData) {
        if (loginResultData.getPrivacyStatement() != null && !"".equals(loginResultData.getPrivacyStatement())) {
            if ("true".equals(loginResultData.getPrivacyStatement())) {
                SharedPreferencesUtil.getInstances().putBoolean("showPrivacy", true);
                SharedPreferencesUtil.getInstances().putBoolean("privacyStatement", true);
            } else {
                SharedPreferencesUtil.getInstances().putBoolean("showPrivacy", true);
                SharedPreferencesUtil.getInstances().putBoolean("privacyStatement", false);
            }
        } else {
            SharedPreferencesUtil.getInstances().putBoolean("showPrivacy", false);
            SharedPreferencesUtil.getInstances().putBoolean("privacyStatement", false);
        }
    }
    /**
     * The value is read as a bit mask. Bit 2 hides history; only when bit 2 is clear does bit 4
     * hide alarms. For example 6 hides history only, the alarm flag staying false from the reset
     * in handleLoginResult, while 4 hides alarms and 0 shows both.
     */
    private void setAppAccessPermission(LoginData loginResultData) {
        //参数为null或者空字符串(2-历史功能,4-故障功能)
        if(loginResultData.getAppAccessPermission()!=null && !"".equals(loginResultData.getAppAccessPermission())){
            int permission = Integer.parseInt(loginResultData.getAppAccessPermission());
            if((permission&2) > 0){
                SharedPreferencesUtil.getInstances().putBoolean("isHideHistoricalData",true);  //不支持
            }else if((permission&4) > 0){
                SharedPreferencesUtil.getInstances().putBoolean("isHideAlarmData",true);  //不支持
            }
            else{
                SharedPreferencesUtil.getInstances().putBoolean("isHideHistoricalData",false);  //支持
                SharedPreferencesUtil.getInstances().putBoolean("isHideAlarmData",false);  //支持
            }
        }else{
            SharedPreferencesUtil.getInstances().putBoolean("isHideHistoricalData",false);  //支持
            SharedPreferencesUtil.getInstances().putBoolean("isHideAlarmData",false);  //支持
        }

    }
    /**
     * The version switches features by threshold, for example 3 gives incomeCurve true and hides
     * C80 data, C00 data and add-device, while 6 turns on incomeCurve only. A missing value counts
     * as 0, except that add-device stays visible.
     */
    private void setAppSignatureVersion(LoginData loginResultData) {
        //参数为null或者空字符串给一个默认值0
        if(loginResultData.getAppSignatureVersion()!=null && !"".equals(loginResultData.getAppSignatureVersion())){
            int appVersion = Integer.parseInt(loginResultData.getAppSignatureVersion().trim());
            GlobalStore.setAppSignatureVersion(appVersion);
            if(appVersion >= 2){
                //如果版本大于等于2就支持收益曲线
                SharedPreferencesUtil.getInstances().putBoolean("incomeCurve", true);
            }
            if (appVersion < 4) {
                //如果小于4就隐藏C80版本前历史数据（不支持）
                SharedPreferencesUtil.getInstances().putBoolean("isHideC80BeforeData", true);
            }
            if(appVersion < 6) {
                //如果小于6，
                // 1.就隐藏C00版本前历史数据（不支持）
                SharedPreferencesUtil.getInstances().putBoolean("isHideC00BeforeData", true);
                // 2.就隐藏增加设备不支持
                SharedPreferencesUtil.getInstances().putBoolean("isHideAddDevice", true);
            }
        }else{
            GlobalStore.setAppSignatureVersion(0);
            //隐藏C80/C00前历史数据，收益曲线不可见
            SharedPreferencesUtil.getInstances().putBoolean("isHideC80BeforeData", true);
            SharedPreferencesUtil.getInstances().putBoolean("isHideC00BeforeData", true);
            SharedPreferencesUtil.getInstances().putBoolean("incomeCurve", false);
            // 不隐藏增加设备按钮
            SharedPreferencesUtil.getInstances().putBoolean("isHideAddDevice", false);
        }
    }

    /**
     * For 171_N, N above 1 shows the 171 texts around N; for example 171_5 shows 5, while 171_1
     * shows the 172 text. With any reminder, the dialog is shown with bool false, so its OK sends
     * LOGIN_SUCCESS; with no reminder LOGIN_SUCCESS is sent at once.
     */
    private void remindPasswordMessage(LoginData loginResultData) {
        if(loginResultData.getRemindPassword() != null && !"".equals(loginResultData.getRemindPassword())){
            String remindPasswordMsg="";
            if(loginResultData.getRemindPassword().contains("171")){
                int remindPassword = Integer.parseInt(loginResultData.getRemindPassword().split("_")[1]);
                if(remindPassword > 1){
                    remindPasswordMsg = getString(R.string.msg_login_error_code_171_1) + " " + loginResultData.getRemindPassword().split("_")[1] +
                            " " + getString(R.string.msg_login_error_code_171_2);
                }else{
                    remindPasswordMsg = getString(R.string.msg_login_error_code_172);
                }
            }else if(loginResultData.getRemindPassword().contains("172")){
                remindPasswordMsg = getString(R.string.msg_login_error_code_172);
            }
            showDialog(remindPasswordMsg,false);
        }else{
            loginHandler.sendEmptyMessage(LOGIN_SUCCESS);
        }
    }

    /**
     * Runs netConnUtil.logout on an executor thread for licenseErrorMsg.
     */
    private class LogoutThread implements Runnable {
        public void run() {
            netConnUtil.logout();
        }
    }

    /**
     * Requests a code image with one parameter d holding the current day as yyyy-MM-dd, and posts
     * the Bitmap, or null, as REFUSH_VERIF_CODE_MGS.
     */
    private class GetVerifyCodeThread implements Runnable {
        public void run() {
            Map<String, String> param = new HashMap<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            param.put("d", dateFormat.format(Calendar.getInstance().getTime()));
            Bitmap verifCode = netConnUtil.getVertifyCode(param);
            sendMessage(REFUSH_VERIF_CODE_MGS, verifCode);
        }
    }

    /**
     * Copies server.cer from the assets to files/cer under the app's files directory, reads it as
     * X.509 and stores the RSA public key's encoded bytes as a positive hex number in cert_pubkey.
     */
    private void copyCerFile() {
        String path = this.getFilesDir() + File.separator + "files";
        if (this.getFilesDir() != null) {
            FileUtils.copyFileFromAssets(this, "server.cer", path + File.separator + "cer",
                    "server.cer");
            FileInputStream file = null;
            try {
                file = new FileInputStream(
                        CheckFileUtils.getFile(this.getFilesDir() + File.separator + "files" + File.separator + "cer" +
                                File.separator + "server.cer"));
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate c = cf.generateCertificate(file);
                RSAPublicKey publicKey = (RSAPublicKey) c.getPublicKey();
                // The signum 1 makes BigInteger read the encoded bytes as an unsigned value, so
                // the hex string has no minus sign.
                String passCodePublicKey = new BigInteger(1, publicKey.getEncoded()).toString(16);
                SharedPreferencesUtil.getInstances().putString("cert_pubkey", passCodePublicKey);
            } catch (FileNotFoundException e) {
                // 证书文件不存在时忽略
            } catch (CertificateException e) {
                // 证书无法解析时忽略
            } finally {
                if (null != file) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        // 关闭失败时忽略
                    }
                }
            }
            // Set even when reading the certificate failed, so judgeStoragePermission does not
            // copy it again.
            SharedPreferencesUtil.getInstances().putBoolean("is_cert_saved", true);
        }
    }

    /**
     * With bool true, OK only closes the dialog. With false, OK checks in order: rootflag finishes
     * the screen, then isGetPermission opens the app settings and clears the flag, and otherwise
     * LOGIN_SUCCESS is sent. The dialog can be closed only with OK.
     */
    private void showDialog(String result, final Boolean bool) {
        // The dialog is attached to GlobalStore.getCurrentActivity(), so it appears on whichever
        // screen is in front at that moment.
        MyOwnDialog myOwnDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), result) {
            @Override
            public void okClick() {
                if (bool) {
                    super.okClick();
                } else {
                    if (rootflag) {
                        LoginActivity.this.finish();
                    } else if (isGetPermission) {
                        isGetPermission = false;
                        PermissionUtil.getAppDetailSettingIntent(LoginActivity.this);
                        super.okClick();
                    } else {
                        loginHandler.sendEmptyMessage(LOGIN_SUCCESS);
                        super.okClick();
                    }
                }
            }
        };
        myOwnDialog.setCanceledOnTouchOutside(false);
        myOwnDialog.setCancelable(false);
        myOwnDialog.show();
    }

    private void startTimeTask() {
    }

    @Override
    protected int getContentViewId() {
        return R.id.main_login;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_view;
    }
}

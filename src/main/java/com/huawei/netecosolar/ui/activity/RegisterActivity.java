/*
 * Drives an account registration form: it finds the input views, caps their lengths, loads a
 * verification image in the background and enables the register button only while the terms
 * checkbox is ticked. When the organization-code field loses focus, a non-empty, email-shaped
 * value is sent to the server as request "1050" on a worker thread. The reply returns through
 * handler message 1, which sets parentMailFlag and msgParentMail. Pressing register runs check(),
 * which consults parentMailFlag before any local field; goRegister() then fills map and
 * requestData() submits it through RegisterControl. The stored registerData is turned into dialog
 * text by afterRegister(), and only result 350 sets flag so that the dialog's OK button closes the
 * screen.
 */
package com.huawei.netecosolar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.CheckParentMailData;
import com.huawei.netecosolar.domain.RegisterData;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.store.GlobalLuaguage;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.RegisterControl;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.owndesin.HintEditext;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.owndesin.RoleIdSelect;
import com.huawei.netecosolar.ui.server.GetVerifyCodeImageThread;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity{
	/**
	 * Kept so the role picker can be built from inside onClick, where this refers to the
	 * listener's owner but the Context type is needed.
	 */
	private Context context=this;
	RegisterControl control;
	/**
	 * Request parameters built by goRegister and read by the worker in requestData; replaced with
	 * a new map on each register attempt.
	 */
	Map<String,String> map;
	private ImageView topBack;
	private Button register;
	private TextView pricyAndTimes;
	private ImageView verifycodingimg;
	private HintEditext userName;
	private HintEditext pass1;
	private HintEditext pass2;
	private HintEditext mailbox;
	private HintEditext company;
	private TextView roleId;
	private HintEditext organizationCode;
	private HintEditext verifycoding;
	private CheckBox registerCheckbox;
	/**
	 * Sent as the privacy parameter; RegeisterCheckbox keeps it at "1" while the box is ticked and
	 * at "0" otherwise.
	 */
	private String privacy="0";
	private TextView topTitle;
	private TextView backText;
	private TextView emailBu1,emailBu2;
	/**
	 * Set only on result 350; once true, the OK button of any later dialog from showDialog also
	 * finishes the activity.
	 */
	Boolean flag=false;
	/**
	 * Last registration reply, assigned on the requestData worker thread and read later by
	 * afterRegister.
	 */
	RegisterData registerData;
	/**
	 * Last reply to the organization-code check, stored by handler message 1.
	 */
	private CheckParentMailData checkParentMailData;
	
    /**
     * 初始化组件
     */
    protected void initView(){
		// Fills every view field that registerListener, initDataBeforeViewShow and the handlers
		// later dereference.
		topBack=(ImageView)findViewById(R.id.top_back);//标题-返回
		register=(Button)findViewById(R.id.register);//注册
		pricyAndTimes=(TextView)findViewById(R.id.pricyAndTimes);//协议
		verifycodingimg=(ImageView)findViewById(R.id.verifycodingimg);//验证码
		userName=(HintEditext)findViewById(R.id.userName);//用户名称
		pass1=(HintEditext)findViewById(R.id.pass1);//密码
		pass2=(HintEditext)findViewById(R.id.pass2);//再次输入密码
		mailbox=(HintEditext)findViewById(R.id.mailbox);//邮箱
		company=(HintEditext)findViewById(R.id.company);//公司
		roleId=(TextView)findViewById(R.id.roleId);//角色
		organizationCode=(HintEditext)findViewById(R.id.organizationCode);//经销商
		verifycoding=(HintEditext)findViewById(R.id.verifycoding);//验证码
		registerCheckbox=(CheckBox)findViewById(R.id.register_checkbox);//选择
		topTitle=(TextView) findViewById(R.id.top_title);//标题
		backText=(TextView) findViewById(R.id.back_text);
		emailBu1=(TextView) findViewById(R.id.email_bu1);//邮箱提示
		emailBu2=(TextView) findViewById(R.id.email_bu2);//邮箱提示
    }
    /**
     * 注册监听事件
     */
    protected void registerListener(){
    	topBack.setOnClickListener(this);
    	verifycodingimg.setOnClickListener(this);
    	roleId.setOnClickListener(this);
    	// The checkbox listener is the only place that attaches this activity to the button.
    	register.setOnClickListener(null);//勾选协议后才可点击
    	backText.setOnClickListener(this);
    	emailBu1.setOnClickListener(this);//邮箱提示
    	emailBu2.setOnClickListener(this);//邮箱提示
    	registerCheckbox.setOnCheckedChangeListener(new RegeisterCheckbox());
    	// Acts only on focus loss. An empty value resets parentMailFlag to true, a malformed value
    	// shows the email error and leaves the flag as it was, and a well-formed value starts the
    	// server check.
    	organizationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					String parentMail=""+organizationCode.getText();
					if(!StringUtils.isNullSting(parentMail)){
						Pattern pattern=Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
						if(!pattern.matcher(parentMail).matches()){
							showDialog(getString(R.string.email_error));
						}else{
							checkUpMail(parentMail);
						}
					}else{
						parentMailFlag=true;
					}
				}
				}
		});
    	GlobalStore.ctrlcAndCtrlv(pass1);
		GlobalStore.ctrlcAndCtrlv(pass2);
    }
    
    /**
     * Builds the 1050 request on a new single-thread executor so the network call stays off the UI
     * thread. It then posts the reply, or null when the response is null, to handler as what=1.
     */
    private void checkUpMail(final String organizationCodeTS){
    	Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Map<String,String> map=new ArrayMap<String,String>();
				// The role label is mapped to a server code: installer gives "2" and customer
				// gives "5". Any other text leaves roleId empty.
				String roleIdS="";
				if(getResources().getString(R.string.regist_installer).equals(roleId.getText().toString())){
					roleIdS="2";//安装工、集团工
				}else if(getResources().getString(R.string.regist_costomer).equals(roleId.getText().toString())){
					roleIdS="5";//普通用户
				}
				map.put("roleId", roleIdS);
				map.put("organizationCode", organizationCodeTS);
				map.put(".getterminalCode", DeviceIdUtil.getClientId());
				map.put("appLanguage", GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()));
				
				Response response = communicator.sendRequest("1050", map);
				CheckParentMailData data =null;
				if (response!=null) {
					// The cast assumes the communicator returns a CheckParentMailData for request
					// 1050.
					data= (CheckParentMailData) response;
				}
				// handler was created with the activity on the main thread, so handleMessage runs
				// there and may touch the views.
				Message msg = handler.obtainMessage();
				msg.obj=data;
				msg.what=1;
				handler.sendMessage(msg);
			}
		};
		Executors.newSingleThreadExecutor().submit(runnable);
    }
    
    /**
     * Message 1 carries the organization-code check reply; message 2 carries the verification
     * Bitmap posted by GetVerifyCodeImageThread.
     */
    private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				checkParentMailData = (CheckParentMailData) msg.obj;
				// A null reply leaves parentMailFlag and msgParentMail unchanged.
				if(checkParentMailData!=null){
					// 340 stores the organization-code error text without showing it, so it
					// appears only when check() runs. 341 stores the server's own message and also
					// shows it at once. 350 lifts the block, and any other code changes nothing.
					if("340".equals(checkParentMailData.getResult())){
						msgParentMail=getString(R.string.regist_error_351);
						parentMailFlag=false;
					}else if("341".equals(checkParentMailData.getResult())){
						msgParentMail=checkParentMailData.getErrorMessage();
						showDialog(checkParentMailData.getErrorMessage());
						parentMailFlag=false;
					}else if("350".equals(checkParentMailData.getResult())){
						parentMailFlag=true;
					}
				}
				break;
			case 2:
				Bitmap imgBit = (Bitmap) msg.obj;
				verifycodingimg.setImageBitmap(imgBit);  
				verifycodingimg.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			default:
				break;
			}
		};
	};

    /**
     * Leads to the same result dialog as handlerShowViewDetail, reading the registerData field
     * rather than the message.
     */
    public void handlerCheckParentMail(Message msg) {
    	afterRegister(registerData);
	}
    
    /**
     * 初始前数据
     */
    protected void initDataBeforeViewShow(){
    	StatusBarCompat.setStatusBarColor(RegisterActivity.this,getResources().getColor(R.color.register));
    	// The button starts in the updatecolor shade to match the unticked checkbox;
    	// RegeisterCheckbox switches between this color and the register color.
    	register.setBackgroundColor(getResources().getColor(R.color.updatecolor));
    	topTitle.setText(this.getResources().getString(R.string.regist_title));//注册
    	// control wraps communicator and must exist before requestData runs.
    	control=new RegisterControl(this,communicator);
    	// Installer is the default role, which matches type 0 in the role picker and roleId "2" in
    	// both requests.
    	roleId.setText(getResources().getString(R.string.regist_installer));//默认为安装工
    	pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    	pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    	//----------限制输入的长度----------------
    	pass2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//限制长度
    	// Caps are 32 characters for the passwords and user name, 96 for the two email-style
    	// fields and 255 for the company.
    	pass1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//限制长度
    	userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//限制长度
    	mailbox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(96)});//限制长度
    	company.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});//限制长度
    	organizationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(96)});//限制长度
    	//----------限制输入的长度----------------
    	Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));  
    	termsofuseAndPrivacy();//用户协议和隐私声明
    }
    
    /**
     * Dispatches by view identity. The register branch is reachable only while the checkbox is
     * ticked, because only then is this activity the button's listener.
     */
    public void onClick(View view){
    	if(view==topBack||view==backText){
    		finish();
    	}else if(view==register){
    		if(check()){
    			goRegister();
			}
    	}else if(view==verifycodingimg){
    		Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));  
    	}else if(view==roleId){
    		RoleIdSelect roleIdSelect=new RoleIdSelect(context, roleId);
    		roleIdSelect.setSelectInterface(null);
    		String strRoleId = "" + roleId.getText();	
			// Picker index is 0 when the label is empty or reads installer, and 1 otherwise, so
			// the customer entry stays preselected after it has been chosen.
			int type = (StringUtils.isNullSting(strRoleId)
					|| getResources().getString(R.string.regist_installer).equals(strRoleId)) ? 0 : 1;
    		roleIdSelect.showCurrencySelect(type, getList());
    	}
//    	邮箱提示
    	else if(view==emailBu1){
    		showDialog(getString(R.string.email_tishi));
    	}
//    	operator organization code 运营商组织编码
    	else if(view==emailBu2){
    		showDialog(getString(R.string.OperatorOrganizationCode_tip));
    	}
    }
    
    /**
     * 验证用户名、密码、邮箱和组织编码输入部分
     * @return 输入是否有效
     */
    private Boolean check(){
    	// flag_check becomes true only on the two success branches; every other branch leaves msg
    	// set for the single dialog shown at the end.
    	Boolean flag_check=false;
    	String userNameString=""+userName.getText();
    	String pass1String=""+pass1.getText();
    	String pass2String=""+pass2.getText();
    	String mailboxString=""+mailbox.getText();
    	String msg ="";
    	// The server check of the organization code takes priority over every local field check.
    	// While it has failed, the last 340 or 341 message is shown and the entered code is cleared.
    	if(!parentMailFlag){
    		msg=msgParentMail;
    		verifycoding.setText("");
    	}else if(StringUtils.isNullSting(userNameString)){
    		userName.requestFocus();
    		msg=getString(R.string.empty_name);
    	}else if(StringUtils.isNullSting(pass1String)){
    		pass1.requestFocus();
    		msg=getString(R.string.empty_password);
    	}else if(StringUtils.isNullSting(pass2String)){
    		pass2.requestFocus();
    		msg=getString(R.string.regist_password_diseq);
    	}else if(StringUtils.isNullSting(mailboxString)){
    		// Only the empty-mailbox branch among the empty-field checks clears the passwords;
    		// from here on, every failure wipes them and the verification code.
    		setNullPass();
    		mailbox.requestFocus();
    		msg=getString(R.string.email_empty);
    	}else{
    		if(!pass1String.equals(pass2String)){
    			setNullPass();
    			msg=getString(R.string.regist_password_diseq);
    		}else if(userNameString.length()<6){
    			setNullPass();
    			msg=getString(R.string.userName_min);
    		}else{
    			//用户名：字母、数字、下划线、连字符和空白
				Pattern pattern=Pattern.compile("^[\\w\\d-\\s]+$");
				//用户名也可以是邮箱格式
				Pattern pattern2=Pattern.compile("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
				//邮箱formate验证
				Pattern pattern3=Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
				Matcher m1=pattern.matcher(userNameString);
				Matcher m2=pattern2.matcher(userNameString);
				Matcher m3=pattern3.matcher(mailboxString);//邮箱
    			String orgCode=""+organizationCode.getText();
    			if(!m1.matches()&&!m2.matches()){
    				setNullPass();
    				userName.requestFocus();
    				msg=getString(R.string.regist_error_331);
    			}else if(!m3.matches()){
    				setNullPass();
    				mailbox.requestFocus();
    				msg=getString(R.string.email_error);
    			}//组织编码为空或有值
    			else if(StringUtils.isNullSting(orgCode)){
    				flag_check=true;
    			}else{
    				Pattern pattern4=Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
    				if(!pattern4.matcher(orgCode).matches()){
    					setNullPass();
    					organizationCode.requestFocus();
    					msg=getString(R.string.email_error);
    				}else{
    					flag_check=true;
    				}//有组织编码，且匹配
    			}
    		}
    	}
    	if(!flag_check){
    		showDialog(msg);
    	}
    	return flag_check;
    }
    
    /**
     * Order matters: index 0 is installer and index 1 is customer, which matches the type computed
     * in onClick.
     */
    public List<String> getList(){
    	List<String> list=new ArrayList<String>();
		list.add(getResources().getString(R.string.regist_installer));
		list.add(getResources().getString(R.string.regist_costomer));
		return list;
    }
    
    /**
     * Joins four strings into one TextView: plain text, a clickable terms link, a plain separator
     * and a clickable privacy link. Each link opens SercretActivity with a title extra of "userof"
     * or "sercret".
     */
    private void termsofuseAndPrivacy(){//用户协议和隐私声明
    	pricyAndTimes.setText(getResources().getString(R.string.regist_pracvy_1));
    	SpannableString times = new SpannableString(getResources().getString(R.string.regist_pracvy_3));
        ClickableSpan noLineTimes = new ClickableSpan() {
            public void onClick(View widget) {
            	Intent it = new Intent(RegisterActivity.this,SercretActivity.class);//调整到用户协议页面
        		it.putExtra("istongyi", "false");
        		it.putExtra("title","userof");
        		startActivity(it);
            }
            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super first keeps the default link styling and then overrides only the
                // color.
                ds.setColor(getResources().getColor(R.color.oval_stroke));
            }
        };
        // The span covers the whole string, so the entire link text is tappable.
        times.setSpan(noLineTimes, 0, times.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pricyAndTimes.append(times);
        
        SpannableString dian = new SpannableString(getResources().getString(R.string.regist_pracvy_2));
        pricyAndTimes.append(dian);
        
        SpannableString privacy = new SpannableString(getResources().getString(R.string.regist_pracvy_4));
        ClickableSpan noLinePrivacy = new ClickableSpan() {
            public void onClick(View widget) {
            	Intent it = new Intent(RegisterActivity.this,SercretActivity.class);//调整到隐私声明界面
        		it.putExtra("istongyi", "false");
        		it.putExtra("title","sercret");
        		startActivity(it);
            }
            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.oval_stroke));
            }
        };
        privacy.setSpan(noLinePrivacy, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pricyAndTimes.append(privacy);
    	// Without LinkMovementMethod the ClickableSpans would not receive taps.
    	pricyAndTimes.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Runs the blocking register call on a new worker thread. The progress indicator is shown from
     * that thread with a cancel listener from control's handler utility.
     */
    private void requestData(){
	     Runnable  runnable = new Runnable() {   	    	    	    
    	    		@Override  
    	    		public void run() {  
    	    			ProgressUtil.show(getString(R.string.loading_msg),control.getHandlerUtil().setCancleListener());
    	    			// Assigned here so the later handler callbacks can read the same reply
    	    			// through registerData.
    	    			registerData=control.getRegisterData(map);
    	    			control.dealWithRegisterlData(registerData);
    	    		}  
    	    };
    	    Executors.newSingleThreadExecutor().submit(runnable);  
	}
	    
    public void handlerShowViewDetail(Message msg) {
    	afterRegister(registerData);
	}
	
	/**
	 * True when the organization code is empty or the server answered 350; false after 340 or 341,
	 * which makes check() refuse registration.
	 */
	Boolean parentMailFlag=true;
	/**
	 * Text that check() shows while parentMailFlag is false.
	 */
	String msgParentMail;
    /**
     * Called only after check() has passed.
     */
    private void goRegister(){
        // Same role-to-code mapping as in checkUpMail.
        String roleIdS="";
        if(getResources().getString(R.string.regist_installer).equals(roleId.getText().toString())){
    			roleIdS="2";//安装工、集团工
    	}else if(getResources().getString(R.string.regist_costomer).equals(roleId.getText().toString())){
    			roleIdS="5";//普通用户
    	}
    
    	// A new map on each attempt keeps a retry from sending earlier values. Only pass1 is sent,
    	// because check() has already required pass2 to match it.
    	map=new ArrayMap<String,String>();
    	map.put("userName",userName.getText().toString());//用户名
    	map.put("pass1", pass1.getText().toString());//密码
    	map.put("mailbox", mailbox.getText().toString());//邮箱
    	map.put("company", company.getText().toString());//公司名称
    	map.put("roleId",roleIdS);//角色
    	map.put("organizationCode",organizationCode.getText().toString());//经手商编号
    	// Always "1" at this point, since the button is clickable only while the checkbox is
    	// ticked.
    	map.put("privacy",privacy);//互联网隐私声明
    	map.put("veryCodeEmail", verifycoding.getText().toString());//验证码
    
    	requestData();
	}
    
    /**
     * Maps the integer result to dialog text. Every listed failure code clears the passwords and
     * verification code and requests a new verification image before the message is chosen.
     */
    private void afterRegister(RegisterData registerData){
    	// Starts as the bare number, so a code with no case, such as 339 or 340, is shown as "339"
    	// or "340".
    	String register_result_regist= ""+registerData.getResult();
        int result = registerData.getResult();
	   	 switch (result) {
			case 320://空用户名
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.empty_name);
				break;
			case 321://用户已存在
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_hasUser);
				break;
			case 322://验证码错误
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.msg_login_error_code_111);
				break;
			case 323://用户锁定
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.ip_lock);
				break;
			case 324://邮箱错误
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.email_error);
				break;	
			case 325://邮箱已存在
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.email_has);
				break;
			case 326://密码超出范围
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.password_error);
				break;
			case 327:
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_327);
				break;
			case 328://参数错误
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_fail);
				break;
			case 329://邮箱为空
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.email_empty);
				break;
			case 330:
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_330);
				break;
			case 331://用户名带有脚本
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_331);
				break;
			case 332://用户名长度不足
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.userName_min);
				break;
			case 333://用户密码一致
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.user_password_identical);
				break;
			case 334://密码为空
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.empty_password);
				break;
			case 335://密码长度不足
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.password_min);
				break;
			case 336://验证码为空
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.empty_vercode);
				break;
			case 337:
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_337);
				break;
			case 338:
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_338);
				break;
			case 341://组织编码与用户的邮箱不一致
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.super_email);
				break;
			case 342://注册用户的邮箱和组织编码对应的邮箱必须在同一个后缀下
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_343);
				break;
			case 350://注册成功
					// Makes the OK button of the following dialog finish the activity.
					flag=true;
					register_result_regist=getResources().getString(R.string.regist_success);
					if(registerData.getActivationTime()!=null){
						// Replaces every "24" in the success text with the server's activation
						// time; for example, an activation time of "48" turns each "24" into "48".
						register_result_regist=register_result_regist.replace("24", registerData.getActivationTime());
					}
				break;
			case 351://组织编码错误
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_error_351);
				break;
			case 352://失败
				setNullPass();
				Executors.newSingleThreadExecutor().submit(new GetVerifyCodeImageThread(handler));
				register_result_regist=getResources().getString(R.string.regist_fail);
				break;
			}
		    // Runs for every result, including codes that have no case.
		    showDialog(register_result_regist);//打开弹框，显示注册状态提示
    }
    
    /**
     * Clears both password fields and the verification code, and restores the password hints that
     * setText("") would otherwise leave as they were.
     */
    private void setNullPass() {
		pass1.setText("");
		pass1.setHint(getString(R.string.password));
		pass2.setText("");
		pass2.setHint(getString(R.string.password_place_sure));
		verifycoding.setText("");
	}
    
    private void showDialog(String content) {
		// Built on the activity that GlobalStore reports as current rather than on this one.
		MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(),
				content) {
			@Override
			public void okClick() {
				super.okClick();
				 if(RegisterActivity.this.flag){
	        		RegisterActivity.this.finish();
		        }
			}
		};
		// Outside taps and back are disabled, so the only way out is OK, whose handler checks
		// flag.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
    
	/**
	 * Switches the register button between enabled (register color, this activity as listener,
	 * privacy "1") and disabled (updatecolor, no listener, privacy "0"), and swaps the checkbox
	 * image to match.
	 */
	class RegeisterCheckbox implements CompoundButton.OnCheckedChangeListener{
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        if (isChecked)  {
	        	privacy="1";
	        	register.setBackgroundColor(getResources().getColor(R.color.register));
	        	register.setOnClickListener(RegisterActivity.this);
	            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.register_checktrue));
	        }else  {
	        	register.setBackgroundColor(getResources().getColor(R.color.updatecolor));
	        	register.setOnClickListener(null);
	        	privacy="0";
	            buttonView.setButtonDrawable(getResources().getDrawable(R.drawable.register_checkfalse));
	        }
        }
	}
	
	/**必须的方法*/
	@Override
	protected int getContentViewId() {
		// Root view id inside the register layout, supplied to BaseActivity.
		return R.id.main_register;
	}

	@Override
	protected int getLayoutId() {
		// Layout that BaseActivity inflates; it must contain every id looked up in initView.
		return R.layout.register;
	}
	
}

/*
 * Sends login-related requests through a Communicator, building string parameter maps and casting
 * each Response to its expected domain type. Login uses the application-wide communicator from
 * MyApplication, while the other methods use the instance given to the constructor.
 */
package com.huawei.netecosolar.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.netecosolar.domain.LoginData;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.ShowVeryCode;
import com.huawei.netecosolar.domain.VerifyCodingImg;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class NetConnUtil {
    private static final String IS_SHOW_VERTIFY_CODE = "1002";
    private static final String GET_VERTIFY_CODE = "1003";
    private static final String LOGIN_DATA_CODE = "1004";
    private static final String LOGOUT_DATA_CODE = "1009";
    private Communicator communicator;

    public NetConnUtil(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * paramsAttay is positional and needs at least five elements: 0 user name, 1 password, 2
     * verify code, 3 terminal code, 4 language. String.valueOf turns a null element into the text
     * "null". The parameters are stored in GlobalStore before the request is sent.
     */
    public LoginData getloginConnData(Context context, Object[] paramsAttay) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", String.valueOf(paramsAttay[3]));
        params.put("userName", String.valueOf(paramsAttay[0]));
        params.put("password", String.valueOf(paramsAttay[1]));
        params.put("veryCode", String.valueOf(paramsAttay[2]));
        params.put("appLanguage", String.valueOf(paramsAttay[4]));
        GlobalStore.setParams(params);
        LoginData loginData = null;
        Response response = MyApplication.getCommunicator().sendRequest(LOGIN_DATA_CODE, params);
        if (response != null) {
            loginData = (LoginData) response;
            // The user name is saved globally only when the result string is exactly "success".
            if ("success".equals(loginData.getResult())) {
                GlobalStore.setUserName(String.valueOf(paramsAttay[0]));
            }

        } else {
            // On a null response, an empty LoginData is returned when GlobalStore holds a login
            // exception code, and null is returned otherwise, so callers can tell a reported error
            // from a silent failure.
            if (GlobalStore.getLoginRequireExcpCode() != null && !GlobalStore.getLoginRequireExcpCode().isEmpty()) {
                loginData = new LoginData();
            }
        }
        return loginData;
    }

    /**
     * Returns null when either the response or its payload is missing; the payload is assumed to
     * be a VerifyCodingImg.
     */
    public Bitmap getVertifyCode(Map<String, String> map) {
        Bitmap bitmap = null;
        Response response = communicator.sendRequest(GET_VERTIFY_CODE, map);
        if (response != null) {
            VerifyCodingImg responseData = (VerifyCodingImg) response.getResponseData();
            if (responseData != null) {

                bitmap = responseData.getValue();
            }
        }
        return bitmap;
    }

    public void logout() {
        communicator.sendRequest(LOGOUT_DATA_CODE, null);
    }

    /**
     * Null when no response comes back; otherwise the Response itself is cast to ShowVeryCode.
     */
    public ShowVeryCode isShowVerfyCode(String terminalCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", terminalCode);

        Response response = communicator.sendRequest(IS_SHOW_VERTIFY_CODE, params);
        ShowVeryCode showVeryCode = null;
        if (response != null) {
            showVeryCode = (ShowVeryCode) response;
        }
        return showVeryCode;
    }
}

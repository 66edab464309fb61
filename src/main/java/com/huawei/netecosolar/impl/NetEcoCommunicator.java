/*
 * Sends requests to the server described by interface entries looked up by code id, and turns
 * replies into Response objects through reflectResponse using the entry's data class name. String
 * replies from NetUtil are screened for special codes. Ordinary replies are parsed, two codes
 * trigger a toast or a session timeout dialog, and the rest yield null. Stream requests (GET_IS,
 * GET_IN) are executed directly through HttpFactory and parsed from the entity's stream. The
 * current activity from GlobalStore supplies the context for requests and the UI thread for
 * dialogs.
 */
package com.huawei.netecosolar.impl;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.network.HttpFactory;
import com.huawei.netecosolar.network.NetUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.util.DataIgnorePoint;
import com.huawei.netecosolar.util.FileUtils;
import com.huawei.netecosolar.util.NetWorkUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class NetEcoCommunicator extends Communicator {

	/**
	 * The last timeout dialog shown; showDialog checks it so that a second dialog is not stacked
	 * while one is visible.
	 */
	private MyOwnDialog dialog;

	/**
	 * 请求，发送POST，GET请求的响应
	 */
	public Response sendRequest(String codeId, Map<String, String> data) {
		// Without an active network no request is made, and the caller gets null with no message
		// shown.
		if (!NetWorkUtil.isNetWorkActive(MyApplication.getAppContext())) {
			return null;
		}
		Response res = null;

		InterfaceInfo info = ExtensionManager.getInterfaceInfo(codeId);

		// An unknown code id yields null.
		if (info == null) {
			return res;
		}

		// 接口名称对应的url地址
		String url = info.getUrl();

		// Joins the relative path from the interface entry to the server base URL.
		url = MyApplication.getRemouteUrls() + url;

		// 接口名称对应的请求类型
		String requestType = info.getRequestType();
		// 接口名称对应的返回对象名称
		String className = info.getDataClassName();
		String strResponse = null;
		if ("GET".equalsIgnoreCase(requestType)) {
			// GET puts its parameters into the URL, while POST below passes them to NetUtil
			// separately.
			url = buildFullUrl(url, data);
			strResponse = NetUtil.request(GlobalStore.getCurrentActivity(), url);
		} else if ("POST".equalsIgnoreCase(requestType)) {
			// Only POST requests and picture uploads clear the stored login exception code; GET
			// requests leave it as is.
			GlobalStore.setLoginRequireExcpCode("");
			strResponse = NetUtil.request(GlobalStore.getCurrentActivity(), url, data);
		} else if ("GET_IS".equalsIgnoreCase(requestType)) {
			// 请求返回的结果流
			InputStream inStream = null;
			HttpEntity responseEntity = null;
			HttpResponse httpRes = null;
			HttpGet get = null;
			try {
				// GET_IS parses the body as a stream and returns from inside this branch, so the
				// reply-code checks below never apply to it.
				get = new HttpGet(url);
				httpRes = HttpFactory.execute(GlobalStore.getCurrentActivity(), get);
				// 获取到返回的状态吗
				int statusCode = httpRes.getStatusLine().getStatusCode();
				// 返回的文档
				responseEntity = httpRes.getEntity();
				if ((HttpStatus.SC_OK == statusCode) && (null != responseEntity)) {
					// 在流中读取返回的数据
					inStream = responseEntity.getContent();
				} else {
					// On a non-200 status or a missing entity the request is aborted and res stays
					// null.
					get.abort();
				}
				if (null != inStream) {
					res = reflectResponse(inStream, className);
				}
			} catch (IllegalStateException ex) {
			} catch (IOException ex) {
			} finally {
				// Closes the entity's content and the local stream whether parsing succeeded or
				// threw.
				closeEntity(responseEntity);
				FileUtils.closeStream(inStream);
			}

			return res;
		}
		// Parses only replies other than null, empty, "1002\r", "1001\r" and "505". An empty reply
		// or "505" falls through with no message and gives null.
		if (null != strResponse && !strResponse.equals("1002\r") && !"".equals(strResponse)
				&& !strResponse.equals("1001\r") && !"505".equals(strResponse)) {
			// DataIgnorePoint rewrites the reply text before it is mapped to className.
			strResponse = DataIgnorePoint.dataPoint(strResponse);
			res = reflectResponse(strResponse, className);
		} else if ("1002\r".equals(strResponse)) {
			ToastUtils.toastTip(MyApplication.getAppContext().getResources().getString(R.string.session_danger));
		} else if ("1001\r".equals(strResponse)) {
			ProgressUtil.dismiss();
			// Passing true means that pressing OK calls ActivitysPool.exitActivityIgnoreLogin.
			showDialog(MyApplication.getAppContext().getString(R.string.session_time_out), true);
		}

		return res;
	}

	/**
	 * Here codeId selects the mode rather than an interface entry. Only "GET_IN" is handled, the
	 * url and class name come from the caller, and any other value returns null.
	 */
	public Response sendRequestURL(String codeId, String url, String className) {
		Response res = null;
		if ("GET_IN".equalsIgnoreCase(codeId)) {
			// 请求返回的结果流
			InputStream inStream = null;
			HttpResponse httpRes = null;
			HttpGet get = null;
			HttpEntity responseEntity = null;
			try {
				get = new HttpGet(url);
				// The cookie is written onto the request before it runs and written again after a
				// 200 reply.
				HttpFactory.writeCookie(get, null);
				httpRes = HttpFactory.execute(GlobalStore.getCurrentActivity(), get);
				// 获取到返回的状态吗
				int statusCode = httpRes.getStatusLine().getStatusCode();
				// 返回的文档
				responseEntity = httpRes.getEntity();
				if ((HttpStatus.SC_OK == statusCode) && (null != responseEntity)) {
					// 在流中读取返回的数据
					inStream = responseEntity.getContent();
					// 读取 cookie并写入到当前请求中
					HttpFactory.writeCookie(get, null);
				} else {
					get.abort();
				}
				if (null != inStream) {
					res = reflectResponse(inStream, className);
				}
			} catch (IOException ex) {
			} finally {
				closeEntity(responseEntity);
				FileUtils.closeStream(inStream);
			}
		} else {
			return null;
		}
		return res;
	}

	/**
	 * 上传图片信息
	 */
	public Response sendRequestPicture(String reqType, Map<String, String> data, String filePath) {
		Response resp = null;
		InterfaceInfo info = ExtensionManager.getInterfaceInfo(reqType);
		if (info != null) {
			// 请求地址
			String url = info.getUrl();

			url = MyApplication.getRemouteUrls() + url;
			// 返回类型
			String className = info.getDataClassName();
			GlobalStore.setLoginRequireExcpCode("");
			String responseStr = NetUtil.requestPucture(GlobalStore.getCurrentActivity(), url, data, filePath);
			// Screens replies as sendRequest does, but "505" is not excluded and the text is not
			// passed through DataIgnorePoint.
			if (null != responseStr && !responseStr.equals("1002\r") && !"".equals(responseStr)
					&& !responseStr.equals("1001\r")) {
				resp = reflectResponse(responseStr, className);
			} else if ("1002\r".equals(responseStr)) {
				ToastUtils.mesToastTip(MyApplication.getAppContext().getResources().getString(R.string.session_danger));
			} else if ("1001\r".equals(responseStr)) {
				ProgressUtil.dismiss();
				showDialog(MyApplication.getAppContext().getString(R.string.session_time_out), true);
			}
		}
		return resp;
	}

	/**
	 * 关闭响应实体的内容流
	 *
	 * @param responseEntity
	 *            the response entity
	 */
	private void closeEntity(HttpEntity responseEntity) {
		// A null entity is ignored, and errors from getContent or from closing are swallowed.
		if (null != responseEntity) {
			try {
				FileUtils.closeStream(responseEntity.getContent());
			} catch (IllegalStateException ex) {
			} catch (IOException ex) {
			}
		}
	}

	private void showDialog(final String message, final Boolean flag) {
		// Builds and shows the dialog on the current activity's UI thread, so this can be called
		// from any thread.
		GlobalStore.getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Creates a new dialog only when none exists or the previous one is no longer
				// showing, so repeated timeouts show a single dialog.
				if (dialog == null || !dialog.isShowing()) {
					dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
						@Override
						public void okClick() {
							if (flag) {
								ActivitysPool.exitActivityIgnoreLogin();
							}
							super.okClick();
						}
					};
					// With both settings off, the dialog cannot be dismissed by touching outside
					// it or by pressing back.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		});
	}
}

package com.lanvitor.fengche.basiclibrary;

import android.text.TextUtils;

import java.util.Map;

public class RouterUrlMaker {

	public static String makeDfcProtocolOpen(String type, Map<String, String> params) {
		return constructDfcProtocol("open", type, params);
	}

	/**
	 * @param type 具体的跳转类型
	 */
	public static String makeDfcProtocol(String prefix, String type, Map<String, String> params) {
		return constructDfcProtocol(prefix, type, params);
	}

	public static String makeDfcProtocolOpenCallBack(String type, Map<String, String> params) {
		return constructDfcProtocol("open_callback", type, params);
	}


	private static String constructDfcProtocol(String action, String type, Map<String, String> params) {
		String requestUrl = "dfc://" + action + "/" + type;
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (String param : params.keySet()) {
				// The separator is written before the empty-key check, so an empty key after the
				// first pair leaves a stray "&", e.g. "a=1&".
				if (!TextUtils.isEmpty(sb.toString())) {
					sb.append("&");
				}
				if (TextUtils.isEmpty(param)) {
					continue;
				}
				sb.append(param);
				sb.append("=");
				// A null or empty value still yields "key=" with nothing after it.
				if (!TextUtils.isEmpty(params.get(param))) {
					sb.append(params.get(param));
				}
			}
			if (!TextUtils.isEmpty(sb.toString())) {
				requestUrl = requestUrl + "?" + sb.toString();
			}
		}
		return requestUrl;
	}
}

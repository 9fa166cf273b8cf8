/*
 * Holds the single registered FCIEnvType and turns its environment name into a numeric code and
 * its host map. It falls back to 0 and an empty map when nothing is registered.
 */
package com.lanvitor.fengche.envtype;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * 蜂车安卓基线的环境上下文
 *
 */
public class HostEnvContext {

	public static final String TAG = "HostEnvContext";
	private static final HostEnvContext INSTANCE = new HostEnvContext();

	public static HostEnvContext getInstance() {
		return INSTANCE;
	}

	private FCIEnvType mIEnvType = null;

	/**
	 * register once
	 */
	public void registerEnvType(FCIEnvType iEnvType) {
		// Replacing an existing registration is allowed, but it is logged with a stack trace that
		// shows the caller.
		if (mIEnvType != null) {
			Log.e(TAG, "FCIEnvType will be replace, Are YOU Sure?", new Throwable());
		}
		mIEnvType = iEnvType;
	}

	/**
	 * 返回定义好的环境配置
	 *
	 * @return 环境配置: 1 线上, 2 预发, 其余为 0
	 */
	public int getHostEnvType() {
		if (mIEnvType != null) {
			// getHostEnv must not return null, because switching on a null String throws
			// NullPointerException.
			switch (mIEnvType.getHostEnv()) {
				case "online":
					return 1;
				case "prepub":
					return 2;

				default:
					return 0;
			}
		}
		return 0;
	}

	/**
	 * 返回当前环境的Host
	 *
	 * @return hostMap
	 */
	public Map<String, String> getHostMap() {
		if (mIEnvType != null) {
			return mIEnvType.getHostMap();
		}
		return Collections.emptyMap();
	}

}

package com.lanvitor.fengche.envtype;

import java.util.Map;

/**
 * 蜂车安卓基线中所使用到的接口环境
 *
 */
public interface IFCAppEnv {

	/**
	 * 初始化编译打包宿主环境参数.
	 *
	 * @param configMap kv配置
	 */
	void initCompileEnv(Map<String, String> configMap);

	/**
	 * 更新运行时用户环境参数.
	 *
	 * @param configMap kv配置
	 */
	void updateRuntimeEnvAfterLogin(Map<String, String> configMap);

	/**
	 * 通过Map方式更新宿主环境参数.
	 *
	 * @param configMap kv配置
	 */
	void addEnv(Map<String, String> configMap);

	/**
	 * 通过k-v形式更新宿主环境参数.
	 *
	 * @param key   key
	 * @param value value
	 */
	void addEnv(String key, String value);

	/**
	 * 通过key获取环境变量,如果没有直接返回null.
	 * when put key must be careful then don't change key names
	 *
	 * @param key key
	 */
	String getEnvValue(String key);

	/**
	 * 是否是debug模式.
	 */
	boolean isEnvDebugger();
}

package com.lanvitor.fengche.envtype;

import java.util.Map;

public interface FCIEnvType {
	/**
	 * 关于network的环境定义,切勿修改.
	 *
	 * @return "online"、"prepub" 或其他环境名
	 */
	String getHostEnv();

	/**
	 * 返回当前环境的Host
	 *
	 * @return hostMap
	 */
	Map<String, String> getHostMap();

}

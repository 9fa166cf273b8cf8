/*
 * Turns a routing protocol string, or a ready array of RouteIntent objects, into a Callable and
 * optionally runs it. A string goes through the current ProtocolParser into RouteIntents. The
 * intents then pass through a chain made of the registered ParseInterceptors, with
 * ParseOperateInterception always appended last. doStart maps the resulting Callable to an int: a
 * request code, 0, or -1. All configuration is static and shared by every caller: the protocol,
 * param and request-code strategies, the interceptor list and the exception monitor.
 * CallbackManager keeps result callbacks keyed by request code until invokeCallback or
 * removeCallback takes them out.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {
	/**
	 * Null means failures are not reported; each dispense method reads this field once into a
	 * local, so the null check and the call see the same monitor.
	 */
	static ExceptionMonitor sExceptionMonitor;

	// 默认实现.
	public static final ProtocolParser DEFAULT_PROTOCOL_PARSER = new ProtocolParser() {
		@Override
		public RouteIntent[] parse(String protocol) throws Exception {
			Uri uri = Uri.parse(protocol);
			String method = uri.getHost();
			if (Utils.isEmpty(method)) {
				throw new IllegalArgumentException("method name is empty");
			}
			String[] modules = uri.getPath().split("/");
			List<String> rawQuery  = QueryString.toNamesAndValues(uri.getQuery());

			RouteIntent[] intents = new RouteIntent[modules.length-1];
			for (int i = 1; i < modules.length; i++)
				intents[i-1] = RouteIntent.createWithRawParams(modules[i], method, rawQuery);

			return intents;
		}

		// Inverse of parse without a scheme: it needs at least one intent, all with one method
		// name, and yields "method/mod1/mod2?query". Parameters of all intents are merged into one
		// query, where a key repeated with an equal value is kept once and a key repeated with a
		// different value throws.
		public String toString(RouteIntent... intents) throws Exception {
			String method = intents[0].getMethodName();
			StringBuilder builder = new StringBuilder(533);
			builder.append(method);

			Map params = QueryString.newMap();
			for (RouteIntent intent : intents) {
				if (!method.equals(intent.getMethodName()))
					throw new IllegalArgumentException("can't encode to string with multiple method names");
				builder.append('/');
				builder.append(intent.getModuleName());

				// An intent without parameters still adds its module name to the path; the
				// continue only skips the merge.
				Map<String, ?> itemParams = null;
				if (!intent.hasParams())
					continue;
				// Raw parameters are parsed into a map first, so raw and typed intents can be
				// merged and checked for conflicts in the same way.
				itemParams = intent.isRawParams() ? QueryString.parse(intent.getRawParams(), true)
						: intent.getParams();
				for (Map.Entry<String, ?> entry : itemParams.entrySet()) {
					if (params.containsKey(entry.getKey())) {
						if (!Utils.equals(params.get(entry.getKey()), entry.getValue()))
							throw new IllegalArgumentException("conflict param: " + entry.getKey());
					} else {
						params.put(entry.getKey(), entry.getValue());
					}
				}
			}
			return builder.toString() + "?" + QueryString.toFormString(params, null);
		}
	};

	/**
	 * Hands out request codes in turn from 0x1000 to 0xFFFF (4096 to 65535) and ignores the method
	 * it is given, so the same method gets a different code on each call.
	 */
	public static final RequestCodeGenerator DEFAULT_REQUEST_CODE_GENERATOR = new RequestCodeGenerator() {
		private int mCurrent = 0x1000;
		private static final int MIN = 0x1000;
		private static final int MAX = 0xFFFF;

		@Override
		public boolean isStableRequestCode() {
			return false;
		}

		@Override
		public int requestCodeOf(MethodInfo methodInfo) {
			int ret = mCurrent ++;
			// After 0xFFFF is returned, mCurrent reaches 0x10000, which is above MAX, so the next
			// code starts again at 0x1000.
			if (mCurrent > MAX) {
				mCurrent = MIN;
			}
			return ret;
		}
	};

	/**
	 * Each setter below treats null as "restore the default" and returns the previous value, so a
	 * caller can put the old strategy back later.
	 */
	static ProtocolParser sProtocolParser = DEFAULT_PROTOCOL_PARSER;
	static RequestCodeGenerator sRequestCodeGenerator = DEFAULT_REQUEST_CODE_GENERATOR;
	static ParamParser sParamParser = DefaultParamParser.INSTANCE;
	static final List<ParseInterceptor> sParseInterceptors = new ArrayList<>();

	public static ProtocolParser setProtocolParser(ProtocolParser protocolParser) {
		ProtocolParser old = sProtocolParser;
		sProtocolParser = protocolParser != null ? protocolParser : DEFAULT_PROTOCOL_PARSER;
		return old;
	}

	public static ProtocolParser getProtocolParser() {
		return sProtocolParser;
	}

	public static RequestCodeGenerator setRequestCodeGenerator(RequestCodeGenerator requestCodeGenerator) {
		RequestCodeGenerator old = sRequestCodeGenerator;
		sRequestCodeGenerator = requestCodeGenerator != null ? requestCodeGenerator : DEFAULT_REQUEST_CODE_GENERATOR;
		return old;
	}

	public static RequestCodeGenerator getRequestCodeGenerator() {
		return sRequestCodeGenerator;
	}

	public static ParamParser setParamParser(ParamParser paramParser) {
		ParamParser old = sParamParser;
		sParamParser = paramParser != null ? paramParser : DefaultParamParser.INSTANCE;
		return old;
	}

	public static ParamParser getParamParser() {
		return sParamParser;
	}

	/**
	 * Null is rejected, but duplicates are not, because this is a plain List; remove takes out
	 * only the first equal entry.
	 */
	public static void addParseInterceptor(ParseInterceptor interceptor) {
		if (interceptor == null) throw new IllegalArgumentException("interceptor == null");
		sParseInterceptors.add(interceptor);
	}
	public static void removeParseInterceptor(ParseInterceptor interceptor) {
		if (interceptor == null) throw new IllegalArgumentException("interceptor == null");
		sParseInterceptors.remove(interceptor);
	}
	/**
	 * Returns a copy, so changes to the returned list do not alter the registry.
	 */
	public static List<ParseInterceptor> getParseInterceptorList() {
		return new ArrayList<>(sParseInterceptors);
	}

	public static void setExceptionMonitor(ExceptionMonitor monitor) {
		sExceptionMonitor = monitor;
	}

	public static ExceptionMonitor getExceptionMonitor() {
		return sExceptionMonitor;
	}

	//---------------------------------------------------------------------------------
	//  ExceptionMonitor
	//---------------------------------------------------------------------------------

	static void dispenseParseStringException(Exception e, String protocol) {
		// Exceptions thrown by the monitor itself are printed and swallowed, so reporting can
		// never replace the original failure. The three dispense methods below follow the same
		// pattern.
		ExceptionMonitor monitor = sExceptionMonitor;
		if (monitor != null) {
			try {
				monitor.onParseStringException(e, protocol);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	static void dispenseParseRouteIntentException(Exception e, List<RouteIntent> intents, int failIndex) {
		ExceptionMonitor monitor = sExceptionMonitor;
		if (monitor != null) {
			try {
				monitor.onParseRouteIntentException(e, intents, failIndex);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	static void dispenseParseParamException(Exception e, List<String> params, MethodInfo method) {
		ExceptionMonitor monitor = sExceptionMonitor;
		if (monitor != null) {
			try {
				monitor.onParseParamException(e, params, method);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	static void dispenseInvokeException(Exception e, MethodInfo method) {
		ExceptionMonitor monitor = sExceptionMonitor;
		if (monitor != null) {
			try {
				monitor.onInvokeException(e, method);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Every callback is a no-op by default, so a subclass overrides only the failures it cares
	 * about.
	 */
	public static abstract class ExceptionMonitor {
		// 字符串通信协议解析出现异常.
		public void onParseStringException(Exception e, String protocol){}

		// 多跳转信息解析出现异常.
		public void onParseRouteIntentException(Exception e, List<RouteIntent> routeIntents, int failIndex){}

		// 单跳转信息解析出现异常.
		public void onParseParamException(Exception e, List<String> params, MethodInfo method){}

		// 单跳转调用出现异常.
		public void onInvokeException(Exception e, MethodInfo method){}
	}

	//---------------------------------------------------------------------------------
	//  start
	//---------------------------------------------------------------------------------

	/**
	 * 使用通信协议, 并执行 Router 调用.
	 * @param current 当前的 Activity 或 Fragment.
	 * @param protocol 通用协议.
	 * @return (> 0) 处理成功且等待 ActivityResult, 其值为 requestCode
	 *         (= 0) 处理成功且不等待 ActivityResult
	 *         (< 0) 处理失败
	 */
	public static int start(Context current, String protocol) {
		// A protocol that cannot be parsed does not throw here; parse returns an
		// ExceptionCallable, which then goes through doStart like any other callable.
		return doStart(current, Router.<Callable<?>>parse(protocol));
	}

	/**
	 * 使用跳转信息描述实体, 并执行 Router 调用.
	 * @param current 当前的 Activity 或 Fragment.
	 * @param intents 跳转信息描述实体列表.
	 * @return (> 0) 处理成功且等待 ActivityResult, 其值为 requestCode
	 *         (= 0) 处理成功且不等待 ActivityResult
	 *         (< 0) 处理失败
	 */
	public static int start(Context current, RouteIntent... intents) {
		return doStart(current, Router.<Callable<?>>parse(intents));
	}

	/**
	 * An ActivityCallable reports its own int result; a MultiCallable's int is kept when it is
	 * non-negative and otherwise becomes -1; any other callable gives 0 if call returns normally.
	 * Any exception, including a NullPointerException from a null callable, gives -1.
	 */
	private static int doStart(Context current, Callable<?> callable) {
		if (callable instanceof ActivityCallable) {
			try {
				return ((ActivityCallable)callable).call(current);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		if (callable instanceof MultiCallable) {
			int requestCode = ((MultiCallable)callable).call(current);
			// A negative result from a multi-call is folded into -1; 0 means success without
			// waiting.
			return requestCode >= 0 ? requestCode : -1;
		}

		try {
			callable.call(current);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	//---------------------------------------------------------------------------------
	// parseXXX
	//---------------------------------------------------------------------------------

	/**
	 * 使用通信协议解析跳转信息描述实体列表. 该函数不会执行任何的跳转, 而只是返回由跳转信息描述实体列表构造的 Callable 对象.
	 * 协议无法解析时返回 ExceptionCallable.
	 */
	public static <T extends Callable<?>> T parse(String protocol) {
		RouteIntent[] intents = null;
		try {
			// Protocol parse failures are reported to the monitor and wrapped, not thrown, so
			// parse(String) returns normally for every input.
			intents = sProtocolParser.parse(protocol);
		} catch (Exception e) {
			// 协议解析失败.
			dispenseParseStringException(e, protocol);
			// The cast to T is unchecked, so a caller that asks for an incompatible type gets a
			// ClassCastException at the call site, not here.
			return (T)new ExceptionCallable(e, "Can't parse protocol, wrong protocol?");
		}
		return Router.<T>parse(intents);
	}

	/**
	 * 使用跳转信息描述实体列表解析跳转信息. 该函数不会执行任何的跳转, 而只是返回由跳转信息描述实体列表构造的 Callable 对象.
	 */
	public static <T extends Callable<?>> T parse(RouteIntent... intents) {
		// The interceptor list is copied for each parse, so interceptors added or removed while a
		// chain is running do not affect it; ParseOperateInterception is always the last link.
		final List<ParseInterceptor> list = new ArrayList<>(sParseInterceptors.size() + 1);
		list.addAll(sParseInterceptors);
		list.add(new ParseOperateInterception());
		return (T)new RealParseInterceptorChain(0, list, intents).proceed(intents);
	}

	/**
	 * 使用通信协议解析跳转信息, 如果所有的跳转条件匹配, 返回一个 NoExceptionCallable;
	 * 如果返回结果仍然是 ExceptionCallable, 会抛出 ExceptionCallable 内部的 Exception.
	 */
	public static <T extends NoExceptionCallable<?>> T parseOrThrow(String protocol) {
		// Any exception, checked or not, including the cause held by an ExceptionCallable, leaves
		// as a RuntimeException.
		try {
			return checkNoException(Router.<T>parse(protocol));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 使用跳转信息描述实体列表解析跳转信息, 如果所有的跳转条件匹配, 返回一个 NoExceptionCallable;
	 * 如果返回结果仍然是 ExceptionCallable, 会抛出 ExceptionCallable 内部的 Exception.
	 */
	public static <T extends NoExceptionCallable<?>> T parseOrThrow(RouteIntent... intents) {
		try {
			return checkNoException(Router.<T>parse(intents));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A single ExceptionCallable rethrows its stored cause. For a MultiCallable, each child whose
	 * type is ExceptionCallable is invoked with a null Context, so whatever it throws propagates
	 * out of this method, and the callable is returned only after every child has been checked.
	 */
	public static <T extends NoExceptionCallable<?>> T checkNoException(Callable callable) throws Exception {
		if (callable instanceof ExceptionCallable) {
			throw ((ExceptionCallable)callable).getCause();
		} else if (callable instanceof MultiCallable) {
			// 检查每个 Callable 是否存在问题.
			final MultiCallable multiCallable = (MultiCallable)callable;
			final int count = multiCallable.size();
			for (int i = 0; i<count; i++) {
				if (multiCallable.getCallableType(i) == ExceptionCallable.class)
					multiCallable.call(null, i);
			}
		}
		return (T)callable;
	}

	//---------------------------------------------------------------------------------
	// 参数类型映射.
	//---------------------------------------------------------------------------------

	public static class DefaultParamParser implements ParamParser {

		/**
		 * Shared instance; it is the default parser and is also restored when setParamParser(null)
		 * is called.
		 */
		public static final DefaultParamParser INSTANCE = new DefaultParamParser();

		/**
		 * Only null or a zero-length CharSequence counts as empty; a List is never empty by this
		 * test, even with no elements.
		 */
		protected static boolean isEmpty(Object o) {
			return o == null || (o instanceof CharSequence && ((CharSequence)o).length() == 0);
		}
		protected static Class<?> getRawType(java.lang.reflect.Type type) {
			return Utils.getRawType(type);
		}

		/**
		 * Case-insensitive: "true"/"1"/"yes" give true and "false"/"0"/"no" give false; e.g. "YES"
		 * gives true, while "2" or "" throws IllegalArgumentException.
		 */
		protected Boolean parseBoolean(String booleanValue) {
			if (booleanValue.equalsIgnoreCase("true")
					|| booleanValue.equalsIgnoreCase("1")
					|| booleanValue.equalsIgnoreCase("yes")) {
				return true;

			} else if (booleanValue.equalsIgnoreCase("false")
					|| booleanValue.equalsIgnoreCase("0")
					|| booleanValue.equalsIgnoreCase("no")) {
				return false;

			} else throw new IllegalArgumentException("cannot parse to Boolean");
		}

		/**
		 * Strips one trailing ".0", so "12.0" parses as 12, while "12.5" still throws
		 * NumberFormatException.
		 */
		protected long parseLong(String longNumberValue) {
			final String trim = longNumberValue.endsWith(".0")
					? longNumberValue.substring(0, longNumberValue.length() - 2) : longNumberValue;
			return Long.parseLong(trim);
		}

		@Override
		public Map<String, Object> parse(MethodInfo method, List<String> rawQueryList) throws Exception {
			final Map<String, Object> resultParams = QueryString.parse(rawQueryList, true);
			for (MethodInfo.ParamInfo param : method.params()) {
				final java.lang.reflect.Type paramType = param.typeOf();
				final String paramName = param.name();

				// Param.Context is null, so an unnamed Context parameter is the context slot and
				// is never read from the query.
				if (paramType == Context.class && isEmpty(paramName))
					continue;
				// Names wrapped in double underscores, such as Param.RequestCode "__RouterId__",
				// are not looked up in the query and are never required.
				if (paramName.startsWith("__") && paramName.endsWith("__"))
					continue;
				// The query is parsed again into a new map, so this entry keeps the unconverted
				// values and does not contain itself.
				if (Param.AllParams.equals(paramName)) {
					// Puts every parsed query value under the reserved key.
					resultParams.put(Param.AllParams, new HashMap<String, Object>(QueryString.parse(rawQueryList, true)));
					continue;
				}
				if (!resultParams.containsKey(paramName)) {
					if (param.isOptional()) continue;
					throw new IllegalArgumentException("lack of necessary param: " + paramName);
				}
				final Object readValue = resultParams.get(paramName);
				// A key that is present with a null value stays null; it is neither converted nor
				// rejected as missing.
				if (readValue == null) continue;
				final Object writeValue = convert(paramType, paramName, readValue);
				// The value is written back only when conversion produced a different object, so
				// pass-through values such as Lists and Maps stay the same object.
				if (writeValue != readValue) {
					resultParams.put(paramName, writeValue);
				}
			}
			return resultParams;
		}

		/**
		 * 按 paramType 转换 rawValue. rawValue 可能是:
		 * - String
		 * - List<String>
		 * - Map<String, Object>
		 * - null
		 * 类型转换失败可能会抛出异常, 通常抛出的是 IllegalArgumentException.
		 */
		@Override
		public Object convert(java.lang.reflect.Type fieldType, String fieldName, Object rawValue) {
			final Class<?> fieldClass = getRawType(fieldType);
			// String
			if (fieldType == String.class) {
				// The String branch uses toString on whatever raw value it gets, so a List arrives
				// as its list text form.
				return rawValue.toString();
			}

			// Boolean
			else if (fieldType == boolean.class || fieldType == Boolean.class) {
				// For the scalar branches, null or "" gives null, even for primitive types, so the
				// map can hold null for an int parameter.
				return !isEmpty(rawValue) ? parseBoolean(rawValue.toString()) : null;
			}

			// Integer
			else if (fieldType == int.class || fieldType == Integer.class) {
				// The value is parsed as a long and then cast to int, so values outside the int
				// range wrap; e.g. "4294967297" gives 1.
				return !isEmpty(rawValue) ? (int) parseLong(rawValue.toString()) : null;
			}

			// Long
			else if (fieldType == long.class || fieldType == Long.class) {
				return !isEmpty(rawValue) ? parseLong(rawValue.toString()) : null;
			}

			// Float
			else if (fieldType == float.class || fieldType == Float.class) {
				return !isEmpty(rawValue) ? Float.valueOf(rawValue.toString()) : null;
			}

			// Double
			else if (fieldType == double.class || fieldType == Double.class) {
				return !isEmpty(rawValue) ? Double.valueOf(rawValue.toString()) : null;
			}

			// String[]
			else if (fieldType == String[].class) {
				// All array branches need rawValue to be a List<String>; a single String here
				// throws ClassCastException.
				List<String> rawStringValue = (List<String>)rawValue;
				return rawStringValue.toArray(new String[rawStringValue.size()]);
			}

			// int[]
			else if (fieldType == int[].class) {
				List<String> rawStringValue = (List<String>)rawValue;
				int listLen = rawStringValue.size();
				int[] int_arr = new int[listLen];
				for (int i = 0; i < listLen; i++) {
					// Unlike the scalar int path, Integer.valueOf does not strip ".0", so "1.0"
					// throws here.
					int_arr[i] = Integer.valueOf(rawStringValue.get(i));
				}
				return int_arr;
			}

			// long[]
			else if (fieldType == long[].class) {
				List<String> rawStringValue = (List<String>)rawValue;
				int listLen = rawStringValue.size();
				long[] long_arr = new long[listLen];
				for (int i = 0; i < listLen; i++) {
					long_arr[i] = Long.valueOf(rawStringValue.get(i));
				}
				return long_arr;
			}

			// float[]
			else if (fieldType == float[].class) {
				List<String> rawStringValue = (List<String>)rawValue;
				int listLen = rawStringValue.size();
				float[] float_arr = new float[listLen];
				for (int i = 0; i < listLen; i++) {
					float_arr[i] = Float.valueOf(rawStringValue.get(i));
				}
				return float_arr;
			}

			// double[]
			else if (fieldType == double[].class) {
				List<String> rawStringValue = (List<String>)rawValue;
				int listLen = rawStringValue.size();
				double[] double_arr = new double[listLen];
				for (int i = 0; i < listLen; i++) {
					double_arr[i] = Double.valueOf(rawStringValue.get(i));
				}
				return double_arr;
			}

			// boolean[]
			else if (fieldType == boolean[].class) {
				List<String> rawStringValue = (List<String>)rawValue;
				int listLen = rawStringValue.size();
				boolean[] boolean_arr = new boolean[listLen];
				for (int i = 0; i < listLen; i++) {
					// Each element follows parseBoolean's rules, so one unrecognized element fails
					// the whole array.
					boolean_arr[i] = parseBoolean(rawStringValue.get(i));
				}
				return boolean_arr;
			}

			// List<>, Map<> 及其他类型: 原样返回.
			return rawValue;
		}
	}

	/**
	 * 协议解析器.
	 */
	public interface ProtocolParser {
		/**
		 * 将指定的协议解析为 RouteIntent 数组.
		 * @param protocol 该字符串为协议.
		 * @return RouteIntent 数组
		 * @throws Exception
		 */
		RouteIntent[] parse(String protocol) throws Exception;
	}

	/**
	 * Installed through setParamParser; parse must return a map keyed by parameter name with
	 * values already converted to the declared types.
	 */
	public interface ParamParser {
		/**
		 * 将指定的从通信协议解析出来的参数原始数据转换为实际的参数数据.
		 * @param method 方法.
		 * @param rawQueryList Url 参数, 形如 "name=foo&age=33&gender=male" 解析为 ["name", "foo", "age", "33", "gender", "male"]. */
		Map<String, Object> parse(MethodInfo method, List<String> rawQueryList) throws Exception;

		/**
		 * @param fieldType 原始类型
		 * @param fieldName 字段名称
		 * @param rawValue 原始值
		 * @return 转换后的值.
		 * @throws Exception
		 */
		Object convert(java.lang.reflect.Type fieldType, String fieldName, Object rawValue) throws Exception;
	}


	//---------------------------------------------------------------------------------
	// 请求码相关功能.
	//---------------------------------------------------------------------------------

	public interface RequestCodeGenerator {
		/** 指定的模块执行跳转时使用的 requestCode. */
		int requestCodeOf(MethodInfo method);
		/** 指定的模块跳转时产生的 requestCode 是否是稳定的, 可以作为key使用. */
		boolean isStableRequestCode();
	}

	//---------------------------------------------------------------------------------
	// Callback
	//---------------------------------------------------------------------------------

	public static Callback removeCallback(int requestCode) {
		return CallbackManager.removeCallback(requestCode);
	}

	public static Callback invokeCallback(int requestCode, Map<?, ?> result) {
		// Removes the callback by default, so a callback registered under a request code fires at
		// most once.
		return invokeCallback(requestCode, result, true);
	}

	/**
	 * With needRemove false, the callback stays registered and can receive more results; an
	 * unknown request code returns null and does nothing.
	 */
	public static Callback invokeCallback(int requestCode, Map<?, ?> result, boolean needRemove) {
		Callback callback = needRemove ? CallbackManager.removeCallback(requestCode)
				: CallbackManager.getCallback(requestCode);
		if(callback != null) {
			callback.onResult((Map) result);
		}
		return callback;
	}

	// Callback 管理器.
	static class CallbackManager {
		/**
		 * SparseArray is not synchronized, so every access below takes the CallbackManager class
		 * lock.
		 */
		private static final SparseArray<Callback> sCallbackMap
				= new SparseArray<>();

		static void addCallback(int requestCode, Callback callback) {
			synchronized (CallbackManager.class) {
				// append with a key that already exists replaces the older callback, so a request
				// code that is reused drops the earlier registration.
				sCallbackMap.append(requestCode, callback);
			}
		}

		static Callback getCallback(int requestCode) {
			synchronized (CallbackManager.class) {
				return sCallbackMap.get(requestCode);
			}
		}

		static Callback removeCallback(int requestCode) {
			synchronized (CallbackManager.class) {
				// The lookup and the removal happen under one lock, so two removers cannot both
				// receive the same callback.
				int order = sCallbackMap.indexOfKey(requestCode);
				if(order >= 0) {
					Callback callback = sCallbackMap.valueAt(order);
					sCallbackMap.removeAt(order);
					return callback;
				}
			}
			return null;
		}
	}

	//---------------------------------------------------------------------------------
	// 特殊参数.
	//---------------------------------------------------------------------------------
	public @interface Param {
		/** 上下文参数: Context 类型且没有名称. */
		String Context = null;
		/** 请求码参数名. */
		String RequestCode = "__RouterId__";
		/** 全部参数的参数名. */
		String AllParams = "_AllParams_";
	}

}

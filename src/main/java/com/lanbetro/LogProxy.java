/*
 * Routes SDK log messages to SdkHelper and, for the exception variants, also to AppInfoStore. The
 * class also serves as a dynamic-proxy handler that logs each method name before forwarding the
 * call to a wrapped target. debug, info and warn all go through logAt, which ignores its level;
 * only the exception variants filter by the shared static logLevel.
 */
package com.lanbetro;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LogProxy
	implements InvocationHandler
{
	private static final String tag = LogProxy.class.getSimpleName();
	private Object target;
	public static int logLevel = 1;

	public LogProxy(Object target) {
		this.target = target;
	}

	public static void raiseLogLevel() {
		logLevel = 2;
	}

	/**
	 * The level argument is not consulted, so debug, info and warn all log unconditionally.
	 */
	public static void logAt(int level, String tag, String msg) {
		SdkHelper.logMessage(tag, msg);
	}

	public static void logAtWithException(int level, String tag, String msg, Exception e) {
		// Levels below logLevel are dropped: with the default 1, level 0 is skipped, and after
		// raiseLogLevel only level 2 passes. Only level 2 hands the exception to logError.
		if (level < logLevel)
			return;
		switch (level) {
			case 0:
				SdkHelper.logMessage(tag, msg);
				AppInfoStore.save(tag,msg);
				return;

			case 1:
				SdkHelper.logMessage(tag, msg);
				AppInfoStore.save(tag,msg);
				return;

			case 2:
				SdkHelper.logError(tag, msg, e);
				AppInfoStore.save(tag,msg);
				return;
			}
			SdkHelper.logMessage(tag, msg);
			AppInfoStore.save(tag,msg);
	}

	public static void debug(String tag, String msg)
	{
		logAt(0, tag, msg);
	}

	public static void info(String tag, String msg) {
		logAt(1, tag, msg);
	}

	public static void infoWithException(String tag, String msg, Exception e) {
		logAtWithException(1, tag, msg, e);
	}

	public static void warn(String tag, String msg) {
		logAt(2, tag, msg);
	}

	public static void errorWithException(String tag, String msg, Exception e) {
		logAtWithException(2, tag, msg, e);
	}

	/**
	 * Each exception from the reflective call is printed and swallowed, so the handler then
	 * returns null.
	 */
	public Object invoke(Object proxy, Method method, Object[] args)
	{
		Object result = null;
		logAt(2, "PurchaseListener", method.getName());
		try {
			result = method.invoke(this.target, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return result;
	}
}

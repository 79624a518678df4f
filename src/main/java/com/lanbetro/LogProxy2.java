/*
 * Reads a log threshold of 0, 1 or 2 from a config file on external storage into the shared static
 * logLevel, and sends every message at or above that threshold to both DebugLog and FileLogWriter.
 * The four level helpers and the reflection handler all go through the two log overloads. As an
 * InvocationHandler it logs each intercepted method name at level 2, then forwards the call to the
 * wrapped delegate. Until loadLogLevel runs, logLevel keeps its initial 1, which drops logInfo
 * messages.
 */
package com.lanbetro;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 日志管理方法类
 * <ul>
 * <li>外部存储根目录下的 InAppBillingLibrary/IAPConfig 为配置文件，内容为日志级别 0、1 或 2</li>
 * </ul>
 * 
 */
public class LogProxy2 implements InvocationHandler {
	/**
	 * Target that invoke forwards every call to; the no-argument constructor leaves it null.
	 */
	private Object delegate;

	/**
	 * Shared threshold read by both log overloads; loadLogLevel only stores 0, 1 or 2, but the
	 * field is public and can be assigned any value directly.
	 */
	static public int logLevel = 1;

	private static final String TAG = LogProxy2.class.getSimpleName();

	public LogProxy2() {
	}

	public LogProxy2(Object delegate) {
		this.delegate = delegate;
	}

	/**
	 * Falls back to 1 on a missing file, a read error, a non-numeric value or a number outside 0
	 * to 2, so the level is always left at a valid value after this call.
	 */
	public static void loadLogLevel() {
		String filePath = Environment.getExternalStorageDirectory()
				+ "/InAppBillingLibrary/IAPConfig";
		File fi = new File(filePath);
		String value = "";
		if (!fi.exists()) {
			logLevel = 1;
			return;
		}
		try {
			// 读取配置文件
			FileInputStream stream = new FileInputStream(fi);
			if (stream != null) {
				InputStreamReader r = new InputStreamReader(stream);
				BufferedReader br = new BufferedReader(r);
				String line = null;
				// Lines are joined with no separator, so a file holding "1" and "0" on two lines
				// parses as 10 and falls to the default 1.
				while ((line = br.readLine()) != null) {
					value += line;
				}
				stream.close();
			}
		} catch (FileNotFoundException e) {
			logLevel = 1;
			return;
		} catch (IOException e) {
			logLevel = 1;
			return;
		}
		int level;
		try {
			// trim() removes a trailing newline or spaces, so " 2 " parses as 2.
			level = Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			level = 1;
		}
		switch (level) {
		case 0:
			logLevel = 0;
			break;
		case 1:
			logLevel = 1;
			break;
		case 2:
			logLevel = 2;
			break;
		default:
			logLevel = 1;
			break;
		}
	}

	/**
	 * 日志规则输出方法：输出到控制台和日志文件，低于当前日志级别的日志不输出
	 * @param level
	 *            日志级别
	 * @param logLable
	 *            日志标签
	 * @param logContent
	 *            日志内容
	 */
	public static void log(int level, String logLable, String logContent) {
		// With logLevel 1, logInfo (level 0) is dropped while logDebug (1), logWarn and logError
		// (2) pass.
		if (level < logLevel)
			return;
		// Every branch does the same thing, writing to the console log and the log file.
		switch (level) {
		case 0:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		case 1:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		case 2:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		default:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		}
	}

	/**
	 * 日志规则输出方法：输出到控制台和日志文件，低于当前日志级别的日志不输出
	 * @param level
	 *            日志级别
	 * @param logLable
	 *            日志标签
	 * @param logContent
	 *            日志内容
	 * @param e
	 *            需要打印堆栈信息的异常
	 */
	public static void log(int level, String logLable, String logContent,
			Exception e) {
		if (level < logLevel)
			return;
		// Only level 2 hands the exception to DebugLog.logError for its stack trace; the file copy
		// never includes the exception.
		switch (level) {
		case 0:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		case 1:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		case 2:
			DebugLog.logError(logLable, logContent, e);
			FileLogWriter.write(logLable, logContent);
			break;
		default:
			DebugLog.logMessage(logLable, logContent);
			FileLogWriter.write(logLable, logContent);
			break;
		}
	}

	/**
	 * Fixed levels: info 0, debug 1, warn and error 2, so setting the config to 2 keeps only
	 * warnings and errors.
	 */
	public static void logInfo(String logLable, String logContent) {
		log(0, logLable, logContent);
	}

	public static void logError(String logLable, String logContent,
			Exception e) {
		log(2, logLable, logContent, e);
	}

	public static void logDebug(String logLable, String logContent) {
		log(1, logLable, logContent);
	}

	public static void logWarn(String logLable, String logContent) {
		log(2, logLable, logContent);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		log(2, "PurchaseListener", method.getName());
		Object result = null;
		try {
			result = method.invoke(delegate, args);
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

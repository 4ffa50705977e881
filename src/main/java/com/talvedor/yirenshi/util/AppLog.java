/*
 * Android logcat wrappers that write under one shared tag and, except warnTagged, prefix each
 * message with the calling class and method found by callerLocation. The public enabled flag is
 * checked on every call, so setting it to false silences all output from these methods.
 */
package com.talvedor.yirenshi.util;

import android.util.Log;

/**
 * Description : 日志Manager
 * <br/>1. [Log] [日志]
 */
public class AppLog {
	protected static final String TAG = "yirenshi";
	public static boolean enabled = true;

	public static void verbose(String message) {
		if (enabled) {
			Log.v(TAG, callerLocation(message));
		}
	}
	
	/**
	 * Uses the caller's own tag and sends the message unchanged, without the caller prefix.
	 */
	public static void warnTagged(String tag, String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

	public static void verbose(String message, Throwable e) {
		if (enabled) {
			Log.v(TAG, callerLocation(message), e);
		}
	}

	public static void warnThrowable(Throwable e) {
		if (enabled) {
			// The empty message leaves only the prefix, such as "com.x.Foo.bar(): ", followed by
			// the throwable's stack trace.
			Log.w(TAG, callerLocation(""), e);
		}
	}

	public static void debug(String message) {
		if (enabled) {
			Log.d(TAG, callerLocation(message));
		}
	}

	public static void debug(String message, Throwable e) {
		if (enabled) {
			Log.d(TAG, callerLocation(message), e);
		}
	}

	public static void info(String message) {
		if (enabled) {
			Log.i(TAG, callerLocation(message));
		}
	}

	public static void info(String message, Throwable e) {
		if (enabled) {
			Log.i(TAG, callerLocation(message), e);
		}
	}

	public static void error(String message) {
		if (enabled) {
			Log.e(TAG, callerLocation(message));
		}
	}
	
	public static void warn(String message, Throwable e) {
		if (enabled) {
			Log.w(TAG, callerLocation(message), e);
		}
	}

	public static void warn(String message) {
		if (enabled) {
			Log.w(TAG, callerLocation(message));
		}
	}

	public static void error(String message, Throwable e) {
		if (enabled) {
			Log.e(TAG, callerLocation(message), e);
		}
	}

	// 在消息前加上调用者的类名和方法名
	protected static String callerLocation(String message) {
		// Index 2 skips frame 0 (this method) and frame 1 (the public wrapper, such as debug) to
		// reach the wrapper's caller. Calling this directly, or through an extra layer, names a
		// different frame. Example: Foo.bar calling debug("x") logs "com.x.Foo.bar(): x".
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ message;
	}
}

/*
 * Static logging calls take a tag and a String, JSONObject, Boolean or Integer message. Every
 * method body is empty, so each call returns at once and writes nothing.
 */
package com.gartetro.waghbakri.common;

import org.json.JSONObject;

/** Logging facade; all output is currently disabled. */
public class Logg {
	private static boolean isLog = true;

	public static void e(String tag, String msg) {
	}

	public static void e(String tag, JSONObject jsonObject) {
	}

	public static void d(String tag, String msg) {
	}

	public static void e(String tag, Boolean msg) {
	}

	public static void e(String tag, Integer msg) {
	}

	public static void i(String tag, String msg) {
	}

	public static void v(String tag, String msg) {
	}
}

/*
 * True when the os.name property starts with "windows", in any case.
 */
package br.zul.zwork2.util;

public class ZOSUtils {

	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

}

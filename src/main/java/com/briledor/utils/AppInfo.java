/*
 * Holds one public, mutable static string naming the application.
 */
package com.briledor.utils;

public class AppInfo {

    public static String appName = "Example Media Studio";
}

/*
 * Shared string constants: the scheme and host that mark the app's own deep links, the path
 * segments used in such links, and a key named url.
 */
package app.utils;

public class Constants {

    //Scheme Links 
    public static String appSegment = "app";
    public static String mehndiSegment = "mehndi";
    public static String homePath = "/home";
    public static String categoryPath = "/category";
    public static String adPath = "/ad";
    public static String updatePath = "/update";
    public static String inAppWebPath = "/inapp-web";

    //Web Url Key
    public static  String urlKey = "url";
}

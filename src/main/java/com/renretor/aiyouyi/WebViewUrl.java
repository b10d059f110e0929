package com.renretor.aiyouyi;

/**
 * Non-final, but ApiInterface.HOST copies it once at interface initialization, so later
 * reassignment never changes the API base URL.
 * The system property aiyouyi.host, when set, replaces the default: tests and the README point
 * it at the backend stand-in (stubs/server).
 */
public class WebViewUrl {
    public static String url = System.getProperty("aiyouyi.host", "https://app.shopguide.example/");
}

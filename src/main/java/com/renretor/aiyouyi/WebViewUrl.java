package com.renretor.aiyouyi;

/**
 * Non-final, but ApiInterface.HOST copies it once at interface initialization, so later
 * reassignment never changes the API base URL.
 */
public class WebViewUrl {
    public static String url = "https://app.shopguide.example/";
}

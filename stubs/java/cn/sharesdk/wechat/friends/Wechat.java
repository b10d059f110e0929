// Stand-in for ShareSDK's Wechat platform class, written from the app's callers.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

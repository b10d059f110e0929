// Stand-in for ShareSDK's QQ platform class, written from the app's callers.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

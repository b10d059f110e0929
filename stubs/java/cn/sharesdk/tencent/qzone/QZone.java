// Stand-in for ShareSDK's QZone platform class, written from the app's callers.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}

package com.renretor.aiyouyi.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    private static int emojiCount = 28;

    private static ArrayList<Bitmap> emojis;

    /**
     * Each name is loaded as the asset emojis/<name>.png by getImage. The list is public and can
     * be changed at runtime.
     */
    public static final ArrayList<String> emojiNameArray = new ArrayList<String>();
    static {
        emojiNameArray.add("joy");
        emojiNameArray.add("smiley");
        emojiNameArray.add("smile");
        emojiNameArray.add("sweat_smile");
        emojiNameArray.add("laughing");
        emojiNameArray.add("innocent");
        emojiNameArray.add("smiling_imp");
        emojiNameArray.add("imp");
        emojiNameArray.add("wink");
        emojiNameArray.add("blush");
        emojiNameArray.add("relaxed");
        emojiNameArray.add("yum");
        emojiNameArray.add("relieved");
        emojiNameArray.add("heart_eyes");
        emojiNameArray.add("sunglasses");
        emojiNameArray.add("smirk");
        emojiNameArray.add("neutral_face");
        emojiNameArray.add("expressionless");
        emojiNameArray.add("unamused");
        emojiNameArray.add("sweat");
        emojiNameArray.add("pensive");
    }

    /**
     * 从Assets中读取图片
     */
    public static Bitmap getImage(Context mContext,String path) {
        //从assets中读取图片
        AssetManager aManager = mContext.getAssets();
        InputStream in = null;
        Bitmap bmp = null;
        try {
            in = aManager.open("emojis/" + path+".png");
            bmp = BitmapFactory.decodeStream(in, null, null);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the asset is missing or cannot be decoded, so callers must check.
        return bmp;
    }

    /**
     *解析字符串，将Emoji表情替换
     */
    public static SpannableString demojizedText(Context mContext, String text){
        SpannableString spannableStr = new SpannableString(text);
        // Matches a colon and one or more non-colon characters that a colon follows; that colon is
        // left for the next match, so a stray colon before ":smile:" does not take its opening one.
        Pattern pattern = Pattern.compile("(\\:[^\\:]+)(?=\\:)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // Strips the colon, so ":heart_eyes" becomes "heart_eyes". An unknown name gives a
            // null bitmap, and that text stays as typed.
            Bitmap bmp = getImage(mContext,matcher.group().replaceAll(":", ""));
            if(bmp != null){
                Drawable drawable = new BitmapDrawable(mContext.getResources(), bmp);
                // The span runs from the match's start to past its closing colon, so the colons are
                // covered by the image as well.
                drawableInsert(spannableStr, drawable,  matcher.start(), matcher.end() + 1);
            }
        }
        return spannableStr;
    }

    /**
     * 插入表情图片
     */
    public static SpannableString drawableInsert(SpannableString spannableString, Drawable drawable, int start, int end){
        //作用  此行代码决定了表情显示出来是多大
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge is not absorbed into the image span.
        // The same SpannableString is changed in place and returned.
        spannableString.setSpan(imageSpan ,start,  end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }




}

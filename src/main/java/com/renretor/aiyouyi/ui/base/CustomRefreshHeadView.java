/*
 * Header view shown above a list during pull-to-refresh, built the same way as the load-more
 * footer. The parent class inflates the shared layout, and the constructors find its image and
 * text, load a frame animation and set the label "释放刷新". As the swipe layout calls the trigger
 * methods, onRefresh shows "正在刷新" and starts the animation, onComplete shows "刷新成功" and stops it,
 * and onMove restores the first label. onPrepare, onRelease and onReset change nothing, so the
 * label stays as the last of onRefresh, onMove or onComplete left it.
 */
package com.renretor.aiyouyi.ui.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class CustomRefreshHeadView extends MyRefreshLoadingView implements SwipeRefreshTrigger, SwipeTrigger {

    private ImageView mImageView;
    private AnimationDrawable animationDrawable;
    private TextView mTextView;

    public CustomRefreshHeadView(Context context) {
        super(context);
        // Must follow super(), since the child views exist only once the parent constructor has
        // inflated refresh_loading_layout1. The cast on the drawable further down needs
        // anim_refresh_loading to be a frame animation.
        mImageView = (ImageView)findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable)mImageView.getDrawable();
        mTextView = (TextView)findViewById(R.id.anim_textView);
        mTextView.setText("释放刷新");
    }

    /**
     * Same setup as the other two constructors; a change to one has to be repeated in all three.
     */
    public CustomRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = (ImageView)findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable)mImageView.getDrawable();
        mTextView = (TextView)findViewById(R.id.anim_textView);
        mTextView.setText("释放刷新");
    }

    public CustomRefreshHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageView = (ImageView)findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable)mImageView.getDrawable();
        mTextView = (TextView)findViewById(R.id.anim_textView);
        mTextView.setText("释放刷新");
    }

    @Override
    public void onRefresh() {
        mTextView.setText("正在刷新");
        animationDrawable.start();
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Runs on every move. The text goes back to 释放刷新 unless the refresh is complete, so 刷新成功
     * stays while the header scrolls back.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            mTextView.setText("释放刷新");
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        mTextView.setText("刷新成功");
        animationDrawable.stop();
        // stop() keeps the current frame visible; clearAnimation() affects only a view Animation
        // on this layout.
        clearAnimation();
    }

    @Override
    public void onReset() {

    }
}

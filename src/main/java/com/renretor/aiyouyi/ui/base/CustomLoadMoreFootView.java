/*
 * Footer view shown under a list while more items load, built on the layout its parent class
 * inflates. The constructors put a frame animation into the image and label the text "加载更多", and
 * the swipe layout's trigger calls then switch it between states. onLoadMore shows "正在加载" and
 * starts animationDrawable, and onComplete shows "加载完成" and stops it. The label and the moving
 * image therefore change together, and onPrepare and onRelease put the first label back.
 */
package com.renretor.aiyouyi.ui.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class CustomLoadMoreFootView extends MyRefreshLoadingView implements SwipeLoadMoreTrigger, SwipeTrigger {

    private ImageView mImageView;
    private AnimationDrawable animationDrawable;
    private TextView mTextView;

    public CustomLoadMoreFootView(Context context) {
        super(context);
        // This lookup works only because super() has already inflated refresh_loading_layout1 into
        // this view. The cast on the drawable below also needs anim_refresh_loading to be a frame
        // animation, or it throws ClassCastException.
        mImageView = (ImageView) findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        mTextView = (TextView) findViewById(R.id.anim_textView);
        mTextView.setText("加载更多");
    }

    /**
     * Same setup as the other two constructors, so any change has to be made in all three.
     */
    public CustomLoadMoreFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = (ImageView) findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        mTextView = (TextView) findViewById(R.id.anim_textView);
        mTextView.setText("加载更多");
    }

    public CustomLoadMoreFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = (ImageView) findViewById(R.id.anim_imageView);
        mImageView.setImageResource(R.drawable.anim_refresh_loading);
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getDimensionPixelOffset(R.dimen.dp_8),getResources().getDimensionPixelOffset(R.dimen.dp_8));
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        mTextView = (TextView) findViewById(R.id.anim_textView);
        mTextView.setText("加载更多");
    }


    @Override
    public void onLoadMore() {
        mTextView.setText("正在加载");
        // AnimationDrawable.start has no effect while the animation is already running, so a
        // repeated onLoadMore does not restart it.
        animationDrawable.start();
    }

    @Override
    public void onPrepare() {
        mTextView.setText("加载更多");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {
        mTextView.setText("加载更多");
    }

    @Override
    public void onComplete() {
        mTextView.setText("加载完成");
        // stop() leaves the current frame on screen; clearAnimation() only clears a view Animation
        // set on this layout, not the frame animation.
        animationDrawable.stop();
        clearAnimation();
    }

    @Override
    public void onReset() {

    }
}

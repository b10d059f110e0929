/*
 * Splash screen that fades in a start image, asks for an optional poster after 1.5 seconds and
 * moves on to MainActivity after 5 seconds, or sooner if the skip text is tapped. A handler on the
 * main thread runs both delayed runnables. nextState records a skip tap so the timed runnable does
 * not open MainActivity again. A returned poster is loaded with Glide, and a tap on it opens
 * PosterViewActivity with the poster's link in place of the main screen. onDestroy removes both
 * runnables and unsubscribes any poster request still in flight.
 */
package com.renretor.aiyouyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.StartPosterEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */

public class StartActivity extends Activity {
    private TextView next;
    private ImageView poster;
    private ImageView startview;
    private List<StartPosterEntity.ItemsBean> startPoster = new ArrayList<>();
    /**
     * Set only by the skip tap; mRunnable checks it so the 5-second timer does nothing after the
     * user has already moved on.
     */
    private boolean nextState = false;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!nextState) {
                toNestActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        next = (TextView) findViewById(R.id.tv_start_next);
        poster = (ImageView) findViewById(R.id.iv_start_poster);
        startview = (ImageView) findViewById(R.id.iv_start_startview);

        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

        startview.startAnimation(mAnimation);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextState = true;
                toNestActivity();
            }
        });
        // Both delays count from onCreate, so a poster fetched at 1.5 s has at most about 3.5 s on
        // screen before the automatic move to MainActivity.
        mhander.postDelayed(loginposter, 1500);//延时获取数据
        mhander.postDelayed(mRunnable, 5000);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive-sticky flag exists from API 19, and the flags are applied again each time
        // the window gains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Both callbacks are removed, and a poster request under way is dropped, so that neither
        // the advance nor the poster runs after this activity is destroyed.
        mhander.removeCallbacks(mRunnable);
        mhander.removeCallbacks(loginposter);
        if (posterSubscription != null) {
            posterSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void toNestActivity() {
        // finish() after starting the main screen removes the splash from the back stack, so Back
        // does not return to it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created during field initialisation on the main thread, so the posted runnables run on the
     * main thread, where views may be touched.
     */
    private Handler mhander = new Handler() {
    };
    private Runnable loginposter = new Runnable() {
        @Override
        public void run() {
            StartPosterResquse();
        }
    };

    /**
     * Kept only so onDestroy can drop a request that is still running.
     */
    private Subscription posterSubscription;

    //开屏页广告
    private void StartPosterResquse() {
        posterSubscription = RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .startPoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StartPosterEntity>())
                .subscribe(new Observer<StartPosterEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored; the splash stays as it is and the 5-second timer still
                    // moves on.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final StartPosterEntity startPosterEntity) {
                        // With no poster there is nothing to show; the splash goes on.
                        if (startPosterEntity.getItems().isEmpty()) {
                            return;
                        }
                        // When the code is -1, visibility and startPoster are left unchanged, yet
                        // the first item's image and the click handler below are still set.
                        if (startPosterEntity.getRetCode() != -1) {
                            poster.setVisibility(View.VISIBLE);
                            startPoster = startPosterEntity.getItems();
                        }
                        Glide.with(StartActivity.this).load(startPosterEntity.getItems().get(0).getPhoto()).into(poster);
                        poster.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A poster with an empty link ignores taps, leaving the timer or
                                // the skip text to move on.
                                if (!TextUtils.isEmpty(startPosterEntity.getItems().get(0).getLink())) {
                                    Intent mIntent=new Intent(StartActivity.this,PosterViewActivity.class);
                                    mIntent.putExtra("weburl",startPosterEntity.getItems().get(0).getLink());
                                    mIntent.putExtra("title","广告详细页");
                                    mIntent.putExtra("posterState",true);
                                    startActivity(mIntent);
                                    // Closing the splash here means Back from the poster page does
                                    // not return to it.
                                    finish();
                                }
                            }
                        });
                    }
                });
    }

}

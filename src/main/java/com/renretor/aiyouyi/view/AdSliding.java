/*
 * A ViewPager that shows caller-supplied page views with a row of indicator dots and automatic
 * advance. start stores the dot settings and interval, installs the pages and the inner adapter,
 * and runs a main-thread Handler loop that moves one page forward every interval ms, wrapping to
 * the first page. The loop stops when the view leaves the window and restarts when it returns.
 * newData swaps the pages and then binds cached poster JSON to them by position. Every page
 * change, automatic or swiped, repaints the dots.
 */
package com.renretor.aiyouyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renretor.aiyouyi.data.model.PosterEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.WebViewActivity;
import com.renretor.aiyouyi.util.JSONUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播图
 * start 设置页面、圆点和轮播间隔；newData 换上新的页面，并按缓存的海报加载图片和点击链接。
 */
public class AdSliding extends ViewPager {

    private Activity activity;
    private List<View> views = new ArrayList<>();
    /**
     * Milliseconds between automatic advances; zero or less keeps the timer off.
     */
    private int interval;
    /**
     * Until start supplies this, buildDots creates no dots.
     */
    private LinearLayout pointGroup;
    private int dotLayoutRes;
    private int dotViewId;
    private int focusedRes;
    private int normalRes;
    /**
     * One indicator view per page, in page order.
     */
    private List<View> dots = new ArrayList<>();
    /**
     * Set by start; it keeps onAttachedToWindow from running the loop on a pager that was never
     * started.
     */
    private boolean started;

    private final AdAdapter adapter = new AdAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            // For example, at index 2 of 3 pages, (2 + 1) % 3 = 0 moves back to the first page;
            // with one page or none there is nothing to move to.
            if (views.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % views.size(), true);
            }
            // Rescheduling happens even without a move, so pages added later by newData start
            // sliding without another start call.
            handler.postDelayed(this, interval);
        }
    };

    public AdSliding(Context context) {
        super(context);
        init();
    }

    public AdSliding(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The listener is added once in init rather than in start, so repeated start calls do not
        // stack listeners.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * 开始轮播
     * @param act          用来打开广告链接
     * @param views        每页一个View
     * @param interval     自动翻页间隔（毫秒）
     * @param pointGroup   放圆点的布局
     * @param dotLayoutRes 每个圆点的布局
     * @param dotViewId    圆点布局里显示圆点的View
     * @param focusedRes   当前页圆点的背景
     * @param normalRes    其它页圆点的背景
     */
    public void start(Activity act, List<View> views, int interval, LinearLayout pointGroup,
                      int dotLayoutRes, int dotViewId, int focusedRes, int normalRes) {
        this.activity = act;
        this.interval = interval;
        this.pointGroup = pointGroup;
        this.dotLayoutRes = dotLayoutRes;
        this.dotViewId = dotViewId;
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        setPages(views);
        // Repeated calls keep the installed adapter and only swap its pages.
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
        started = true;
        // Not yet in a window (a header not yet added): onAttachedToWindow starts it.
        if (ViewCompat.isAttachedToWindow(this)) {
            startTimer();
        }
    }

    /**
     * 更新页面，并按缓存的海报加载图片、设置点击
     */
    public void newData(List<View> views) {
        // Pages are replaced first, so loadPosters binds posters to the new list.
        setPages(views);
        loadPosters();
    }

    /**
     * Replaces the pages and rebuilds the dots, so repeated calls never add duplicates.
     */
    private void setPages(List<View> newViews) {
        // The caller may pass the same list again, so it is copied before this one is cleared.
        List<View> copy = newViews == null ? new ArrayList<View>() : new ArrayList<>(newViews);
        views.clear();
        views.addAll(copy);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page.
        adapter.notifyDataSetChanged();
        buildDots();
    }

    private void buildDots() {
        dots.clear();
        // dots is emptied even when there is no group, so updateDots then has nothing to paint.
        if (pointGroup == null) return;
        pointGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < views.size(); i++) {
            // Inflating with the parent but without attaching gives the item the group's layout
            // params; it is added explicitly below.
            View item = inflater.inflate(dotLayoutRes, pointGroup, false);
            View dot = item.findViewById(dotViewId);
            // Falls back to the whole item when dotViewId is not found in it.
            dots.add(dot != null ? dot : item);
            pointGroup.addView(item);
        }
        // Highlights the current page at once, since onPageSelected fires only on later changes.
        updateDots(getCurrentItem());
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // For example, at position 1 with three dots, dot 1 gets focusedRes and dots 0 and 2
            // get normalRes.
            dots.get(i).setBackgroundResource(i == position ? focusedRes : normalRes);
        }
    }

    /**
     * 第 i 页显示第 i 个海报的图片，有链接的点击后在 WebViewActivity 中打开
     */
    private void loadPosters() {
        List<PosterEntity.ItemsBean> posters = JSONUtils.fromJson(CacheManager.getInstance().getPoster(),
                new TypeToken<List<PosterEntity.ItemsBean>>() {
                });
        // An empty or unparsable poster cache leaves the pages untouched.
        if (posters == null) return;
        // Binding stops at the shorter list, so extra pages or extra posters are ignored.
        for (int i = 0; i < views.size() && i < posters.size(); i++) {
            View page = views.get(i);
            PosterEntity.ItemsBean poster = posters.get(i);
            if (poster == null) continue;
            if (page instanceof ImageView && !TextUtils.isEmpty(poster.getPhoto())) {
                Glide.with(getContext()).load(poster.getPhoto()).into((ImageView) page);
            }
            final String link = poster.getLink();
            if (TextUtils.isEmpty(link)) {
                // Clears any listener left from earlier data, so a poster without a link does not
                // open an old one.
                page.setOnClickListener(null);
                page.setClickable(false);
            } else {
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Falls back to the view's own context when start never supplied an
                        // activity.
                        Context context = activity != null ? activity : getContext();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("weburl", link);
                        intent.putExtra("title", "广告详细页");
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    private void startTimer() {
        // Removing the pending task first keeps start, attach and reattach from running two loops
        // at once.
        handler.removeCallbacks(slideTask);
        if (started && interval > 0) {
            handler.postDelayed(slideTask, interval);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(slideTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop before detaching, so it does not keep posting while off screen.
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A page kept from the previous data may still sit in the pager.
            ViewGroup parent = (ViewGroup) view.getParent();
            // addView throws if the view still has a parent, so the page is removed from it first.
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

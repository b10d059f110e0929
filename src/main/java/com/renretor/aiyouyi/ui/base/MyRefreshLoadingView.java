/*
 * Shared base for the refresh header and load-more footer. Each constructor inflates
 * refresh_loading_layout1 straight into this RelativeLayout with attachToRoot true, so subclasses
 * can call findViewById for its children right after super().
 */
package com.renretor.aiyouyi.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renretor.aiyouyi.R;

public class MyRefreshLoadingView extends RelativeLayout {

	public MyRefreshLoadingView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.refresh_loading_layout1, this, true);
	}

	public MyRefreshLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.refresh_loading_layout1, this, true);
	}

	public MyRefreshLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.refresh_loading_layout1, this, true);
	}

}

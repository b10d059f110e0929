/*
 * Shows whether the user won a lottery activity. The caller passes a boolean "result" and an index
 * "id". initview fills title, picture and time by indexing the cached under-way list with id, and
 * picks the won or not-won icon and text from result. The introduce button reopens the detail page
 * for the same index.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.DrawEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.JSONUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawResultActivity extends BaseActivity {
    @Bind(R.id.tv_draw_result_title)
    TextView tvDrawResultTitle;
    @Bind(R.id.iv_draw_result)
    ImageView ivDrawResult;
    @Bind(R.id.iv_draw_result_state)
    ImageView ivDrawResultState;
    @Bind(R.id.tv_draw_result_state)
    TextView tvDrawResultState;
    @Bind(R.id.tv_draw_result_explain)
    TextView tvDrawResultExplain;
    @Bind(R.id.tv_draw_result_time)
    TextView tvDrawResultTime;
    /**
     * Overwritten in onCreate; a missing "result" extra counts as not won.
     */
    private Boolean result = true;
    /**
     * Index into the cached under-way list; it is -1 when the caller sends no "id" extra.
     */
    private int id = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = getIntent().getBooleanExtra("result", false);
        id = getIntent().getIntExtra("id", -1);
        initview();
    }

    /**
     * Title, picture and time come from the cached under-way list at id, the won or not-won state
     * from result.
     */
    private void initview() {
        String submitResult = CacheManager.getInstance().getDrawing();
        if (!TextUtils.isEmpty(submitResult)) {
            List<DrawEntity.ItemsBean> Result = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
            });
            tvDrawResultTitle.setText(Result.get(id).getTitle());
            // Glide loads the photo asynchronously into the image view, and the request is tied to
            // this activity's lifecycle.
            Glide.with(mActivity).load(Result.get(id).getPhoto()).into(ivDrawResult);
            tvDrawResultTime.setText("活动时间：" + Result.get(id).getStart_date());
        }
        if (result) {
            ivDrawResultState.setImageResource(R.drawable.ic_collected);
            tvDrawResultState.setText("恭喜您，中奖了！");
        } else {
            ivDrawResultState.setImageResource(R.drawable.ic_not_collect);
            tvDrawResultState.setText("很遗憾，您没有中奖");
        }
    }

    @OnClick({R.id.back_alter_name, R.id.bt_draw_result_introduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_alter_name:
                finish();
                break;
            case R.id.bt_draw_result_introduce:
                Intent intent = new Intent(mActivity, DrawDetailActivity.class);
                intent.putExtra("posion", id);
                // The index goes out under the "posion" key that DrawDetailActivity reads,
                // together with isDraw set to true. This screen is not finished, so pressing back
                // returns here.
                intent.putExtra("isDraw", true);
                startActivity(intent);
                break;
        }
    }
}

package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.ui.base.BaseActivity;

/**
 * Result screen for one draw. Its button opens DrawDetailActivity with the same index as "posion",
 * plus isDraw=true.
 */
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
    private Boolean result = true;
    private int id = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the field's default of true: a missing "result" extra reads as false.
        result = getIntent().getBooleanExtra("result", false);
        // Is -1 when "id" is missing, and is forwarded unchanged as "posion".
        id = getIntent().getIntExtra("id", -1);
        initview();
    }

    private void initview() {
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
                intent.putExtra("isDraw", true);
                startActivity(intent);
                break;
        }
    }
}

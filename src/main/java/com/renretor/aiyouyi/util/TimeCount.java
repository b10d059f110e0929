/*
 * A countdown tied to one button: ticks lock the button and show the remaining seconds, and
 * finishing restores its background, text and clickability. Nothing happens until the caller calls
 * start().
 */
package com.renretor.aiyouyi.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.renretor.aiyouyi.R;

/**
 * 验证码按钮的倒计时。onTick 锁住按钮并显示剩余秒数，onFinish 恢复按钮
 */
public class TimeCount extends CountDownTimer {

    private Button button;

    public TimeCount(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.button = button;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        button.setBackgroundResource(R.drawable.vertify_btn_bg);
        button.setText("获取验证码");
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        button.setClickable(false);
        button.setBackgroundResource(R.color.infoColor);
        // Integer division truncates, so 59,950 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }
}

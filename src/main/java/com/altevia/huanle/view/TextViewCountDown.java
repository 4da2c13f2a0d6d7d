/*
 * Counts down from a given number of milliseconds in one-second ticks. It forwards each tick, as
 * whole seconds left, and the end of the count to optional listeners once start is called.
 */
package com.altevia.huanle.view;

import android.os.CountDownTimer;

public class TextViewCountDown extends CountDownTimer {
    private OnCountDownListener countDownListener;
    private OnCountDownFinishListener finishListener;

    public TextViewCountDown(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left reports 4. A value of zero or below
        // reports 0.
        long lastTime = 0;
        if (millisUntilFinished > 0) {
            lastTime = millisUntilFinished / 1000;
        }
        
        if (countDownListener != null) {
            countDownListener.onCountDown(lastTime);
        }
    }

    @Override
    public void onFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
    
    public void setOnCountDownFinish(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }
    
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.countDownListener = listener;
    }

    public interface OnCountDownListener {
        public void onCountDown(long lastSecondNo);
    }
    
    public interface OnCountDownFinishListener {
        public void onFinish();
    }
}

package com.altevia.huanle.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;

import com.altevia.huanle.R;

/**
 * Verification-code countdown. With a button, the button stays disabled and shows the seconds
 * left; at the end it is handed back to the TimeOutChangeMode listener, or re-enabled as a blue
 * "重新获取" button when none is set. With a handler, the end sends MSG_TIME_OUT to it.
 */
public class AuthCodeCountDown extends CountDownTimer {
    /**
     * Message sent to the handler when the countdown ends.
     */
    public static final int MSG_TIME_OUT = 5000;

    private Button button;
    private Handler handler;
    private TimeOutChangeMode timeOutChangeMode;
    private OnTimeButtonMode onTimeButtonMode;

    /**
     * @param millisInFuture total time; ticks every second
     * @param button         the button showing the countdown, may be null
     * @param context        the screen owning the button
     * @param handler        gets MSG_TIME_OUT at the end, may be null
     */
    public AuthCodeCountDown(long millisInFuture, Button button, Context context, Handler handler) {
        super(millisInFuture, 1000);
        this.button = button;
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
            button.setText((millisUntilFinished / 1000) + "s");
            if (onTimeButtonMode != null) {
                onTimeButtonMode.timeButtonMode(button);
            }
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            if (timeOutChangeMode != null) {
                timeOutChangeMode.changeMode(button);
            } else {
                button.setText("重新获取");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.btn_blue_selector);
                button.setTextColor(0xffffffff);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_TIME_OUT);
        }
    }

    public void setTimeOutChangeModeListener(TimeOutChangeMode timeOutChangeMode) {
        this.timeOutChangeMode = timeOutChangeMode;
    }

    public void setOnTimeButtonMode(OnTimeButtonMode onTimeButtonMode) {
        this.onTimeButtonMode = onTimeButtonMode;
    }

    /**
     * Restyles the button when the countdown ends.
     */
    public interface TimeOutChangeMode {
        void changeMode(Button button);
    }

    /**
     * Restyles the button on every tick.
     */
    public interface OnTimeButtonMode {
        void timeButtonMode(Button button);
    }
}

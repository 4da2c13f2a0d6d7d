/*
 * Shows the user's credit score as an animated dial with a counting number, a level label and a
 * text colour. onResume parses the score, raises it to at least 350 and turns it into a dial angle
 * with scoreToAngle. It then animates the dial's "current" property up to that angle. Each frame
 * maps the angle back to a score for the number and calls updateLevel. updateLevel sets the label
 * and shifts the number's colour through the greenChannel and blueChannel fields, which keep their
 * values across frames.
 */
package com.altevia.huanle.my;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.view.DashBoradViewModify;

public class CreditScoreActivity extends BaseActicity implements View.OnClickListener{
    @Bind(R.id.tv_score)
    TextView tvScore;// 分数
    @Bind(R.id.dashBoradView)
    DashBoradViewModify dashBoradView;
    @Bind(R.id.tv_level)
    TextView tvLevel;// 等级
    @Bind(R.id.tv_time)
    TextView tvTime;// 评估时间
    @Bind(R.id.btn_open_credit_life)
    Button btnOpenCreditLife;
    /**
     * Holds the target score after parsing and clamping; the animation listener reads it through
     * the outer instance.
     */
    private int score;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_score_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(null, "卡卡信用分");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnOpenCreditLife.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Piecewise linear map from score to dial angle with breakpoints at 500, 550, 650, 700 and
     * 750. Example: 600 gives (50*50/110)+90 ≈ 112.7, and 520 gives (20*50/53)+40 ≈ 58.9. Anything
     * at or below 350 gives 0, and above 750 the angle grows by only 0.002 per point, so 850 gives
     * 216.2.
     */
    private float scoreToAngle(float score) {
        if(score <= 350) {
            return 0;
        } else if(score <=500) {
            return (score - 350) * 40/155;
        } else if(score <= 550) {
            return (score - 500) * 50/53 + 40;
        } else if(score <= 650) {
            return (score - 550) * 50/110 + 90;
        } else if(score <= 700) {
            return (score - 650) * 50/50 + 140;
        } else if(score <= 750) {
            // [700,750] (angle: 190~216)
            return (score - 700) * 26/50 + 190;
        } else {
            return (score - 750) * 2/1000 + 216;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the screen when there is no user info or no score, and the return skips all the
        // parsing and animation below.
        if (userInfo==null||TextUtils.isEmpty(userInfo.getCreditScore())) {
            finish();
            return;
        }
        tvTime.setText(userInfo.getAppraisalTime()==null?"":"评估时间：" + userInfo.getAppraisalTime());
        try {
            // A whole-number string parses directly. A decimal string such as "612.6" falls back
            // to parseDouble and rounds to 613. A string that is neither still throws
            // NumberFormatException from parseDouble.
            score = Integer.parseInt(userInfo.getCreditScore());
        } catch (NumberFormatException e) {
            score = (int)Math.round(Double.parseDouble(userInfo.getCreditScore()));
        }
        // Clamping keeps the start at a dial angle of 0 and keeps the duration non-negative: the
        // duration is (score-350)*8 ms, so 650 animates for 2400 ms and 350 for 0 ms.
        if(score < 350) {
            score = 350;
        }
        float angle = scoreToAngle(score);
        ObjectAnimator animator = ObjectAnimator.ofFloat(dashBoradView, "current", angle);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.setDuration((score-350)*8);
        animator.start();

        // The listener is added after start(), but it still receives every frame after this call.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Inverts the angle segments back to a score for the counting number. Example:
                // angle 112.7 falls in the 90–140 segment and gives 550 + 22.7/50*110 ≈ 600, which
                // is shown as "600".
                float angle = (Float)animation.getAnimatedValue();
                float score;
                if (angle <= 40) {
                    score = 350 + angle/40 * 155;
                } else if (angle <= 90) {
                    score = 500 + (angle-40)/50 * 53;
                } else if (angle <= 140){
                    score = 550 + (angle-90)/50 * 110;
                } else if (angle <= 190){
                    score = 650 + (angle-140)/50 * 50;
                } else if (angle <= 216){
                    score = 700 + (angle-190)/26 * 50;
                } else {
                    score = 750 + (angle-216)* 1000/2;
                }
                tvScore.setText("" + Math.round(score));
                // Passes the final target score, not this frame's score, so the level label is the
                // final one from the first frame while the colour keeps stepping on each frame.
                updateLevel(CreditScoreActivity.this.score);
            }

        });
    }

    /**
     * These are fields, not locals: they are never reset, so the colour keeps stepping across
     * frames and across later onResume calls.
     */
    int greenChannel = 0xd8;
    int blueChannel = 0;

    /**
     * The ranges do not overlap, so only one block runs for a given score. Each call steps the
     * channels further. Example: at 600, green rises by 1 and blue by 2 per frame. The colour is
     * updated only while blue is still ≤110 before its step, which is 56 frames, and it stays
     * fixed after that.
     */
    private void updateLevel(float score) {
        if(score < 500) {
            tvLevel.setText("信用较差");
            tvScore.setTextColor(Color.rgb(0xff, greenChannel, blueChannel));
        }
        if(score >= 500 && score < 550) {
            tvLevel.setText("信用一般");
            if (greenChannel <= 0xfc) {
                tvScore.setTextColor(Color.rgb(0xff, greenChannel, blueChannel));
            }
            greenChannel++;
        }
        if(score >= 550 && score < 650) {
            tvLevel.setText("信用良好");
            if (blueChannel <= 110) {
                if (greenChannel < 0xfe) {
                    tvScore.setTextColor(Color.rgb(0xf9, greenChannel, blueChannel));
                } else {
                    tvScore.setTextColor(Color.rgb(0xf9, 0xfe, blueChannel));
                }
                greenChannel++;
            }
            blueChannel = blueChannel+2;
        }
        if(score >= 650 && score < 700) {
            tvLevel.setText("信用优秀");
            if (blueChannel <= 174) {
                if (greenChannel < 0xff) {
                    tvScore.setTextColor(Color.rgb(0xfc, greenChannel, blueChannel));
                } else {
                    tvScore.setTextColor(Color.rgb(0xfc, 0xff, blueChannel));
                }
                greenChannel++;
            }

            blueChannel = blueChannel+3;
        }
        if(score >= 700) {
            tvLevel.setText("信用极好");
            if (blueChannel <= 255) {
                if (greenChannel <= 255) {
                    tvScore.setTextColor(Color.rgb(0xff, greenChannel, blueChannel));
                } else {
                    tvScore.setTextColor(Color.rgb(0xff, 0xff, blueChannel));
                }
                greenChannel++;

            }
            blueChannel = blueChannel+5;
        }
    }

}

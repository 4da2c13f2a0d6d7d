/*
 * Drives a wave view's horizontal shift. The constructor builds one endless animation once, and
 * startWave shows the wave and starts it.
 */
package com.altevia.huanle.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    private AnimatorSet animatorSet;
    private WaveView waveView;


    /**
     * The view is bound to the animator during construction, so the same view is driven for the
     * object's whole life.
     */
    public WaveAnimator(WaveView view){
        waveView = view;
        setupAnimator();
    }

    public void startWave(){
        waveView.setShowWave(true);

        if(animatorSet != null){
            animatorSet.start();
        }
    }

    private void setupAnimator(){

        List<Animator> animatorList = new ArrayList<Animator>();
        // ObjectAnimator calls the view's setWaveShiftRatio setter each frame. It moves the value
        // from 0 to 1 over 1000 ms at a constant rate, then repeats forever from 0.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }
}

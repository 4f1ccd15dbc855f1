/*
 * Gathers one ObjectAnimator per animated property of a single view through chained calls. start()
 * then plays them all at once in one AnimatorSet, whose duration and interpolator apply to every
 * one. Each property name goes to ObjectAnimator, which drives the view's matching setter, such as
 * setTranslationX.
 */
package com.lanmefen.lyrical.video.maker.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

// Plays property animations of one view together: built up by chained calls, then start()
public class ViewAnimator {
    private final View view;
    private final ArrayList<Animator> animators = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean dp;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    // the translations that follow are in dp
    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    public ViewAnimator translationX(float... x) {
        // Only translationX calls made after dp() are converted. The varargs array is scaled in
        // place, so an array the caller passes in is changed too.
        if (dp) {
            float density = view.getResources().getDisplayMetrics().density;
            for (int i = 0; i < x.length; i++) {
                x[i] *= density;
            }
        }
        return property("translationX", x);
    }

    public ViewAnimator scale(float... scale) {
        // Both axes get the same values, so the view keeps its proportions.
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public ViewAnimator alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public ViewAnimator flipHorizontal() {
        // Turns from edge-on (90 degrees) to flat, so the view appears to unfold.
        return property("rotationY", 90, 0);
    }

    public ViewAnimator flipVertical() {
        return property("rotationX", 90, 0);
    }

    public ViewAnimator duration(long duration) {
        animatorSet.setDuration(duration);
        return this;
    }

    public ViewAnimator accelerate() {
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return this;
    }

    private ViewAnimator property(String name, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    public void start() {
        // Every animator added so far starts together.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void pause() {
        animatorSet.pause();
    }

    public void resume() {
        animatorSet.resume();
    }

    public void cancel() {
        animatorSet.cancel();
    }
}

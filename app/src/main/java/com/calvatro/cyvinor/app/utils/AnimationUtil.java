package com.calvatro.cyvinor.app.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvatro.cyvinor.app.main.MainActivity;

/**
 * Add-to-cart animations: a picture flying to the main frame's cart tab, and the badge pulse.
 */
public class AnimationUtil {

    private static final int FLY_DURATION = 800;

    /**
     * A transparent full-window layer on the decor view for the flying pictures.
     */
    public static FrameLayout createAnimLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Flies a copy of the drawable from start (window position, size width x height) to the cart
     * tab of the MainActivity that owns the layer, shrinking it on the way.
     */
    public static void setAnim(final FrameLayout animLayout, Drawable drawable, int[] start, int width, int height) {
        final ImageView view = new ImageView(animLayout.getContext());
        view.setImageDrawable(drawable);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        animLayout.addView(view, lp);

        int[] end = ((MainActivity) animLayout.getContext()).getCartViewLocation();
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new TranslateAnimation(0, end[0] - start[0], 0, end[1] - start[1]));
        set.setDuration(FLY_DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        animLayout.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    /**
     * Swells the view once and back.
     */
    public static void cartScaleAnim(View view) {
        ScaleAnimation scale = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scale);
    }
}

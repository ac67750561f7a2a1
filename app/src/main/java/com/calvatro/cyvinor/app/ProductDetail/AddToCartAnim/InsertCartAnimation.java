package com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays an animation resource on a view that flies into the cart, and hides the view at its end.
 */
public class InsertCartAnimation {

    public static void startAnimationTop(Activity activity, final View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(activity, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}

/*
 * Loads an animation resource and plays it on a view. The view is made visible just before it
 * starts and hidden again when it ends.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays the fly-into-cart animation on the small cart image: shown while it runs, hidden after.
 */
public class InsertCartAnimation {

	public static void startAnimationTop(Context context, final View view, int animRes) {
		Animation anim = AnimationUtils.loadAnimation(context, animRes);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE keeps the view's space in the layout while it is hidden.
				view.setVisibility(View.INVISIBLE);
			}
		});
		// Made visible first so the animation can be seen while it plays.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	}
}

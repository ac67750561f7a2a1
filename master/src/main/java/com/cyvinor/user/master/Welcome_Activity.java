/*
 * Three images in a ViewPager, each a new ImageView added in instantiateItem and removed in
 * destroyItem. Only the last page reacts to a tap. That tap starts Loading_Activity and closes
 * this screen.
 */
package com.cyvinor.user.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Intro pages shown on the first run and after an update. A tap on the last page goes back to
 * Loading_Activity, which has stored this version and now locates the user.
 */
public class Welcome_Activity extends BaseActivity {

	/**
	 * The order here is the page order; the last entry is the page that leads on.
	 */
	private final int[] pages = { R.drawable.wel_1, R.drawable.wel_2, R.drawable.wel_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page key returned by instantiateItem is the ImageView itself, so identity is
				// the test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView img = new ImageView(Welcome_Activity.this);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setImageResource(pages[position]);
				// Only the last page gets a click listener; taps on earlier pages do nothing.
				if (position == pages.length - 1) {
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Welcome_Activity.this, Loading_Activity.class));
							// Finishing keeps the intro pages off the back stack, so Back from the
							// next screen does not come here.
							finish();
						}
					});
				}
				// The view must be added to the container here and returned, or the pager has
				// nothing to show or remove.
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}

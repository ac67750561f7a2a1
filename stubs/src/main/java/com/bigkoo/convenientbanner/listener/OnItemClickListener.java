package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for bigkoo ConvenientBanner's click listener (no registry serves it): told the index
 * of the tapped page in the list given to setPages.
 */
public interface OnItemClickListener {

	void onItemClick(int position);
}

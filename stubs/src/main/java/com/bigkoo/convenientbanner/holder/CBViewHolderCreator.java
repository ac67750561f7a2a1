package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for bigkoo ConvenientBanner's holder factory (no registry serves it): the banner asks
 * it for one Holder per page.
 */
public interface CBViewHolderCreator<H> {

	H createHolder();
}

// Stand-in for ConvenientBanner 2.0.x CBViewHolderCreator: makes one page holder per page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}

// Stand-in for ConvenientBanner 2.1.x holder.CBViewHolderCreator: names the page layout and makes
// a Holder for each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}

// Stand-in for ConvenientBanner listener.OnItemClickListener: a page was tapped (data index).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

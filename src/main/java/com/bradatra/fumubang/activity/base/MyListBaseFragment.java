/*
 * Applies the same paging rule as the list activity, for a Fragment: page advances only while
 * currentPage is below ceil(total / pageSize).
 */
package com.bradatra.fumubang.activity.base;

import androidx.fragment.app.Fragment;

public class MyListBaseFragment extends Fragment {
    protected int page = 1;
    protected int pageSize = 10;
    protected boolean isHaveMore = true;

    public void page(int total, int currentPage, int pageSize) {
        isHaveMore = currentPage < (int) Math.ceil((total+0f) /  pageSize);
        if (isHaveMore) {
            page = page + 1;
        }
    }
}

/*
 * Tracks paging for list screens: page is the next page to request and isHaveMore says whether one
 * exists.
 */
package com.bradatra.fumubang.activity.base;

public class MyListBaseActivity extends MyBaseActivity {
    protected int page = 1;
    protected int pageSize = 10;
    protected boolean isHaveMore = true;

    /**
     * Example: total 25 with page size 10 gives ceil(2.5) = 3 pages. currentPage 2 is less than 3,
     * so page advances by one; currentPage 3 leaves page unchanged and clears isHaveMore. The
     * pageSize parameter shadows the field.
     */
    public void page(int total, int currentPage, int pageSize) {
        isHaveMore = currentPage < (int) Math.ceil((total+0f) /  pageSize);
        if (isHaveMore) {
            page = page + 1;
        }
    }

    public void page(String total, String currentPage, String pagesize) {
        try {
            // Any null or non-numeric argument lands in the catch and ends paging.
            isHaveMore = Integer.parseInt(currentPage) < (int) Math.ceil((Integer.parseInt(total) +0f) /  Integer.parseInt(pagesize));
            if (isHaveMore) {
                page = page + 1;
            }
        } catch (Exception e) {
            isHaveMore = false;
        }
    }

}

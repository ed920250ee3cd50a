/*
 * Pairs one page of activity entries, reusing FamilyHotelData.ChoiceActivityBean as the element
 * type, with a pager holding total, page and page_size ints. It only stores values; any paging
 * arithmetic happens in callers.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class FamilyHotelActivityMoreData extends BaseBean {
    /**
     * Shares its element type with FamilyHotelData's choice_activity and hot_activity, so a field
     * added to ChoiceActivityBean shows up in all three lists.
     */
    private List<FamilyHotelData.ChoiceActivityBean> list;
    private PagerBean pager;

    public List<FamilyHotelData.ChoiceActivityBean> getList() {
        return list;
    }

    public void setList(List<FamilyHotelData.ChoiceActivityBean> list) {
        this.list = list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public static class PagerBean implements Serializable {
        /**
         * All three are ints that default to 0 when unset, so a caller dividing total by page_size
         * must guard against a zero page_size.
         */
        private int total;
        private int page;
        private int page_size;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }
}

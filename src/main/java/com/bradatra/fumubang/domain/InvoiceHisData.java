/*
 * Carries a BaseBean response with a page of invoice records and a paging object giving the total
 * page count. Each record holds a title, a type code with its display text, address, content,
 * creation time, deal status text, amount and taxpayer number, plus a show flag and the list of
 * orders it covers. Values are stored as set, with no parsing; the data list and paging are null
 * until set, and totalPage starts at 0.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InvoiceHisData extends BaseBean {
    private List<DataBean> data;
    private PagingBean paging;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public static class DataBean implements Serializable {
        private String title;
        /**
         * type and type_str are stored independently, so setting one does not update the other.
         */
        private String type;
        private String type_str;
        private String address;
        private String context;
        private String create_time;
        private String dealstatus_str;
        /**
         * The amount is a string; summing several records requires parsing each one first.
         */
        private String sale_money;
        private String taxpayer_num;
        /**
         * Starts false on every new record and changes only through setShow; flipping it alters
         * the record object seen by every holder of that reference.
         */
        private boolean show;
        /**
         * null until set, so a record without orders must be checked before iterating.
         */
        private List<OrderListBean> order_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDealstatus_str() {
            return dealstatus_str;
        }

        public void setDealstatus_str(String dealstatus_str) {
            this.dealstatus_str = dealstatus_str;
        }

        public String getSale_money() {
            return sale_money;
        }

        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }

        public String getTaxpayer_num() {
            return taxpayer_num;
        }

        public void setTaxpayer_num(String taxpayer_num) {
            this.taxpayer_num = taxpayer_num;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        /**
         * One order under an invoice record, given by its order_sn and title strings.
         */
        public static class OrderListBean implements Serializable {
            private String order_sn;
            private String title;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public static class PagingBean implements Serializable {
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real count of zero
         * pages.
         */
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}

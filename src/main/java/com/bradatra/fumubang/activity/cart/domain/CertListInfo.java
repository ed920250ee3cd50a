/*
 * Data holder for the traveller-list reply. The outer object wraps a single ListBean, which keeps
 * the saved travellers as IdentityInfo objects and the accepted certificate types as
 * ActivityCertTypeArrBean entries. Every class here only stores and returns what its setters are
 * given.
 */
package com.bradatra.fumubang.activity.cart.domain;

import com.bradatra.fumubang.activity.identity.IdentityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the user's traveller list: list.passengers are the saved travellers,
 * list.activity_cert_type_arr the certificate types the product accepts.
 */
public class CertListInfo implements Serializable {

    /**
     * Null until set, so a caller must check it before reading the lists.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be built without a CertListInfo instance.
     */
    public static class ListBean implements Serializable {
        /**
         * Both lists start empty, so their getters return non-null lists unless a setter is given
         * null.
         */
        private List<ActivityCertTypeArrBean> activity_cert_type_arr = new ArrayList<>();
        private List<IdentityInfo> passengers = new ArrayList<>();

        public List<ActivityCertTypeArrBean> getActivity_cert_type_arr() {
            return activity_cert_type_arr;
        }

        public void setActivity_cert_type_arr(List<ActivityCertTypeArrBean> activity_cert_type_arr) {
            this.activity_cert_type_arr = activity_cert_type_arr;
        }

        /**
         * The setter replaces the list object itself, so a list obtained earlier from
         * getPassengers no longer reflects this holder.
         */
        public List<IdentityInfo> getPassengers() {
            return passengers;
        }

        public void setPassengers(List<IdentityInfo> passengers) {
            this.passengers = passengers;
        }

        /**
         * A certificate type (cert_type, cert_name). As an entry of a traveller's certs it also
         * carries that certificate's id, holder name and number.
         */
        public static class ActivityCertTypeArrBean implements Serializable {
            /**
             * All five fields are strings, cert_no included, so leading zeros or letters in a
             * number are kept exactly as given.
             */
            private String cert_type;
            private String cert_name;
            private String id;
            private String name;
            private String cert_no;

            public String getCert_type() {
                return cert_type;
            }

            public void setCert_type(String cert_type) {
                this.cert_type = cert_type;
            }

            public String getCert_name() {
                return cert_name;
            }

            public void setCert_name(String cert_name) {
                this.cert_name = cert_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCert_no() {
                return cert_no;
            }

            public void setCert_no(String cert_no) {
                this.cert_no = cert_no;
            }
        }
    }
}

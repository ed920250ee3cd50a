/*
 * Wraps a single link string in a nested DataBean, read as getData().getUrl(), on top of whatever
 * BaseBean carries. getData() is null until setData runs, so that chain needs a check, and the
 * nested type is Serializable along with the outer one.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

/**
 * 客服链接
 */
public class KFDataResult extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

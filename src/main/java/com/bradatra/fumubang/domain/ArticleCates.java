/*
 * Wraps a single list of ArticleCate entries, held by reference and null until setArticle_cate is
 * called.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ArticleCates implements Serializable {

    private List<ArticleCate> article_cate;

    public List<ArticleCate> getArticle_cate() {
        return article_cate;
    }

    public void setArticle_cate(List<ArticleCate> article_cate) {
        this.article_cate = article_cate;
    }
}

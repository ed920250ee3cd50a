/*
 * Holds one article's display data as mutable fields with paired accessors, and has no logic of
 * its own. Ids, text, URLs and times are plain Strings stored unparsed. The booleans isOne,
 * blocktime, blockhead, blockend, isLast, isCategory and endview are flags that callers set and
 * read. Three ArticleCate slots and one Article_relative_activity hold nested related objects.
 * Because the class implements Serializable, every nested object reachable from an instance must
 * also be Serializable, or Java serialization fails with NotSerializableException.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Article implements Serializable{

    private String cate_name;
    private String news_id;
    private String banner;
    private String title;
    private String content;
    private String ctime;
    private String news_url;
    private String time;
    private boolean isOne;
    private boolean blocktime;
    private boolean blockhead;
    private boolean blockend;
    /**
     * Public, with no getter or setter, so callers read and write this field directly.
     */
    public boolean isLast;
    private boolean isCategory;
    private boolean endview;
    /**
     * Package-private, so classes in this package can bypass getIs_like and setIs_like. As a
     * primitive int it reads 0 until set.
     */
    int is_like;
    /**
     * A String, not a number, so callers must parse it before any counting or comparison.
     */
    private String like_count;
    private ArticleCate leftArticleCate;
    private Article_relative_activity activity;
    private ArticleCate rightArticleCate;
    private ArticleCate centerArticleCate;
    /**
     * Starts as an empty ArrayList, so getTag_list returns a usable list until setTag_list is
     * given null.
     */
    private List<String> tag_list = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this article.
     */
    public List<String> getTag_list() {
        return tag_list;
    }

    /**
     * Stores the reference as given. Null is accepted and replaces the default empty list.
     */
    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public void setIsCategory(boolean category) {
        isCategory = category;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    /**
     * The left, right and center slots are independent references, and each one is null until its
     * setter runs.
     */
    public ArticleCate getLeftArticleCate() {
        return leftArticleCate;
    }

    public void setLeftArticleCate(ArticleCate leftArticleCate) {
        this.leftArticleCate = leftArticleCate;
    }

    public ArticleCate getRightArticleCate() {
        return rightArticleCate;
    }

    public void setRightArticleCate(ArticleCate rightArticleCate) {
        this.rightArticleCate = rightArticleCate;
    }

    public ArticleCate getCenterArticleCate() {
        return centerArticleCate;
    }

    public void setCenterArticleCate(ArticleCate centerArticleCate) {
        this.centerArticleCate = centerArticleCate;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }


    public boolean isOne() {
        return isOne;
    }

    public void setIsOne(boolean isOne) {
        this.isOne = isOne;
    }

    public boolean isEndview() {
        return endview;
    }

    public void setEndview(boolean endview) {
        this.endview = endview;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
    /**
     * The related activity is null until set, so callers must check it before reading its fields.
     */
    public Article_relative_activity getActivity() {
        return activity;
    }

    public void setActivity(Article_relative_activity activity) {
        this.activity = activity;
    }

    public boolean isBlocktime() {
        return blocktime;
    }

    public void setBlocktime(boolean blocktime) {
        this.blocktime = blocktime;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public boolean isBlockhead() {
        return blockhead;
    }

    public void setBlockhead(boolean blockhead) {
        this.blockhead = blockhead;
    }

    public boolean isBlockend() {
        return blockend;
    }

    public void setBlockend(boolean blockend) {
        this.blockend = blockend;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

}

/*
 * Holds one shop's listing data as text fields and a list of Panorama pictures, and prints all of
 * it through toString. Every value is a String, rating, review count, hours and coordinate
 * included, so any numeric or geographic use must parse it first. Fields are package-private and
 * reached through getters and setters named after them. Nothing here validates, trims or defaults
 * a value, so each field stays null until its setter runs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ShopInfo implements Serializable {

    public List<Panorama> getFull_picture() {
        return full_picture;
    }

    public void setFull_picture(List<Panorama> full_picture) {
        this.full_picture = full_picture;
    }

    /**
     * Pairs one picture link with its title; the class adds no checks, so either value may be null
     * or empty.
     */
    public static class Panorama {

        /**
         * ShopInfo.toString prints the picture list through List.toString, which calls this method
         * once for each element. The output looks like Panorama{pic_link='a', pic_title='b'}.
         */
        @Override
        public String toString() {
            return "Panorama{" +
                    "pic_link='" + pic_link + '\'' +
                    ", pic_title='" + pic_title + '\'' +
                    '}';
        }

        public String getPic_link() {
            return pic_link;
        }

        public void setPic_link(String pic_link) {
            this.pic_link = pic_link;
        }

        public String getPic_title() {
            return pic_title;
        }

        public void setPic_title(String pic_title) {
            this.pic_title = pic_title;
        }

        String pic_link;
        String pic_title;

    }

    /**
     * Stays null until setFull_picture is called. The setter stores the caller's list reference,
     * so later changes to that list show up here.
     */
    List<Panorama> full_picture;

    public String getShop_coordinate() {
        return shop_coordinate;
    }

    public void setShop_coordinate(String shop_coordinate) {
        this.shop_coordinate = shop_coordinate;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public void setShop_hours(String shop_hours) {
        this.shop_hours = shop_hours;
    }

    /**
     * All nine fields default to null. A null field is printed as 'null' inside the quotes in
     * toString, not left out.
     */
    String shop_id;
    String shop_address;
    String shop_name;
    String shop_rating;
    String shop_review_count;
    String shop_contact;
    String shop_url;
    String shop_hours;
    String shop_coordinate;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_rating() {
        return shop_rating;
    }

    public void setShop_rating(String shop_rating) {
        this.shop_rating = shop_rating;
    }

    public String getShop_review_count() {
        return shop_review_count;
    }

    public void setShop_review_count(String shop_review_count) {
        this.shop_review_count = shop_review_count;
    }

    public String getShop_contact() {
        return shop_contact;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    /**
     * Fields are printed in a fixed order, with shop_hours, then full_picture, then
     * shop_coordinate last. full_picture has no quotes around it because it is printed through the
     * list's own toString, or as null.
     */
    @Override
    public String toString() {
        return "ShopInfo{" +
                "shop_id='" + shop_id + '\'' +
                ", shop_address='" + shop_address + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_rating='" + shop_rating + '\'' +
                ", shop_review_count='" + shop_review_count + '\'' +
                ", shop_contact='" + shop_contact + '\'' +
                ", shop_url='" + shop_url + '\'' +
                ", shop_hours='" + shop_hours + '\'' +
                ", full_picture=" + full_picture +
                ", shop_coordinate='" + shop_coordinate + '\'' +
                '}';
    }
}

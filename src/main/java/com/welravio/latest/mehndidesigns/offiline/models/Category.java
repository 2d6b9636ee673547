/*
 * Category record from the categories endpoint. id and name become the category_id and name extras
 * when that category's photos open.
 */
package com.welravio.latest.mehndidesigns.offiline.models;

public class Category {

    public int id;
    public String name;
    public String thumb_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}

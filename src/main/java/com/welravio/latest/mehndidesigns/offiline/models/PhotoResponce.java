/*
 * One page of photos. data holds that page's items, and last_page is the highest page, which
 * bounds the endless scroll.
 */
package com.welravio.latest.mehndidesigns.offiline.models;

import java.util.List;

public class PhotoResponce {

    public List<Photo> data;
    public int last_page;

    public List<Photo> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}

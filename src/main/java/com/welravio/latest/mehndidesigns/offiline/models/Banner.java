/*
 * Banner record from the banners endpoint. image_url is displayed, and a tap hands deep_link to
 * ProcessDeepLinkActivity.
 */
package com.welravio.latest.mehndidesigns.offiline.models;

public class Banner {

    public String image_url;
    public String deep_link;

    public String getImage_url() {
        return image_url;
    }

    public String getDeep_link() {
        return deep_link;
    }
}

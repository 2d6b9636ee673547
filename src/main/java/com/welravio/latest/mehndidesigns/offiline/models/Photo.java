/*
 * Holds one photo record as public fields, with a getter and a setter for each field. The only
 * constructor sets offlinePhoto alone, so id starts at 0 and the other four strings start as null
 * until their setters run.
 */
package com.welravio.latest.mehndidesigns.offiline.models;

public class Photo {

    public int id;
    public String category_name;
    public String image_url;
    public String thumb_url;
    public String type;
    public String offlinePhoto;

    /**
     * Nothing else is set here, so callers must use the setters for every field other than
     * offlinePhoto.
     */
    public Photo(String offlinePhoto) {
        this.offlinePhoto = offlinePhoto;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOfflinePhoto() {
        return offlinePhoto;
    }

    public void setOfflinePhoto(String offlinePhoto) {
        this.offlinePhoto = offlinePhoto;
    }
}

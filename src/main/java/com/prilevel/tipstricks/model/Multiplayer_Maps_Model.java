package com.prilevel.tipstricks.model;

/**
 * One map row: its id, name, image and page URL, in the same shape as Guns_Category_Model.
 */
public class Multiplayer_Maps_Model {

    private int id;
    private String name, image_url, data_url;

    public Multiplayer_Maps_Model(int id, String name, String image_url, String data_url) {
        this.id = id;
        this.name = name;
        this.image_url = image_url;
        this.data_url = data_url;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getData_url() {
        return data_url;
    }
}

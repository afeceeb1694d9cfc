package com.prilevel.tipstricks.model;

/**
 * One map row: its id, name, image and page URL, in the same shape as Guns_Category_Model.
 */
public class Multiplayer_Maps_Model extends Guns_Category_Model {

    public Multiplayer_Maps_Model(int id, String name, String image_url, String data_url) {
        super(id, name, image_url, data_url);
    }
}

package com.prilevel.tipstricks.model;

/**
 * One tips or news row: title, image, page URL, and video (1 when the page is a video, else 0).
 */
public class Tips_Tricks_Model {

    private String title, image_url, data_url;
    private int video;

    public Tips_Tricks_Model(String title, String image_url, String data_url, int video) {
        this.title = title;
        this.image_url = image_url;
        this.data_url = data_url;
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getData_url() {
        return data_url;
    }

    public int getVideo() {
        return video;
    }
}

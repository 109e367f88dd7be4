package com.zenmebex.base_model.bean;

/**
 * One object the phone holds, sent with login and sync so the server can answer an action per object: its id, when it was last changed and when its two pictures were.
 */
public class LocalSfObjectBean {

    private String id;
    private long timestamp;
    private long image_timestamp;
    private long image2_timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getImage_timestamp() {
        return image_timestamp;
    }

    public void setImage_timestamp(long image_timestamp) {
        this.image_timestamp = image_timestamp;
    }

    public long getImage2_timestamp() {
        return image2_timestamp;
    }

    public void setImage2_timestamp(long image2_timestamp) {
        this.image2_timestamp = image2_timestamp;
    }
}

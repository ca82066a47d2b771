/*
 * Holds only the entry's int id, read and written through plain accessors; it carries no other
 * field.
 */
package com.ys.resemble.entity.table;

/**
 * A video in the user's collection, as the server sends it and as the video_collection table keeps
 * it.
 */
public class VideoCollectionEntry {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

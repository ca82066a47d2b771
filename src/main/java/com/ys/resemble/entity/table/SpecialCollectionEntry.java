/*
 * Holds one special's id, with a setter so an entry can be built before
 * SpecialCollectionDao.insert stores its id.
 */
package com.ys.resemble.entity.table;

/**
 * A special (topic) in the user's collection, as the server sends it and as the
 * special_collection table keeps it.
 */
public class SpecialCollectionEntry {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

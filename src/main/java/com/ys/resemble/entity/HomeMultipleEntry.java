/*
 * A module of a page with its id and name, the blocks of videos under it, and the type string that
 * picks its section. The getters hand out the stored values, and the block list is the live list.
 */
package com.ys.resemble.entity;

import java.util.List;

public class HomeMultipleEntry {

    private int module_id;
    private String module_name;
    private List<BlockListEntry> block_list;
    /** Which section shows the module: new, hot, category, special, event (home); block, topic, card, video, poster, detail (recommend). */
    private String type;

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public List<BlockListEntry> getBlock_list() {
        return block_list;
    }

    public String getType() {
        return type;
    }
}

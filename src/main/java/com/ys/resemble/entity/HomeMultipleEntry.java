package com.ys.resemble.entity;

import java.util.List;

public class HomeMultipleEntry {

    private int module_id;
    private String module_name;
    private List<BlockListEntry> block_list;

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public List<BlockListEntry> getBlock_list() {
        return block_list;
    }
}

/*
 * Adds a payload object, a title and a description to BannerData, exposed only through getters.
 */
package com.ys.resemble.widgets.cardbanner;

public class BannerItem extends BannerData {

    private Object data;
    private String title;
    private String description;

    public Object getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

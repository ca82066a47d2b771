/*
 * Holds one banner item's image source, defaulting to a bundled drawable resource id, and a
 * display time defaulting to 5, with getters only.
 */
package com.ys.resemble.widgets.banner.loader;

import com.refert.R;

public class ViewItemBean {
    private Object url = R.drawable.defaultvideobg;
    private int Time=5;

    public int getTime() {
        return Time;
    }

    public Object getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ViewItemBean{" +
                "url='" + url + '\'' +
                ", Time=" + Time +
                '}';
    }
}

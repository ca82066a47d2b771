// Stand-in for the GDT ad SDK's ad size.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    /**
     * Keeps neither size; GDT's ADSize stores both.
     */
    public ADSize(int width, int height) {
    }
}

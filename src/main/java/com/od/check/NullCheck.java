package com.od.check;

public class NullCheck {
    /**
     * @param object
     * @return 判断当前对象是否为null
     */
    public static boolean isNull(Object object) {
        // True only for a null reference. Empty strings or collections count as non-null.
        return object == null;
    }
}

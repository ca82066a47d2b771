/*
 * Lazily created singleton holding state for renaming duplicate names: a queue of names, a map
 * from name to count and a pattern for names ending in a numeric suffix.
 */
package com.od.naming;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.regex.Pattern;

public class DuplicateNameHelper {
    private static volatile DuplicateNameHelper instance;
    private ArrayDeque<String> name4Rename = new ArrayDeque<>();
    /**
     * Matches a name ending in digits inside parentheses, with group 1 as the base and group 2 as
     * the suffix: "clip(2)" gives "clip" and "(2)", while "clip" alone does not match.
     */
    private String duplicateRegex = "^(.+)(\\(\\d+\\))$";
    private Pattern pattern = Pattern.compile(duplicateRegex);
    private HashMap<String,Integer> mapped = new HashMap<>();

    private DuplicateNameHelper() {
    }

    public static DuplicateNameHelper getInstance(){
        if (instance == null){
            synchronized (DuplicateNameHelper.class){
                if (instance == null){
                    instance = new DuplicateNameHelper();
                }
            }
        }
        return instance;
    }
}

/*
 * Orders index letters by plain String order, but puts "#" after everything else.
 */
package com.example.guide.model.view;

import java.util.Comparator;

/**
 * 索引字母排序: A-Z, "#" 排在最后
 */
public class LetterComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        if ("#".equals(o1) || "#".equals(o2)) {
            // "#" against "A" gives 1 - 0 = 1, so "#" sorts last; two "#" give 0.
            return ("#".equals(o1) ? 1 : 0) - ("#".equals(o2) ? 1 : 0);
        }
        return o1.compareTo(o2);
    }
}

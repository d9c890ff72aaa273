/*
 * Sorts SortModel rows by their sort letters, using LetterComparator so that "#" goes last.
 */
package com.example.guide.model.view;

import java.util.Comparator;

/**
 * 按拼音首字母排序联系人, "#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {
    private final LetterComparator letterComparator = new LetterComparator();

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return letterComparator.compare(o1.getSortLetters(), o2.getSortLetters());
    }
}

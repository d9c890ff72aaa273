package com.example.guide.model.view;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(用于排序), 交给平台的ICU转写: "张三" 得 "zhang san". 不是汉字的字符原样保留.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 返回汉字的拼音
     */
    public String getSelling(String chs) {
        return transliterator.transliterate(chs);
    }
}

/*
 * Turns Chinese text into toneless pinyin for sorting, through pinyin4j. One lazily created
 * instance holds the output format that every call uses. Apart from getInstance, the class has
 * just one call, getSelling, which takes a string and returns its pinyin.
 */
package com.example.guide.model.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(用于排序), 交给pinyin4j: "张三" 得 "zhangsan". 不是汉字的字符原样保留.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        // The format is fixed once here. WITH_V writes ü as v, so 绿 gives lv.
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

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
        try {
            return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If pinyin4j rejects the format combination, the input comes back unchanged.
            return chs;
        }
    }
}

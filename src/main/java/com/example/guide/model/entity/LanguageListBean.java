package com.example.guide.model.entity;

import java.util.List;

/**
 * Reply of the language list call.
 */
public class LanguageListBean extends BaseBean {
    private List<String> res_data;

    public List<String> getRes_data() {
        return res_data;
    }
}

package com.example.guide.model.entity;

/**
 * Reply of the scan (saosao) call.
 */
public class SearchResult extends BaseBean {
    private SearchData res_data;

    public SearchData getRes_data() {
        return res_data;
    }
}

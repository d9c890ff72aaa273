/*
 * Callback contract whose implementer receives a SearchResult through onSaosao.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.SearchResult;

public interface SaosaoInter extends BaceShowInter {

    void onSaosao(SearchResult result);
}

package com.example.guide.model.showInter;

import com.example.guide.model.entity.CommentBean;

/**
 * A page of comments, with how it was loaded.
 */
public interface CommentInter extends BaceShowInter {

    void onCommenResult(CommentBean result, int flag);
}

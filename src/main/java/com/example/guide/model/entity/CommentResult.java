/*
 * Response wrapper adding a single CommentBean as res_data to BaseBean; the error_code overrides
 * just read and write the inherited field.
 */
package com.example.guide.model.entity;

public class CommentResult extends BaseBean{
    private CommentBean res_data;

    @Override
    public int getError_code() {
        return error_code;
    }

    @Override
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public CommentBean getRes_data() {
        return res_data;
    }

    public void setRes_data(CommentBean res_data) {
        this.res_data = res_data;
    }
}

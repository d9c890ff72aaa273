package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * Common part of every server reply: error_code is 0 on success, error_msg carries the
 * server's message otherwise.
 */
public class BaseBean implements Serializable {
    protected int error_code;
    protected String error_msg;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}

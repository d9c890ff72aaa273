/*
 * Response to cancelling a pending information change, adding a nullable Boolean success flag to
 * BaseBean; toString wraps the flag in single quotes.
 */
package com.example.guide.model.entity;

public class ChangeInfoCancelBean extends BaseBean{



    /**
     * success : false
     */

    private Boolean success;

    @Override
    public String toString() {
        return "ChangeInfoCancelBean{" +
                "success='" + success + '\'' +
                '}';
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

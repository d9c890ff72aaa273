package com.example.guide.dispatch;

import android.text.TextUtils;

/**
 * Define error
 */
public class ErrorObject {
    /**
     * Return to server error code
     */
    private int errorCode;
    /**
     * Return to server message
     */
    private String sms;
    /**
     * Return to server request address
     */
    private String url;
    /**
     * Error descriptions
     */
    private String description;

    //These parameters are used to identify the error interface
    //Interface, error code and error information together identify an error

    /**
     * 
     * @param errorCode Error code
     * @param sms this interface error information value field
     * @param url current request interface
     * @param description this error on UI display information
     */
    public ErrorObject(int errorCode, String sms, String url, String description) {
        this.errorCode = errorCode;
        this.sms = sms;
        this.url = url;
        this.description = description;
    }

    /**
     * 
     * @param errorCode Error code
     * @param sms this interface error information value field
     * @param url current request interface
     */
    public ErrorObject(int errorCode, String sms, String url) {
        // description stays null with this constructor and the next one.
        this.errorCode = errorCode;
        this.sms = sms;
        this.url = url;
    }

    /**
     * 
     * @param errorCode Error code
     * @param sms this interface error information value field
     */
    public ErrorObject(int errorCode, String sms) {
        this.errorCode = errorCode;
        this.sms = sms;
    }

    /**
     * The current matching interface comparison errors
     * @param object the error to compare with
     * @return true if the error code matches and the message and url match where set
     */
    public boolean equals(ErrorObject object) {
        // This overloads rather than overrides Object.equals, so List.contains or indexOf never
        // call it. The codes must be equal. An empty sms or url on this object acts as a wildcard,
        // while a set one is compared with the other object's value ignoring case.
        if (errorCode == object.errorCode) {
            if (TextUtils.isEmpty(sms)) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else {
                    // If object.url is null, equalsIgnoreCase returns false.
                    return url.equalsIgnoreCase(object.url);
                }

            } else if (sms.equalsIgnoreCase(object.sms)) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else {
                    return url.equalsIgnoreCase(object.url);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Get error messages
     * @return the error description
     */
    public String getDescription() {
        return description;
    }
}

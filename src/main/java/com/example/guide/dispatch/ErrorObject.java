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
    private String message;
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
     * @param message this interface error information value field
     * @param url current request interface
     * @param description this error on UI display information
     */
    public ErrorObject(int errorCode, String message, String url, String description) {
        this.errorCode = errorCode;
        this.message = message;
        this.url = url;
        this.description = description;
    }

    /**
     * 
     * @param errorCode Error code
     * @param message this interface error information value field
     * @param url current request interface
     */
    public ErrorObject(int errorCode, String message, String url) {
        // description stays null with this constructor and the next one.
        this.errorCode = errorCode;
        this.message = message;
        this.url = url;
    }

    /**
     * 
     * @param errorCode Error code
     * @param message this interface error information value field
     */
    public ErrorObject(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * The current matching interface comparison errors
     * @param object the error to compare with
     * @return true if the error code matches and the message and url match where set
     */
    public boolean equals(ErrorObject object) {
        // This overloads rather than overrides Object.equals, so List.contains or indexOf never
        // call it. The codes must be equal. An empty message or url on this object acts as a
        // wildcard, while a set one is compared with the other object's value ignoring case.
        if (errorCode == object.errorCode) {
            if (TextUtils.isEmpty(message)) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else {
                    // If object.url is null, equalsIgnoreCase returns false.
                    return url.equalsIgnoreCase(object.url);
                }

            } else if (message.equalsIgnoreCase(object.message)) {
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

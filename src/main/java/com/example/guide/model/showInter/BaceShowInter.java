package com.example.guide.model.showInter;

/**
 * Root of the view callbacks. onFailed reports a failed request: the caller's request code, the
 * server's error code and message, and the url of the request.
 */
public interface BaceShowInter {

    void onFailed(int requestCode, int errorCode, String errorMsg, String url);
}

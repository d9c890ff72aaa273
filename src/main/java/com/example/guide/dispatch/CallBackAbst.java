/*
 * Base OkHttp callback that turns each HTTP result into a call on a screen's BaceShowInter:
 * doResponse for a parsed bean whose error_code is 0, and onFailed with a request code, an error
 * code and a message otherwise. OkHttp calls onFailure and onResponse on its own thread, so every
 * result is posted through a ShowHandle bound to the main looper, and doResponse and onFailed run
 * on the UI thread. The view is held only through a SoftReference. The bean type comes from the
 * generic argument that the concrete subclass declares.
 */
package com.example.guide.dispatch;

import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.showInter.BaceShowInter;
import com.example.guide.util.ToastUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define callback for request network model and UI show
 *
 * @param <T> Every callback entity used for receives after receiving data JSON data
 */
public abstract class CallBackAbst<T extends BaseBean> implements Callback {
    //Define the Interface for show responsibility
    private SoftReference<BaceShowInter> softReference = null;
    /**
     * Passed back in each onFailed call, so a screen that issues several requests can tell which
     * one failed.
     */
    protected int requestCode = 0;
    protected ShowHandle handle;

    /**
     * Constructor
     *
     * @param obj         show interface for current interface
     * @param requestCode Request code used to distribute through the request
     */
    public CallBackAbst(BaceShowInter obj, int requestCode) {
        super();
        // A soft reference lets the view be collected while a request is in flight; the failure
        // paths call get() and drop the result when it returns null.
        this.softReference = new SoftReference<BaceShowInter>(obj);
        this.requestCode = requestCode;
        // Each callback gets its own handler, and posting to it moves the work onto the main
        // thread whichever thread OkHttp calls back on.
        handle = new ShowHandle();
    }

    /**
     * Failure callback
     *
     * @param call okhttp3
     * @param e    common exception
     */
    @Override
    public void onFailure(final Call call, IOException e) {
        // A network-level failure has no HTTP response, so it is reported as code 1002 with the
        // request URL and no message.
        Logger.e("---------onFailure----------" + ",url:" + call.request().url().toString()
                + ",Exception:" + e.toString());
        handle.post(new Runnable() {
            @Override
            public void run() {
                if (softReference != null) {
                    BaceShowInter co = softReference.get();
                    if (co != null) {
                        co.onFailed(requestCode, 1002, null, call.request().url().toString());
                    }
                }
            }
        });
    }

    /**
     * Success callback
     *
     * @param call     okhttp3
     * @param response JSON information response
     * @throws IOException when reading the response body fails
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (HttpURLConnection.HTTP_OK == response.code()) {
            // OkHttp's string() reads and closes the body, so it is read once here and the same
            // text is reused for Gson and for the org.json fallback.
            final String json = response.body().string();
            Logger.i("url:" + response.request().url().toString() + "   , body:" + json);
            T obj = null;
            try {
                // getClasses resolves T at runtime, so for a subclass declared as
                // CallBackAbst<SomeBean>, Gson builds a SomeBean.
                obj = (T) new Gson().fromJson(json, getClasses()); //解析异常
            } catch (Exception e) {
                final BaceShowInter co = softReference.get();
                if (co != null) {
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            co.onFailed(requestCode, 1001, "解析异常", response.request().toString());
                            ToastUtil.toast("解析异常");
                        }
                    });
                }
                // Returning here keeps a parse failure from also reaching the error_code checks
                // below.
                return;
            }
            // Success needs both a parsed bean and error_code 0. Anything else that Gson did not
            // reject is read again as raw JSON and reported through onFailed.
            if (obj != null && obj.getError_code() == 0) {
                final T result = obj;
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        doResponse(result);
                    }
                });
            } else {
                try {
                    JSONObject object = new JSONObject(json);
                    // optInt returns 0 and optString an empty string when a key is absent, so
                    // missing fields do not throw here.
                    final int errorCode = object.optInt("error_code");
                    final String errorMessage = object.optString("error_msg");
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (softReference != null) {
                                BaceShowInter co = softReference.get();
                                // The URL is read only when the request is present; otherwise
                                // onFailed gets a null url.
                                Request req = response.request();
                                String url = null;
                                if(req != null){
                                    url = req.url().toString();
                                }

                                if (co != null) {
                                    co.onFailed(requestCode, errorCode, errorMessage, url);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    // The body is not a JSON object, for example an empty body, for which Gson
                    // also returns null, so it is reported as code 1001.
                    e.printStackTrace();
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (softReference != null) {
                                BaceShowInter co = softReference.get();
                                if (co != null) {
                                    co.onFailed(requestCode, 1001, "网络异常", response.request().toString());
                                }
                            }
                        }
                    });
                }
            }
        } else if (HttpURLConnection.HTTP_NOT_FOUND == response.code()) {
            // HTTP 404 is reported as code 404 with a null url, and the body is never read.
            handle.post(new Runnable() {
                @Override
                public void run() {
                    if (softReference != null) {
                        BaceShowInter co = softReference.get();
                        if (co != null) {
                            co.onFailed(requestCode, 404, "服务器开小差啦", null);
                        }
                    }
                }
            });
        } else if (HttpURLConnection.HTTP_INTERNAL_ERROR == response.code()){
            // HTTP 500 is handled the same way, as code 500.
            handle.post(new Runnable() {
                @Override
                public void run() {
                    if (softReference != null) {
                        final BaceShowInter co = softReference.get();
                        if (co != null) {
                            co.onFailed(requestCode, 500, "服务器开小差啦", null);
                        }
                    }
                }
            });
        } else {
            // Every other status, for example 403 or 302, becomes code 600, so the view cannot
            // tell these statuses apart.
            handle.post(new Runnable() {
                @Override
                public void run() {
                    if (softReference != null) {
                        final BaceShowInter co = softReference.get();
                        if (co != null) {
                            co.onFailed(requestCode, 600, "服务器开小差啦", null);
                        }
                    }
                }
            });
        }
    }

    private Class getClasses() {
        // The type argument comes from getGenericSuperclass, so this works only when the runtime
        // class extends CallBackAbst directly with a concrete type argument; otherwise one of the
        // casts fails.
        ParameterizedType p = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) p.getActualTypeArguments()[0];
    }

    /**
     * Rewrite the data after receiving custom operations
     *
     * @param t JSON analysis field
     */
    public abstract void doResponse(T t);

}

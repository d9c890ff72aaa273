package com.example.guide.https;

import com.example.guide.BuildConfig;
import com.example.guide.dispatch.CallBackAbst;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.view.CYProgressBar;
import com.example.guide.util.UserUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp requests of UserImpl. Each reply goes to the CallBackAbst it is given, on OkHttp's thread.
 */
public final class Http {
    // The server reads the session from this request header, and the app's version (for
    // UPDATE_APP) from "version".
    public static final String SESSION_HEADER = "session_id";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private Http() {
    }

    private static Request.Builder request(String url) {
        return new Request.Builder().url(url).header(SESSION_HEADER, UserUtils.getSessionId())
                .header("version", BuildConfig.VERSION_NAME);
    }

    /**
     * Posts a JSON body.
     */
    public static <T extends BaseBean> void post(String url, String json, CallBackAbst<T> callBack) {
        client.newCall(request(url).post(RequestBody.create(JSON, json)).build()).enqueue(callBack);
    }

    /**
     * Posts the map as a JSON object.
     */
    public static <T extends BaseBean> void post(String url, Map<String, Object> params, CallBackAbst<T> callBack) {
        post(url, new Gson().toJson(params), callBack);
    }

    /**
     * Posts with an empty body.
     */
    public static <T extends BaseBean> void post(String url, CallBackAbst<T> callBack) {
        client.newCall(request(url).post(RequestBody.create(null, new byte[0])).build()).enqueue(callBack);
    }

    public static <T extends BaseBean> void get(String url, CallBackAbst<T> callBack) {
        client.newCall(request(url).get().build()).enqueue(callBack);
    }

    /**
     * Uploads the files as multipart parts named "file".
     */
    public static void uploadFile(List<String> paths, String url, CallBackAbst<UploadBean> callBack) {
        uploadFile(paths, new HashMap<String, Object>(), url, callBack);
    }

    /**
     * Uploads the files as multipart parts named "file", with params as form fields.
     */
    public static void uploadFile(List<String> paths, HashMap<String, Object> params, String url,
                                  CallBackAbst<UploadBean> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        client.newCall(request(url).post(body.build()).build()).enqueue(callBack);
    }

    /**
     * Downloads url into the folder savePath, under the last name of its path, on the calling
     * thread, reporting the bytes read to bar when the size is known.
     *
     * @return the file, or null when the download fails
     */
    public static File downloadFile(String url, String savePath, CYProgressBar bar) {
        List<String> segments = HttpUrl.get(url).pathSegments();
        File file = new File(savePath, segments.get(segments.size() - 1));
        try (Response response = client.newCall(request(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            ResponseBody body = response.body();
            file.getParentFile().mkdirs();
            long length = body.contentLength();
            if (length > 0) {
                bar.setMax((int) length);
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        bar.setProgress(total);
                    }
                }
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}

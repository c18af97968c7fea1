package com.garralia.webview.util;

import com.garralia.webview.net.ServerConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file as a multipart POST, off the UI thread.
 */
public class FileUploader {

    /**
     * Called on a background thread: onSuccess with the response body, onFailure with the body of
     * an unsuccessful response or the IOException.
     */
    public interface UploadCallback {
        void onSuccess(Object result);

        void onFailure(Object result);
    }

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts file under the form field fieldName to url.
     */
    public static void upload(File file, String url, String fieldName, final UploadCallback callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(ServerConfig.resolve(url)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }
}

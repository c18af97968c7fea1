/*
 * Sets up the process-wide singletons once, when the application process starts and before any
 * screen opens. It keeps a static reference so other code can reach the Application through
 * getInstance. It also replaces Glide's loader for GlideUrl to InputStream, so every image URL
 * passes through ServerConfig.resolve before the HTTP fetch.
 */
package com.garralia.webview;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.garralia.library.BrowserLibrary;
import com.garralia.library.utils.CacheManager;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.receiver.ConnectivityChangeReceiver;
import com.garralia.webview.util.ToastUtil;

import java.io.InputStream;

/**
 * 应用入口：在任何界面之前初始化用户、缓存、请求队列、Toast和网络状态
 */
public class UP72Application extends Application {
    /**
     * Set in onCreate; null until the Application object has been created.
     */
    private static UP72Application instance;

    public static UP72Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any of them that call getInstance already see this
        // object.
        instance = this;
        UserManager.getInstance().init(this);
        CacheManager.getInstance().initCacheDir(this);
        BrowserLibrary.getInstance().init(this);
        ToastUtil.init(this);
        ConnectivityChangeReceiver.register(this);
        // 图片地址同样经过服务器设置
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // The requested URL string is rewritten by ServerConfig.resolve and
                        // wrapped in a new GlideUrl; width and height pass unchanged to the
                        // standard HTTP fetcher.
                        return super.getResourceFetcher(new GlideUrl(ServerConfig.resolve(model.toStringUrl())), width, height);
                    }
                };
            }

            // The factory holds nothing, so there is nothing to release here.
            @Override
            public void teardown() {
            }
        });
    }
}

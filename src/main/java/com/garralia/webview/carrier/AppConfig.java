/*
 * Loads assets/app_config.properties once into a lazily created singleton and answers key lookups
 * from it.
 */
package com.garralia.webview.carrier;

import com.garralia.webview.UP72Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置：读取assets/app_config.properties中的键值
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties properties = new Properties();

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
        try {
            InputStream in = UP72Application.getInstance().getAssets().open("app_config.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the instance still exists with whatever
            // was loaded.
            e.printStackTrace();
        }
    }

    public String getValue(String key) {
        // An absent key gives the empty string instead of null.
        return properties.getProperty(key, "");
    }
}

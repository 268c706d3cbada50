package ren.yale.android.cachewebviewlib;

import java.io.File;

/**
 * Stand-in for the WebView cache library ren.yale.android.cachewebviewlib (not served
 * by a registry): its cache is a folder under java.io.tmpdir (on Android the app's
 * cache dir), and clearCache() deletes what the folder holds.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        delete(new File(System.getProperty("java.io.tmpdir"), "CacheWebViewCache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

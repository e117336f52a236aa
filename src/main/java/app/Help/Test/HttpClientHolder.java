/*
 * Keeps one shared okhttps HTTP client in static fields, each created lazily under a class lock.
 * Callers may take the builder, configure it, then call initConfig; after that, getHttp returns
 * the built client.
 */
package app.Help.Test;

import cn.zhxu.okhttps.HTTP;
import cn.zhxu.okhttps.OkHttps;

import com.lzy.okgo.cookie.CookieJarImpl;

public class HttpClientHolder
{
    static HTTP.Builder builder;

    static CookieJarImpl cookieJar;
    static HTTP http;
    public static HTTP getHttp()
    {
        if (http != null)
            return http;
        synchronized (HttpClientHolder.class)
        {
            if (http == null)
                http = OkHttps.getHttp();
            return http;
        }
    }

    /**
     * The builder is cached, so it stays the one derived from whichever client existed at the
     * first call.
     */
    public HTTP.Builder getBuilder()
    {
        if (builder != null)
            return builder;
        synchronized (HttpClientHolder.class)
        {
            if (builder == null)
                builder = getHttp().newBuilder();
            return builder;
        }
    }

    public void initConfig()
    {
        http = getBuilder().build();
    }
}

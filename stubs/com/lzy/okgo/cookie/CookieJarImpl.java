package com.lzy.okgo.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for the outside HTTP library's cookie jar (com.lzy.okgo, not on the class path): an okhttp3 CookieJar
 * that keeps cookies in memory for the life of the process. A new cookie replaces the one with the same name,
 * domain and path; expired cookies are dropped; a request gets the cookies that match its URL.
 */
public class CookieJarImpl implements CookieJar {
    private final List<Cookie> cookies = new ArrayList<Cookie>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        long now = System.currentTimeMillis();
        for (Cookie c : received) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) it.remove();
            }
            if (c.expiresAt() > now) cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> out = new ArrayList<Cookie>();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie c = it.next();
            if (c.expiresAt() <= now) it.remove();
            else if (c.matches(url)) out.add(c);
        }
        return out;
    }
}

/*
 * Holds an okhttps response body and gives its text through the body's toString.
 */
package app.Help.Test;

import android.os.Handler;

import cn.zhxu.okhttps.HttpResult;

public class BodyWrapper {

    public BodyWrapper(HttpResult.Body body){
        this.body = body;
    }
    public HttpResult.Body body;

    public final String getText() {
        return body.toString();
    }


    Handler handler;
}

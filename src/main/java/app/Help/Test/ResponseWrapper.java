/*
 * Wraps an okhttps HttpResult and gives its body as a BodyWrapper or as text.
 */
package app.Help.Test;

import cn.zhxu.okhttps.HttpResult;

public class ResponseWrapper {

    public ResponseWrapper(HttpResult response){
        this.response = response;
            }
             public HttpResult response;

    public final String getBodyText() {
        return getBodyWrapper().getText();
    }

    /**
     * Makes a new BodyWrapper on each call, around the result's body.
     */
    public final BodyWrapper getBodyWrapper() {
        return new BodyWrapper(response.getBody());
    }

}

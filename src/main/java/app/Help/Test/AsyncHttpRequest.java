/*
 * Runs one okhttps async request and hands its exception, state, response and progress callbacks
 * to at most one listener each. The constructor builds a task on the given client, or on the
 * shared HttpClientHolder client when none is given, and wires all four callbacks. When maint is
 * true, each callback is posted to the main thread through one Handler that is made on first use
 * and then shared. Otherwise the listener runs on the callback's own thread inside a short message
 * loop. Set the URL, headers, body type and params, then call post.
 */
package app.Help.Test;

import android.os.Handler;
import android.os.Looper;

import cn.zhxu.okhttps.AHttpTask;
import cn.zhxu.okhttps.HTTP;
import cn.zhxu.okhttps.HttpCall;
import cn.zhxu.okhttps.HttpResult;

import java.io.InputStream;

public class AsyncHttpRequest{

    public AsyncHttpRequest(String url, HTTP http){
        newTask(url, http);
    }

    /**
     * Each call replaces task, so headers and body params set on the old task are dropped.
     */
    private void newTask(String url, HTTP http){
        if(http == null){
            // A null client falls back to the shared client from HttpClientHolder.
            http = HttpClientHolder.getHttp();
        }
        task = http.async(url);

        task.setOnException(exception -> {
                // 异常回调，参数就是捕获到的异常
                if (getMainT()) {
                    // The Handler is made on first use and kept, so all four callbacks post
                    // through the same one to the main looper.
                    Handler handler = AsyncHttpRequest.this.handler;
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                        AsyncHttpRequest.this.handler = handler;
                    }
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            notifyException(exception);
                        }
                    });
                } else {
                    // 不切换到主线程时，在当前线程建立消息循环后回调
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // The listener runs first, then Looper.loop handles what it posted and returns,
                    // as the looper is already told to quit.
                    notifyException(exception);

                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
        })
            .setOnComplete(state -> {
                    // 参数 state 表示请求状态
                    if (getMainT()) {
                        Handler handler = AsyncHttpRequest.this.handler;
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                            AsyncHttpRequest.this.handler = handler;
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                notifyState(state);


                            }
                        });
                    } else {

                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        notifyState(state);

                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
            })
            .setOnResponse(response -> {
                    // 一般的请求，回调此方法
                    if (getCB()) {
                        // cbody 为 true 时先缓存响应体
                        try {

                            InputStream is = response.getBody().cache().toByteStream();
                            is.close();

                        } catch (Throwable e) {
                        }
                    }
                    if(getMainT()){
                        Handler handler = AsyncHttpRequest.this.handler;
                        if(handler == null){
                            handler = new Handler(Looper.getMainLooper());
                            AsyncHttpRequest.this.handler = handler;
                        }
                        handler.post(new Runnable() {

                                @Override
                                public void run() {

                                    // Each dispatch wraps the raw result in a new ResponseWrapper,
                                    // so listeners never get the HttpResult directly.
                                    notifyResponse(new ResponseWrapper(response));
                                }
                            });
                    }else{

                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        notifyResponse(new ResponseWrapper(response));

                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
            })
            .setOnProcess(process -> {
                    // 文件上传和下载时回调，参数 process 中有相关数据可提供获取进度
                    if (getMainT()) {
                        Handler handler = AsyncHttpRequest.this.handler;
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                            AsyncHttpRequest.this.handler = handler;
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                notifyProcess(process);
                            }
                        });
                    } else {

                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        notifyProcess(process);

                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
            });
    }
    /**
     * maint defaults to false, so callbacks run off the main thread unless the field is set to
     * true.
     */
    public boolean getMainT() {
        return maint;
    }
     /**
      * Package-private with no setter here; it is read on every callback, so a change affects
      * callbacks not yet fired.
      */
     boolean maint = false;

    /**
     * cbody defaults to false; when true, the response body is cached before the response is
     * handed to the listener.
     */
    public boolean getCB() {
        return cbody;
    }
     boolean cbody = false;

    public AsyncHttpRequest(){
        // The default url is the literal text "null", not a null reference. Set the real one with
        // setUrl before adding headers and body params, and before post.
        this("null");
    }
    public AsyncHttpRequest(String url){
        this(url,null);
    }

    public final void setUrl(String url) {
        // The task takes its URL when it is made, so a new one is made on the same client.
        newTask(url, task.httpClient());
    }

    /**
     * Acts on the current task only, so call setUrl first: a later setUrl makes a new task without
     * this header.
     */
    public final void addHeader(String k, String v) {
        task.addHeader(k, v);
    }

    public final void addBodyParam(String key, String value) {
        task.addBodyPara(key, value);
    }

    public final void setBodyType(String typeStr) {
        task.bodyType(typeStr);
    }

    /**
     * Starts the request; the callbacks fire later. The returned call is kept in call, and each
     * post replaces the previous one.
     */
    public final void post() {
        call = task.post();
    }
    
    private ExceptionListener exceptionListener;
    
    public final void setExceptionListener(ExceptionListener  listener) {
        this.exceptionListener = listener;
    }

    /**
     * With no listener set, the exception is dropped; the same holds for state, response and
     * progress below.
     */
    public final void notifyException( Throwable exception) {
        if (this.exceptionListener != null) {
            this.exceptionListener.dispatch(exception);
        }
    }

    public interface ExceptionListener {
         void dispatch( Throwable exception);
    }

    
    private StateListener stateListener;

    public final void setStateListener( StateListener listener) {
        this.stateListener = listener;
    }

    public final void notifyState(HttpResult.State state) {
        if (this.stateListener != null) {
            this.stateListener.dispatch(state);
        }
    }

    public interface StateListener {
        void dispatch(HttpResult.State state);
    }

    
    private ResponseListener responseListener;
    
    public final void setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    public final void notifyResponse( ResponseWrapper response) {
        if (this.responseListener != null) {
            this.responseListener.dispatch(response);
        }
    }

    public interface ResponseListener {
         void dispatch( ResponseWrapper response);
    }

    
    private ProcessListener processListener;
    
    public final void setProcessListener(ProcessListener listener) {
        this.processListener = listener;
    }

    public final void notifyProcess(cn.zhxu.okhttps.Process process) {
        if (this.processListener != null) {
            this.processListener.dispatch(process);
        }
    }

    public interface ProcessListener {
        void dispatch(cn.zhxu.okhttps.Process process);
    }


    /**
     * call is null until post runs; task is never null after construction; handler stays null
     * until a callback uses the main thread.
     */
    HttpCall call;
    AHttpTask task;
    Handler handler;
}

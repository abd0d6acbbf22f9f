/*
 * Acts as a java.lang.reflect.Proxy invocation handler that forwards each presenter call to a
 * wrapped target, but only under the network flags read from NetworkUtils. Any other call is
 * dropped, and null is returned.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.view.CommonView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PresenterProxy implements InvocationHandler {

    private final Object mTarget;
    private final CommonView mView;

    public PresenterProxy(Object target, CommonView commonView) {
        this.mTarget = target;
        this.mView = commonView;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        // Remains null when the call is skipped, and also for void methods, since Method.invoke
        // returns null for those.
        Object out = null;
        // Only forward the call when online and not on a mobile connection
        if (NetworkUtils.isOnLine && !NetworkUtils.mobileConnected) {
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException, because
            // Method.invoke wraps them.
            out = method.invoke(mTarget, args);
        }

        return out;
    }
}

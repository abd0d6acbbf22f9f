/*
 * Wraps impl in a JDK dynamic proxy that implements the interface target, so calls on it go
 * through a PresenterProxy holding impl and view; target must be an interface.
 */
package com.valvorix.video.di;

import com.valvorix.video.presenter.PresenterProxy;
import com.valvorix.video.view.CommonView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyFactory {
    public static Object newProxyInstance(Class target, Object impl, CommonView view) {
        InvocationHandler handler = new PresenterProxy(impl, view);
        return Proxy.newProxyInstance(
                target.getClassLoader(),
                new Class<?>[]{target},
                handler
        );
    }
}

/* Stand-in for React Native (not served in a form that runs on this JVM): only the members this app calls. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReactApplicationContext extends ContextWrapper {
    /** Every call made to a JS module, such as "emit adcomplete {isclick=0}", as JS would receive it. */
    public final BlockingQueue<String> jsCalls = new LinkedBlockingQueue<>();
    private final List<NativeModule> mNativeModules = new ArrayList<>();

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : mNativeModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    /** A JS module whose calls are recorded in jsCalls and printed. */
    public <T> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    String call = method.getName() + " " + String.join(" ",
                            Arrays.stream(args).map(String::valueOf).toArray(String[]::new));
                    System.out.println("JS <- " + call);
                    jsCalls.add(call);
                    return null;
                }));
    }
}

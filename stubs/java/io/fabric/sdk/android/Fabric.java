package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Fabric: no registry serves it. It keeps the kits the app starts, one per class,
 * for the process.
 */
public final class Fabric {
    private static final Map<Class<? extends Kit>, Kit> sKits = new HashMap<>();

    private Fabric() {
    }

    /**
     * A kit started again replaces the one of its class.
     */
    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            sKits.put(kit.getClass(), kit);
        }
    }

    /**
     * Null when no kit of that class was started.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        return kitClass.cast(sKits.get(kitClass));
    }
}

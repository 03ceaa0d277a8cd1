package com.renrolia.music;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties): Robolectric makes a new Application for
 * every test in one JVM, while Picasso's singleton outlives them, so it is cleared first.
 */
public class TestVeenaApplication extends VeenaApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

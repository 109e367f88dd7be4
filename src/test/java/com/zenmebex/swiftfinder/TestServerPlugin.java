package com.zenmebex.swiftfinder;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Points every test's app at the local server before its Application starts, whichever test
 * class runs first (the app reads the server URL once per test JVM), and lets taps through again:
 * ButterKnife's static debounce flag would stay off after a test that ends right after a tap.
 * Registered in META-INF/services.
 */
public class TestServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestServer.start();
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener",
                    true, Thread.currentThread().getContextClassLoader()).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.zenmebex.swiftfinder;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Points every test's app at the local server before its Application starts, whichever test
 * class runs first (the app reads the server URL once per test JVM), and lets taps through again:
 * ButterKnife's static debounce flag would stay off after a test that ends right after a tap, and
 * the support FileProvider would keep the first test's folders as the roots of shared files.
 * Registered in META-INF/services.
 */
public class TestServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestServer.start();
        try {
            ClassLoader app = Thread.currentThread().getContextClassLoader();
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener",
                    true, app).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The support FileProvider keeps the first test's folders as its roots.
            java.lang.reflect.Field roots = Class.forName("android.support.v4.content.FileProvider", true, app)
                    .getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

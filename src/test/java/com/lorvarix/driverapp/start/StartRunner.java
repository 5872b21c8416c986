package com.lorvarix.driverapp.start;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for tests that start the app as Android does (DriverApp from the manifest):
 * - the host's AndroidKeyStore is in place before DriverApp.onCreate reads its encrypted prefs;
 * - the manifest's content providers start before DriverApp, as on a device (Firebase, WorkManager
 *   and androidx.startup initialise there);
 * - each test method gets a sandbox of its own: the app's libraries start once per process
 *   (Koin, AuthKoinContext, SettingsLibs, ... refuse a second init), as on a device.
 */
public class StartRunner extends RobolectricTestRunner {
    static { FakeAndroidKeyStore.install(); }

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A distinct (never loaded) class name per method gives the method its own sandbox key.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("start.sandbox." + getTestClass().getName() + "." + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}

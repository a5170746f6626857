package com.evlalor.camera.selfiecamera.sweet.snap;

import com.parse.Parse;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts the application, and so Parse.initialize, for each test, but keeps Parse's
 * static state between tests; a second initialize throws "ParsePlugins is already initialized".
 * Before each application start this drops that state, as a new process has none. It does what
 * Parse's own destroy does, less stopping the eventually queue: that queue listens for network
 * changes only where ACCESS_NETWORK_STATE is granted, and destroy fails where it is not.
 */
public class ParseStateReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Parse.class.getClassLoader();
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(loader, "com.parse.ParseCorePlugins", "getInstance"), "reset");
        ReflectionHelpers.callStaticMethod(loader, "com.parse.ParsePlugins", "reset");
    }
}

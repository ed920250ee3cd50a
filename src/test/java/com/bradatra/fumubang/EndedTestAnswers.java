package com.bradatra.fumubang;

import com.bradatra.fumubang.stubserver.StandInServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's host set-up: the stand-in server's answers to the test that ended land
 * first and are dropped from the main thread, as the host drops that test's other queued work;
 * the set-up runs the main thread's queue while it has no application, so such an answer (a
 * page's list arriving after its test ended) would fail the next test.
 * Registered in META-INF/services.
 */
public final class EndedTestAnswers implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StandInServer.awaitQuiet();
        ShadowPausedLooper.resetLoopers();
    }
}

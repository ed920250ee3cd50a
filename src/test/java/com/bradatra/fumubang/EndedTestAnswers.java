package com.bradatra.fumubang;

import com.bradatra.fumubang.stubserver.StandInServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Before each test's host set-up: the stand-in server's answers to the test that ended land
 * first and are dropped from the main thread, as the host drops that test's other queued work;
 * the set-up runs the main thread's queue while it has no application, so such an answer (a
 * page's list arriving after its test ended) would fail the next test. The ended test's
 * java.util.Timer threads (a page's countdown, which the page stops in onDestroy, and the host
 * destroys no page) are stopped first, for the same reason.
 * Registered in META-INF/services.
 */
public final class EndedTestAnswers implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        stopEndedTimers();
        StandInServer.awaitQuiet();
        ShadowPausedLooper.resetLoopers();
    }

    /** Does what Timer.cancel() does to each Timer thread left running, and waits until it ends. */
    private static void stopEndedTimers() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread")) {
                continue;
            }
            try {
                Field queueField = thread.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(thread);
                Field mayBeScheduled = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                mayBeScheduled.setAccessible(true);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    mayBeScheduled.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
                thread.join(2000);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Polls a condition up to 500 times, sleeping 10 ms and draining the main looper each round, about
 * five seconds in all, and fails the test if the condition is still false.
 */
package com.mivorio.dev727943.app1057642;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work that a background thread posts to it makes the condition true. */
final class Idle {
    private Idle() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }
}

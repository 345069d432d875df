package com.mivorio.dev699010.app743676;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the work the app does off the main thread.
 */
final class BackgroundWork {
    private BackgroundWork() {
    }

    /**
     * Lets background work (thumbnail tasks, Glide) finish and runs what it posts to the main thread.
     */
    static void idle() throws InterruptedException {
        // 20 rounds of 10 ms give background threads about 200 ms to post their results, which the
        // idle calls then run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

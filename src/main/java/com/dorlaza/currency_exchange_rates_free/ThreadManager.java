/*
 * Holds one worker thread in a static slot shared by every caller; setThread replaces it and
 * interruptThread stops it.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.util.Log;

public final class ThreadManager {
    // Переменные
    private static Thread thread;

    // Методы
    public static Thread getThread() {
        return thread;
    }

    public static void setThread(Thread t) {
        thread = t;
    }

    public static void interruptThread() {
        if (thread != null && thread.getState() != Thread.State.TERMINATED) {
            Log.e(AppConstants.logTag, "Thread interrupt()");
            thread.interrupt();

            // Ждать завершения потока
            while (!(thread.getState() == Thread.State.TERMINATED)) {

            }
        }
    }
}

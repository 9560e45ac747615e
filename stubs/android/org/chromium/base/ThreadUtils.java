/*
 * Stand-in for org.chromium.base.ThreadUtils (not served on Maven Central): runOnUiThread runs the
 * task at once on the main thread, or posts it to the main looper from any other thread.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
  private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

  private ThreadUtils() {
  }

  public static void runOnUiThread(Runnable r) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      r.run();
    } else {
      UI_HANDLER.post(r);
    }
  }
}

/*
 * Stand-in for com.tencent.xnet.CoreLogger of the Tencent IoT video P2P SDK (not served on Maven
 * Central): the SDK's own log. XP2P writes its link events here; they reach android.util.Log
 * while XP2P.setLogEnable allows console output and until stop() is called.
 */
package com.tencent.xnet;

import android.content.Context;
import android.util.Log;

public class CoreLogger {
  private static final String TAG = "XP2P";
  private static CoreLogger sInstance;

  private volatile boolean mStopped;

  private CoreLogger() {
  }

  public static synchronized CoreLogger getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new CoreLogger();
    }
    return sInstance;
  }

  static synchronized CoreLogger get() {
    return getInstance(null);
  }

  /** Stops the log; later messages are dropped. */
  public void stop() {
    mStopped = true;
  }

  void log(boolean console, String message) {
    if (console && !mStopped) {
      Log.i(TAG, message);
    }
  }
}

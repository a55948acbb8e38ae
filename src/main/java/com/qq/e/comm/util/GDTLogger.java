/*
 * Sends debug messages to the Android log under the tag GDTLogger.
 */
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
   public static void d(String msg) {
      Log.d("GDTLogger", msg);
   }
}

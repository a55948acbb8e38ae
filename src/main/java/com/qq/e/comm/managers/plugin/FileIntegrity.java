/*
 * Copies a file over its target, replacing any existing one; plugin copies become read-only when
 * both the device and the app's target SDK are at API 34 or above. Any exception is logged with
 * the target path and returns false.
 */
package com.qq.e.comm.managers.plugin;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.nio.file.Files;

class FileIntegrity {
   static boolean syncFile(File from, File to, Context context, boolean plugin) {
      try {
         Files.copy(from.toPath(), to.toPath(), REPLACE_EXISTING);
         if (plugin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Here success also depends on setReadOnly, not just the copy.
            return to.setReadOnly();
         }
         return true;
      } catch (Exception copyError) {
         GDTLogger.d("Exception while syncing " + to);
         return false;
      }
   }
}

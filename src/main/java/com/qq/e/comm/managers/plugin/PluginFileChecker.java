/*
 * Checks a plugin file against a companion meta file that holds a version and a signature, and
 * keeps those values once verification passes. checkPlugin reads the meta text, splits it into
 * version and signature, and asks SignatureChecker to verify the signature against the plugin
 * file; only then are sign and version stored. content is stored even when the check later fails.
 * matchesFiles compares given paths with the checked pair, falling back to FileIntegrity.syncFile
 * for each file.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class PluginFileChecker {
   private String sign;
   private String content;
   private int version;
   private final File pluginFile;
   private final File metaFile;

   public PluginFileChecker(File pluginFile, File metaFile) {
      this.pluginFile = pluginFile;
      this.metaFile = metaFile;
   }

   /**
    * Returns null for a null or missing file; lines are joined with no separator, so line breaks
    * are lost.
    */
   private String readFileContent(File file) throws IOException {
      String strLine = null;
      if(file != null && file.exists()) {
         InputStreamReader isr = null;
         BufferedReader reader = null;

         try {
            isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
            reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String s;
            while((s = reader.readLine()) != null) {
               sb.append(s);
            }

            strLine = sb.toString();
         } finally {
            // Closing the BufferedReader also closes the wrapped reader and file stream; a failure
            // on close is only logged, while read errors propagate to the caller.
            if(reader != null) {
               try {
                  reader.close();
               } catch (Exception closeException) {
                  GDTLogger.d("Exception while close bufferreader");
               }
            }

         }
      }

      return strLine;
   }

   String getSign() {
      return this.sign;
   }

   public String getContent() {
      return this.content;
   }

   boolean checkPlugin(Context context, boolean forLoading) {
      try {
         if(this.metaFile.exists() && this.pluginFile.exists()) {
            this.content = this.readFileContent(this.metaFile);
            if(TextUtils.isEmpty(this.content)) {
               return false;
            }

            // meta file format: "<version>#####<sign>"
            String[] parts = this.content.split("#####");
            // Any other count fails the check, e.g. "5#####" splits to one part because trailing
            // empty strings are dropped.
            if(parts.length == 2) {
               String sign = parts[1];
               String versionText = parts[0];
               int version = 0;

               try {
                  // An unparseable version leaves 0 but does not stop verification, so
                  // "abc#####sig" can pass with version 0.
                  version = Integer.parseInt(versionText);
               } catch (Throwable parseError) {
               }

               if(SignatureChecker.Holder.INSTANCE.verify(sign, this.pluginFile)) {
                  this.sign = sign;
                  this.version = version;
                  // On Android 14 or later, for apps targeting it and only when loading, the
                  // plugin must not be writable: a file already neither writable nor executable
                  // just needs to be readable, otherwise it is made read-only and the result of
                  // that call is returned.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context!=null && context.getApplicationInfo()!=null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && forLoading){
                     if (!this.pluginFile.canWrite() && !this.pluginFile.canExecute()){
                        return this.pluginFile.canRead();
                     }
                     return this.pluginFile.setReadOnly();
                  }
                  return true;
               }
            }
         }

         return false;
      } catch (Throwable checkError) {
         GDTLogger.d("Exception while checking plugin");
         return false;
      }
   }

   boolean matchesFiles(File file, File metaFile, Context context) {
      // Each file passes if its path equals the checked one or syncFile succeeds; the meta sync is
      // not attempted when the plugin part fails.
      return (file.equals(this.pluginFile) || FileIntegrity.syncFile(this.pluginFile, file, context, true)) && (metaFile.equals(this.metaFile) || FileIntegrity.syncFile(this.metaFile, metaFile, context, false));
   }

   int getVersion() {
      return this.version;
   }
}

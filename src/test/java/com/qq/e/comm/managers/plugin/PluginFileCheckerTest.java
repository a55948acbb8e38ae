/*
 * Tests PluginFileChecker on real files: a plugin containing "plugin" and a meta file holding a
 * version and the MD5 signature joined by "#####". Matching files must be accepted, copied and
 * made read-only, while malformed meta or a missing plugin must fail.
 */
package com.qq.e.comm.managers.plugin;

import static java.nio.file.attribute.PosixFilePermission.OWNER_WRITE;
import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginFileCheckerTest {
   private static final String SIGN = "a24bcf2198b1b13ad985304483f7f324"; // MD5 of "plugin"
   private final Context context = RuntimeEnvironment.getApplication();
   private final File dir = context.getFilesDir();

   private File file(String name, String text) throws Exception {
      return Files.writeString(new File(dir, name).toPath(), text).toFile();
   }

   /**
    * Rewrites both files on every call, so each checker reads fresh content under the same names.
    */
   private PluginFileChecker checker(String meta) throws Exception {
      return new PluginFileChecker(file("plugin", "plugin"), file("meta", meta));
   }

   // canWrite() is true for root
   private boolean writable(String name) throws Exception {
      return Files.getPosixFilePermissions(new File(dir, name).toPath()).contains(OWNER_WRITE);
   }

   @Test
   public void checksAndSyncsThePlugin() throws Exception {
      PluginFileChecker checker = checker("12#####" + SIGN);
      // The copy must succeed and must leave "copy" without owner write permission.
      assertTrue(checker.matchesFiles(new File(dir, "copy"), new File(dir, "copy.meta"), context));
      assertFalse(writable("copy"));
      assertTrue(checker.checkPlugin(context, true));
      // The version is parsed from the "12" before the separator.
      assertEquals(12, checker.getVersion());
      assertFalse(writable("plugin"));
   }

   @Test
   public void rejectsBrokenFiles() throws Exception {
      // With an extra digit the signature is 33 characters long and cannot match. Empty meta and a
      // signature with no separator fail too.
      assertFalse(checker("12#####" + SIGN + "0").checkPlugin(context, true));
      assertFalse(checker("").checkPlugin(context, true));
      assertFalse(checker(SIGN).checkPlugin(context, true));
      // No file named "none" is ever written.
      assertFalse(new PluginFileChecker(new File(dir, "none"), file("meta", "12#####" + SIGN)).checkPlugin(context, true));
      PluginFileChecker checker = checker("v#####" + SIGN);
      assertTrue(checker.checkPlugin(context, true));
      // A non-numeric version still passes the check but is reported as 0.
      assertEquals(0, checker.getVersion());
   }
}

/*
 * Verifies a file against an expected signature by rendering the MD5 digest of its whole content
 * as 32 lowercase, zero-padded hex digits and comparing it exactly. Any read or digest failure
 * returns false.
 */
package com.qq.e.comm.managers.plugin;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

class SignatureChecker {
   static class Holder {
      static final SignatureChecker INSTANCE = new SignatureChecker();
   }

   boolean verify(String sign, File file) {
      try {
         byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
         // A null sign never matches, because equals(null) is false.
         return String.format("%032x", new BigInteger(1, md5)).equals(sign);
      } catch (Exception readError) {
         return false;
      }
   }
}

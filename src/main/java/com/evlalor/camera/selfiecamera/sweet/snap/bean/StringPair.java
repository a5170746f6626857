/*
 * Pair of two strings, set once by the constructor and read through getFirst and getSecond; no
 * setters exist, and either value may be null.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

public class StringPair {
   private String first;
   private String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   public String getFirst() {
      return this.first;
   }

   public String getSecond() {
      return this.second;
   }
}

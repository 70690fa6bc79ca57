/*
 * Debug logging calls whose bodies are empty, so every message is dropped.
 */
package com.dramerio.library.timessquare;

final class Logr {
  public static void d(String message) {
  }

  public static void d(String message, Object... args) {
  }
}

/*
 * Holds one fixed debug flag, false, as a boxed Boolean.
 */
package com.game.fun.mergetoys;

public final class BuildConfigFlags {
  public static final Boolean DEBUG = false;
}

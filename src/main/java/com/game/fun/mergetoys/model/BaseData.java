/*
 * Empty marker interface for model types; it declares no methods.
 */
package com.game.fun.mergetoys.model;

public interface BaseData {
}

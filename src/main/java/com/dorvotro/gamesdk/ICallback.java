/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.dorvotro.gamesdk;

public interface ICallback {
    void onCall();
}

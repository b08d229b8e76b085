/*
 * Single-value enum that BaseServices passes to onFailure when a request cannot reach the network.
 */
package com.lornevex;

public enum NetworkError {
    Offline
}

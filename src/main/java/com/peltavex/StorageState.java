/*
 * Four named storage conditions, held as enum constants with no behavior.
 */
package com.peltavex;

enum StorageState {
    noSpace, unmountSDCard, timeout, normal;
}

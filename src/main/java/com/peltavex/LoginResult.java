/*
 * Three possible outcomes of a login, held as plain enum constants.
 */
package com.peltavex;

public enum LoginResult {
    loginSuccess, accountError, timeout;
}

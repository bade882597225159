/*
 * Immutable holder for the login credentials, set once at construction and only read after that.
 */
package com.jalrarix.im.client;

/**
 * The user name and password the client logs in with, e.g. "1001|xqb" and "123456".
 */
public class IMAccount {

    private final String username;
    private final String password;

    public IMAccount(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

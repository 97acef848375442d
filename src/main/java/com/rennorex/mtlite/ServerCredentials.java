/*
 * Holds two private path strings, each starting as empty text.
 */
package com.rennorex.mtlite;

public class ServerCredentials {
    private String serverpath = "";
    private String servicepath = "";
}

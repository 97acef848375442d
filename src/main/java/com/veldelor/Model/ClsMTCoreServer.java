/*
 * Plain holder for a server's box name, IP, TCP port and serial number.
 */
package com.veldelor.Model;

public class ClsMTCoreServer {

    public String BoxName;
    public String IP;

    public String TCPPort;

    public String SerialNo;
}

/*
 * Events a TCP client reports to a listener: connecting, disconnecting and receiving text
 * messages.
 */
package cydafen.SocketMessaging.TCP.callbacks;

public interface ITCPClientCallbacks {
    void connectedToServer();
    void disconnectedFromServer();
    void messageReceived(String message);
}

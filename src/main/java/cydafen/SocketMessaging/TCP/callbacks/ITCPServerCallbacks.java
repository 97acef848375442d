/*
 * Events a TCP server reports: its own start and stop, and each client's connect, disconnect and
 * text messages.
 */
package cydafen.SocketMessaging.TCP.callbacks;

import cydafen.SocketMessaging.TCP.ClsClient;

public interface ITCPServerCallbacks {
    void clientConnected(ClsClient client);
    void clientDisconnected(ClsClient client);
    void messageReceived(ClsClient client, String message);
    void serverStarted();
    void serverStopped();
}

package cydafen.SocketMessaging.TCP.callbacks;

import cydafen.SocketMessaging.TCP.ClsClient;

/**
 * Callbacks for the clients connected to our server.
 */
public interface ITCPConnectedClientCallbacks {
    void clientDisconnected(ClsClient client);
    void messageReceived(ClsClient client, String message);
}

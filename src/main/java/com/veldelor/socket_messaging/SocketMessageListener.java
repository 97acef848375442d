/*
 * Binds the shared UDP socket and loops on the calling thread, decoding each datagram as text and
 * passing it, with the sender's address, to the callback. Two volatile flags let other threads
 * steer the loop: pauseListening makes it sleep without reading, and stopListening ends it after
 * the current pass.
 */
package com.veldelor.socket_messaging;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.callbacks.ISocketMessageReceivedCallback;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class SocketMessageListener {
    ISocketMessageReceivedCallback callback;
    /**
     * The receive timeout makes receive return at least every five seconds, so flag changes take
     * effect even when no datagrams arrive.
     */
    private final int TIMEOUT_MS = 5000;


    public volatile boolean pauseListening = false;
    public volatile boolean stopListening = false;

    DatagramPacket packet = null;

    public SocketMessageListener(ISocketMessageReceivedCallback callback) {
        this.callback = callback;

    }

    public void pauseListening() {
        pauseListening = true;
    }

    public void resumeListening() {
        pauseListening = false;
    }

    public void stopListening() {
        stopListening = true;
    }

    Network currentNetwork;
    private ConnectivityManager manager;

    /**
     * Binds and listens only when no shared socket exists; otherwise it returns at once. Bind
     * errors are logged, and the loop does not start.
     */
    public void startListening() {
        try {
            if (SocketMessageHandler.Instance().socket == null) {
                // Created unbound so address reuse is set before bind, where it takes effect; the
                // port is AppVariable's udpserverport.
                SocketMessageHandler.Instance().socket = new DatagramSocket(null);


                SocketMessageHandler.Instance().socket.setReuseAddress(true);
                SocketMessageHandler.Instance().socket.setBroadcast(true);
                SocketMessageHandler.Instance().socket.bind(new InetSocketAddress(AppVariable.getInstance().udpserverport));
                SocketMessageHandler.Instance().socket.setSoTimeout(TIMEOUT_MS);

                listenForResponses(SocketMessageHandler.Instance().socket);
            }
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
            e.toString();
        }
    }

    public void listenForResponses(DatagramSocket socket) throws Exception {
        // One buffer serves every packet. Datagrams longer than 1024 bytes are cut, and only
        // getLength bytes are decoded, so leftovers from a longer earlier packet are never
        // included.
        byte[] buf = new byte[1024];

        while (!stopListening) {
            if (pauseListening) {
                try {
                    // Pausing polls once a second; an interrupt is ignored.
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            } else {
                String senderIp;
                String message = "";

                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    message = new String(packet.getData(), 0, packet.getLength());
                    senderIp = packet.getAddress().getHostAddress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    senderIp = "";
                    // nothing received (the receive timed out): no message to hand on
                    continue;
                }
                try {
                    // Callback errors are logged and do not end the loop.
                    this.callback.onMessageReceived(senderIp, message);
                } catch (Exception e) {
                    Log.e("listenForResponses()", e.getMessage());
                }
            }


        }


    }
}

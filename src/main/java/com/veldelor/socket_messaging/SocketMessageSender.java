package com.veldelor.socket_messaging;

import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class SocketMessageSender {

    //broadcasts on the device's own network (from its address) to the UDP port the core and the app listen on
    public boolean sendBroadcastToNetwork(String data) {
        // Port 0 takes any free local port on the address being broadcast from. try-with-resources
        // closes the socket on both paths.
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(SocketMessageHandler.Instance().myIP, 0))) {
            socket.setBroadcast(true);
            // Uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = data.getBytes();
            socket.send(new DatagramPacket(bytes, bytes.length, SocketMessageHandler.Instance().broadcastip, AppVariable.getInstance().udpserverport));
            return true;
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
            // Failures are logged and reported as false; no exception reaches the caller.
            return false;
        }
    }
}

/*
 * Callbacks for incoming socket messages, each given the sender's IP and the message text.
 */
package com.veldelor.callbacks;

import com.veldelor.Model.MyEnums;

public interface ISocketMessageReceivedCallback {
    void onMessageParsed(String senderIp, MyEnums.PlayerRequestType requestType, String message);
    void onMessageReceived(String senderIp, String message);
}

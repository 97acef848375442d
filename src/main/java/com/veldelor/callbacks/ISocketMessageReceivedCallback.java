package com.veldelor.callbacks;

import com.veldelor.Model.MyEnums;

public interface ISocketMessageReceivedCallback {
    void onMessageParsed(String command, MyEnums.PlayerRequestType type, String param);
    void onMessageReceived(String message, String type);
}

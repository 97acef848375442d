/*
 * Holds a logging on/off flag, which is true unless changed.
 */
package cydafen.SocketMessaging.Logging;

public class Settings {
    public boolean enableLogging =true;
}

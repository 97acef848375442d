/*
 * Keeps one process-wide UDP discovery handler, which is created only while the app is in the
 * foreground. Creating it resolves the device's IPv4 and broadcast addresses, then starts a
 * SocketMessageListener on a pool thread. The public socket field holds the shared DatagramSocket;
 * the listener creates it and stopSocketListener closes it. Parsed MtCoreServer announcements are
 * recorded in PairingHandler's server map. TcpServerStarted announcements that match the paired
 * system set AppVariable's server address and port and start a TCP connection on Startup's UI
 * thread. Several methods read the handler through Instance() rather than this, so they rely on
 * _instance already being set.
 */
package com.veldelor.socket_messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.veldelor.Activities.Startup;
import com.veldelor.Model.ClsMTCoreServer;
import com.veldelor.Model.MyEnums;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.Utils.PairingHandler;
import com.veldelor.Utils.SharedPrefencesManager;
import com.veldelor.callbacks.ISocketMessageReceivedCallback;

import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteOrder;
import java.util.Enumeration;

public class SocketMessageHandler extends SocketMessageParser implements ISocketMessageReceivedCallback {

    /**
     * Built on the first call to getSocketMessageSender and kept for the life of this handler.
     */
    private SocketMessageSender _socketMessageSender;
    SocketMessageListener _socketMessageListener;

    /**
     * The single shared handler; null until Instance runs with the app in the foreground, and
     * reset to null by DestroyInstance.
     */
    public static SocketMessageHandler _instance;

    /**
     * broadcastip, myIP and myIPString are filled by getcurrentIPs. They keep their previous
     * values (null at first) when the lookup fails or gives an invalid address.
     */
    public InetAddress broadcastip = null;
    public InetAddress myIP = null;
    public String myIPString = null;
    public String jukeboxMessage = "MtCoreServer";
    String mess = "";

    private SocketMessageHandler() {

    }

    /**
     * Returns the existing handler whatever the foreground state, but makes a new one only while
     * appinforeground is true. Called in the background before any creation, it returns null.
     * Failures are logged and the current _instance is still returned.
     */
    public static SocketMessageHandler Instance() {
        try {


            if (AppVariable.getInstance().appinforeground) {
                if (_instance == null) {
                    _instance = new SocketMessageHandler();

                    // _instance is assigned before startListener because getcurrentIPs and
                    // startSocketListener call Instance() themselves; this way they get this same
                    // object instead of building another one.
                    _instance.startListener();
                }

            }
        }
        catch (Exception ex){
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
        return _instance;
    }

    /**
     * The listener is stopped and the socket closed before the reference is dropped, so the next
     * foreground Instance() call builds a fresh handler and listener. stopSocketListener still
     * sees _instance set, so its own Instance() calls resolve to this handler.
     */
    public static void DestroyInstance() {
        try{
            if (_instance != null) {
                _instance.stopSocketListener();
            }
            _instance = null;
        }
        catch (Exception ex){
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),AppVariable.getInstance()._context);
        }
    }

    public SocketMessageSender getSocketMessageSender() {
        try{
            if (_socketMessageSender == null) {

                _socketMessageSender = new SocketMessageSender();
            }
        }
        catch (Exception ex){
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),AppVariable.getInstance()._context);
        }
        return _socketMessageSender;
    }

    /**
     * Addresses are resolved first so myIP and broadcastip are in place before any datagram can
     * arrive. An address failure is logged inside getcurrentIPs, and listening still starts.
     */
    public void startListener() {
        try {
            getcurrentIPs();


            startSocketListener();

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created and bound by SocketMessageListener.startListening; only a null value makes
     * startListening bind a new one.
     */
    public DatagramSocket socket;

    /**
     * Three cases: with no listener, one is made and started on a pool thread; with a paused or
     * stopped listener, or no socket yet, both flags are cleared and a start task runs again;
     * otherwise nothing happens. When the socket already exists, the new task's startListening
     * returns at once, so clearing pauseListening is what resumes the loop still running on that
     * socket.
     */
    public void startSocketListener() {
        try {
            Log.wtf("ProntoServer", "Socketlistener started");

            if (_socketMessageListener == null) {
                _socketMessageListener = new SocketMessageListener(this);
                try {
                    // startListening blocks in its receive loop, so it runs on AsyncTask's thread
                    // pool rather than on the calling thread.
                    new AsyncInitializeBroadcast()
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                } catch (Exception ex) {
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                    ex.printStackTrace();
                }
            } else if (_socketMessageListener.pauseListening || _socketMessageListener.stopListening || SocketMessageHandler.Instance().socket == null) {
                _socketMessageListener.pauseListening = false;
                _socketMessageListener.stopListening = false;

                try {
                    new AsyncInitializeBroadcast()
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                } catch (Exception ex) {
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }
    public String getHotspotAdress(){
        final WifiManager manager = (WifiManager) AppVariable.getInstance()._context.getSystemService(Context.WIFI_SERVICE);
        final DhcpInfo dhcp = manager.getDhcpInfo();

        int hostAdd = dhcp.gateway;
        if (java.nio.ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            hostAdd = Integer.reverseBytes(hostAdd);
        }

        // toByteArray gives the minimal two's-complement form, which is four bytes whenever the
        // first octet is non-zero. A gateway of 0 gives one byte, getByAddress rejects it and the
        // text "null" is returned.
        byte[] byteAdd = BigInteger.valueOf(hostAdd).toByteArray();
        // Failure is reported as the text "null", not a Java null, like the other address lookups
        // here.
        String strAdd = "null";

        try {
            strAdd = InetAddress.getByAddress(byteAdd).getHostAddress();
        } catch (Exception e) {
            Log.e("Wifi Class", "Error getting Hotspot IP address ", e);
        }

        return strAdd;
    }


    /**
     * Scans multicast-capable interfaces whose names start with w or e and end in a digit, such as
     * wlan0 or eth0. Returns the first site-local address found (10.x, 172.16–31.x, 192.168.x or
     * IPv6 site-local), in interface enumeration order. Exceptions are logged and, like finding
     * nothing, give the text "null".
     */
    public static String getIpAddress() {
        try {
            String ipaddress = null;
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                if (networkInterface.getName().matches("^[we].*\\d$")) {
                    if (networkInterface.supportsMulticast()) {
                        Enumeration<InetAddress> inetAddresses = networkInterface
                                .getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses
                                    .nextElement();
                            if (inetAddress.isSiteLocalAddress()
                                    && !inetAddress.isAnyLocalAddress()
                                    && !inetAddress.isLinkLocalAddress()
                                    && !inetAddress.isLoopbackAddress()
                                    && !inetAddress.isMulticastAddress()) {
                                if (inetAddress instanceof InetAddress) {
                                    ipaddress = inetAddress.getHostAddress()
                                            .toString();
                                    Log.e("IP address", "" + ipaddress);
                                    return ipaddress;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
            Log.e("Socket exception ", e.toString());
        }
        return "null";
    }


    /**
     * On a Wi-Fi network the address comes from WifiInfo's integer, which
     * Formatter.formatIpAddress turns into dotted text; any other network, or none, falls back to
     * the interface scan. The multicast lock is held only while this runs on Wi-Fi and is released
     * in finally. Exceptions are printed and leave the result as the text "null".
     */
    public String getLocalIpAddress(Context context) {
        String userIpAddress = "null";
        WifiManager.MulticastLock multicastLock = null;

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // -1 matches no connection type, so a missing network skips both Wi-Fi branches.
            int networkType = activeNetwork != null ? activeNetwork.getType() : -1;

            if (wifiManager != null && activeNetwork != null && networkType == ConnectivityManager.TYPE_WIFI) {
                multicastLock = wifiManager.createMulticastLock("myMulticastLock");
                multicastLock.acquire();
            }

            if (activeNetwork != null && activeNetwork.isConnected() && networkType == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                userIpAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            } else {
                // Ethernet, other connections and no connection all read the interfaces
                userIpAddress = getIpAddressFromNetworkInterface();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
        }
        return userIpAddress;
    }

    private String getIpAddressFromNetworkInterface() {
        String userIpAddress = "null";
        try {
            NetworkInterface intf;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                intf = en.nextElement();

                if (intf.isUp() && intf.supportsMulticast()) {
                    for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userIpAddress;
    }

    public boolean isValidIPAddress(String ipAddress) {
        return ipAddress != null && ipAddress.matches("^((25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$");
    }

    /**
     * The lookups report failure as the text "null", which fails isValidIPAddress, so the method
     * returns early and the stored addresses stay unchanged.
     */
    public void getcurrentIPs() {
        try {
            Context mcontext = AppVariable.getInstance()._context;
            String ipAddress = getLocalIpAddress(mcontext);
            Log.wtf("ipAddress", ipAddress);

            if (ipAddress == null || ipAddress.isEmpty()) {
                Log.e("Error", "IP address is null or empty");
                return;
            }

            if (!isValidIPAddress(ipAddress)) {
                Log.e("Error", "Invalid IP address: " + ipAddress);
                return;
            }

            Log.wtf("ipAddress", ipAddress);
            // The address is stored both in AppVariable and on the handler.
            AppVariable.getInstance().localIpAddress = ipAddress;
            Instance().myIPString = ipAddress;
            Instance().myIP = InetAddress.getByName(ipAddress);

            String broadcastIp = ipAddress.substring(0, ipAddress.lastIndexOf('.')) + ".255";

            // The mask-based broadcast address from AppVariable is used whenever it is not null;
            // the /24 guess only otherwise.
            if(AppVariable.getInstance().getBroadcastAddress(ipAddress,AppVariable.getInstance().getLocalSubnetMask())!=null) {
                Instance().broadcastip = AppVariable.getInstance().getBroadcastAddress(ipAddress, AppVariable.getInstance().getLocalSubnetMask());
            }
            else
            {
                Instance().broadcastip = InetAddress.getByName(broadcastIp);
            }

            Log.wtf("broadcastip", ""+ Instance().broadcastip);



        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    /**
     * The stop flag is set first, so when close() makes the blocked receive throw, the loop sees
     * the flag and ends instead of waiting again. The listener reference is cleared only when a
     * socket existed. Errors, including a missing listener, are logged.
     */
    public void stopSocketListener() {
        try {
            _socketMessageListener.stopListening = true;
            if (SocketMessageHandler.Instance().socket != null)
            {
                SocketMessageHandler.Instance().socket.close();
                _socketMessageListener=null;

            }
        }
        catch (Exception ex){
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }

    /**
     * Runs the listener's startListening, which holds a pool thread until its loop ends; the
     * result is null.
     */
    public class AsyncInitializeBroadcast extends
            AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                _socketMessageListener.startListening();

            }
            catch (Exception ex)
            {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),AppVariable.getInstance()._context);
                ex.printStackTrace();
                ex.toString();
            }
            return null;
        }

    }
    public boolean isRestartNeeded =false;
    public String currentWIFIName ="";
    /**
     * The message is split on '~', with the TCP port in field 1 and the serial number or system id
     * in field 2: "X~5000~ABC" gives ["X","5000","ABC"]. A message without a second field makes
     * ret[1] throw inside the case's try, which logs the error and ends the case.
     */
    @Override
    public void onMessageParsed(String senderIp, MyEnums.PlayerRequestType requestType, String message) {
        {


            try {

                String[] ret = message.split("~");
                switch (requestType) {
                    case MtCoreServer:
                        try {


                            // Each announcement gets a new record. Without a third field, the
                            // entry is keyed by whatever SerialNo the new object starts with.
                            ClsMTCoreServer obj = new ClsMTCoreServer();
                            obj.IP = senderIp;
                            obj.TCPPort = ret[1];
                            if (ret.length > 2) {
                                obj.SerialNo = ret[2];
                            }
                            PairingHandler.getInstance().arrMTCoreServers.put(obj.SerialNo, obj);

                        } catch (Exception ex) {
                            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                            ex.printStackTrace();
                            Log.e("onMessageParsed:Server", ex.getMessage());
                        }
                        break;
                    case TcpServerStarted:

                        try {

                            Log.wtf("comm", "serverIP:" + senderIp);


                            if (ret.length > 2) {
                                String systemid = ret[2];

                                // With a system id present, only one naming the paired system,
                                // compared ignoring case, leads to a connection.
                                if (SharedPrefencesManager.getInstance(Startup._mcontext).getPairedSystemId().equalsIgnoreCase(systemid)) {
                                    connectToServer(senderIp, ret[1]);
                                }

                            } else {
                                // no system id: once paired, only the address that announced the paired system (IAmServer) is taken
                                String pairedSystemId = SharedPrefencesManager.getInstance(Startup._mcontext).getPairedSystemId();
                                ClsMTCoreServer pairedServer = PairingHandler.getInstance().arrMTCoreServers.get(pairedSystemId);
                                // An empty paired id means nothing is paired, so any sender is
                                // accepted. Otherwise, a null pairedServer means no MtCoreServer
                                // announcement for that id has been seen yet, and the message is
                                // ignored.
                                if (pairedSystemId.isEmpty() || (pairedServer != null && senderIp.equals(pairedServer.IP))) {
                                    connectToServer(senderIp, ret[1]);
                                }
                            }

                        } catch (Exception ex) {
                            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                            ex.printStackTrace();
                            Log.e("onMessageParsed:StrtTcp", ex.getMessage());
                        }

                        break;
                    default:
                        break;
                }

            } catch (Exception ex) {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                Log.e("onMessageParsed()", ex.getMessage());
                ex.toString();
            }

        }
    }
    private void connectToServer(final String serverip, String port) {
        if (serverip != null && serverip.isEmpty() == false && !serverip.equalsIgnoreCase("127.0.0.1")) {
            AppVariable.getInstance().serverip = serverip;
            AppVariable.getInstance().tcpserverport = Integer.parseInt(port);
            ((Startup) Startup._mcontext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Toast.makeText(Startup._mcontext, "serverip = " + AppVariable.getInstance().serverip, Toast.LENGTH_SHORT).show();


                        AppVariable.getInstance().clientconnected = false;
                        AppVariable.getInstance().pauseUDPSocket = true;


                        Log.wtf("Connecting to server", " Connecting to server  started : " + String.valueOf(AppVariable.getInstance().clientconnected) + "  pauseUDPSocket " + String.valueOf(AppVariable.getInstance().pauseUDPSocket));

                        ((Startup) Startup._mcontext).startTcpConnection();
                    } catch (Exception ex) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                        ex.printStackTrace();
                        Log.e("onMessageParsed:StrtTcp", ex.getMessage());
                    }
                }
            });

        }
    }
}

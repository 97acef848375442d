/*
 * Runs a singleton TCP server that accepts clients on one port and keeps at most one connection
 * per client IP address in a concurrent map. startServer launches a ServerSocketThread that binds
 * the port, reports serverStarted, then accepts connections one at a time, wrapping each new
 * socket in a ClsClient that gets this object as its callbacks plus the heartbeat interval and
 * timeout. The server relays each client's messages and disconnection to the application callbacks
 * and removes disconnected clients from the map. Each outgoing message to a client runs as its own
 * AsyncTask on the shared thread pool.
 */
package cydafen.SocketMessaging.TCP;

import android.os.AsyncTask;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import cydafen.SocketMessaging.Logging.Logger;
import cydafen.SocketMessaging.TCP.callbacks.ITCPConnectedClientCallbacks;
import cydafen.SocketMessaging.TCP.callbacks.ITCPServerCallbacks;

public class SocketServerOnTCP implements ITCPConnectedClientCallbacks {


    // create a constant instance of SocketServerOnTCP
    private static final SocketServerOnTCP ourInstance = new SocketServerOnTCP();

    // method to get instance
    public static SocketServerOnTCP getInstance() {
        return ourInstance;
    }

    // callback variable
    ITCPServerCallbacks callbacks;
    // TCP Port variable
    int TCPPort;


    // accept server connection
    ServerSocket serverSocket;
    // server thread to listen for connections
    public ServerSocketThread serverSocketThread;


    // heart beat checking outgoing interval in milli seconds
    long heartBeatInterval = 1000;
    // Timeout for connection in millis
    int Timeout = 5000;

    // private constructor to prevent outside creation of instance
    private SocketServerOnTCP() {
    }

    /***
     * Method to start the server
     */
    public void startServer(ITCPServerCallbacks callbacks, int TCPPort) {
        this.callbacks = callbacks;
        this.TCPPort = TCPPort;
        // callbacks must not be null, since its class name is taken for logging before the server
        // thread starts.
        Logger.getInstance().InitializeLogging(this.callbacks.getClass().getName());
        startServer();
    }

    /**
     * stops the server
     */
    public void stopServer() {
        // Stops the accept loop, every listed client and the listening socket; serverStopped is
        // reported from the accept thread as it exits, not from here.
        try {
            // log debug started stopping server
            Logger.getInstance().Logd("serversocket stop called");
            // null check for instance of serverSocketThread
            if (serverSocketThread != null) {
                // stop the server
                serverSocketThread.stopServerThread();
                // null set server socket thread
                serverSocketThread = null;
            }
        } catch (Exception e) {
        }

    }


    /**
     * send message to specific client
     */
    public void sendMessageToClient(ClsClient client, String message) {
        // AsyncTask.THREAD_POOL_EXECUTOR can run tasks in parallel, so the order of two messages
        // to the same client is not fixed by this code, unlike the client side's single sender
        // thread.
        new AsynsendMessage(client, message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{null});
    }

    public void sendMessageToAllClients(String message) {
        try {
            // Iterating a ConcurrentHashMap's values does not throw while clients join or leave; a
            // client added during the loop may or may not receive the message.
            for (ClsClient client : serverSocketThread.arrClients.values()) {
                new AsynsendMessage(client, message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{null});
            }
        } catch (Exception e) {

        }
    }

    class AsynsendMessage extends AsyncTask {
        String message;
        ClsClient client;

        AsynsendMessage(ClsClient client, String msg) {

            message = msg;
            this.client = client;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                client.sendMessage(message);
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * Called through ITCPConnectedClientCallbacks for a client whose connection has ended. The
     * application is told first, while the client is still listed; then the client is stopped, its
     * callbacks removed and its IP entry deleted, after which a new connection from that IP is
     * accepted again.
     */
    @Override
    public void clientDisconnected(ClsClient client) {
        try {
            Logger.getInstance().Loge("client Disconnection started, arrCount: " + serverSocketThread.arrClients.size());
            callbacks.clientDisconnected(client);
            client.stopThread();
            client.removeCallbacks();
            serverSocketThread.arrClients.remove(client.ipAddress);
            Logger.getInstance().Loge("client Disconnection ended, arrCount" + serverSocketThread.arrClients.size());
        } catch (Exception e) {
            Logger.getInstance().Loge("exception in client disconnected: " + e.toString());
        }
    }

    @Override
    public void messageReceived(ClsClient client, String message) {
        // The ClsClient passed along identifies which connection the message came from.
        callbacks.messageReceived(client, message);
    }


    public ConcurrentHashMap<String, ClsClient> getClientList() {
        // Returns the live map keyed by client IP, not a copy, so it reflects later connects and
        // disconnects.
        return serverSocketThread.arrClients;
    }


    /**
     * A running thread is left alone, so a new TCPPort is not bound until the server is restarted;
     * only a thread whose keepServerRunning is false, after a stop or a failed bind, is replaced.
     */
    private void startServer() {
        try {
            Logger.getInstance().Logd("serversocket start server called");
            if (serverSocketThread == null) {
                Logger.getInstance().Logd("serversocket start creating new instance");
                serverSocketThread = new ServerSocketThread();
                serverSocketThread.start();
            } else {
                if (!serverSocketThread.keepServerRunning) {
                    Logger.getInstance().Logd("serversocket start instance available keepServerRunning false");
                    stopServer();
                    serverSocketThread = new ServerSocketThread();
                    serverSocketThread.start();
                }
                else
                {
                    Logger.getInstance().Logd("serversocket start instance available keepServerRunning true");
                }
            }
        } catch (Exception e) {
            Logger.getInstance().Logd("exception serverSocketThread start: " + e.toString());
        }
    }

    public void setHeartBeatInterval(int interval) {
        this.heartBeatInterval = interval;
    }


    public void setTimeout(int timeout) {
        Timeout = timeout;
    }


    public class ServerSocketThread extends Thread {

        /**
         * Keyed by the client's host address as text, which is why a second connection from an
         * address already present is refused.
         */
        public ConcurrentHashMap<String, ClsClient> arrClients = new ConcurrentHashMap<String, ClsClient>();
        /**
         * True from creation, so startServer treats a thread that has not bound yet as running;
         * cleared by stopServerThread or a failed bind.
         */
        boolean keepServerRunning = true;

        /**
         * Closing serverSocket makes the blocked accept() throw, which is how the accept loop
         * wakes, sees keepServerRunning false and exits.
         */
        public void stopServerThread() {
            try {
                keepServerRunning = false;
                Logger.getInstance().Logd("server stopped");
                try {
                    for (ClsClient client : arrClients.values()) {
                        client.stopThread();
                        client.removeCallbacks();
                    }
                    arrClients.clear();
                    serverSocket.close();
                    serverSocket = null;
                    serverSocketThread.interrupt();
                    serverSocketThread = null;
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }

        }

        @Override
        public void run() {
            try {
                Socket socket;


                serverSocket = new ServerSocket();
                // Binds on all local interfaces; a port already in use throws here and ends in the
                // outer catch.
                serverSocket.bind(new InetSocketAddress(TCPPort));
                Logger.getInstance().Logd("ServerSocket calls2: " + TCPPort);
                keepServerRunning = true;
                callbacks.serverStarted();
                while (keepServerRunning) {

                    try {
                        Logger.getInstance().Logd(" serverSocket.accept calls " + TCPPort);
                        socket = serverSocket.accept();
                        String clientIP = socket.getInetAddress().getHostAddress();
                        Logger.getInstance().Logd("client connection request:" + clientIP);
                        // A second connection from an already listed address is closed straight
                        // away, so two clients sharing one address cannot both be connected.
                        if (!arrClients.containsKey(clientIP)) {
                            Logger.getInstance().Logd("new client: " + clientIP);
                            socket.setReuseAddress(true);
                            socket.setKeepAlive(true);
                            ClsClient clnt = new ClsClient();
                            clnt.ipAddress = clientIP;
                            clnt.callbacks = SocketServerOnTCP.this;
                            clnt.lastOnlineTime = Calendar.getInstance().getTimeInMillis();
                            clnt.socket = socket;
                            clnt.heartBeatInterval = heartBeatInterval;
                            clnt.Timeout = Timeout;
                            clnt.runClienthandler();
                            callbacks.clientConnected(clnt);
                            // The entry is added only after clientConnected returns, so until then
                            // sendMessageToAllClients does not reach this client.
                            arrClients.put(clientIP, clnt);

                        } else {
                            socket.close();
                        }
                        // Pausing after every accepted or refused connection limits the server to
                        // about one new connection per second.
                        sleep(1000);

                    } catch (Exception e) {
                        // A failure on one connection is logged and the loop goes on; after
                        // stopServerThread closes the socket, accept's exception also lands here
                        // before the loop condition ends the loop.
                        Logger.getInstance().Loge("exception ClientMessagehandler(clientsocket): " + e.toString());
                    }

                }
                // Reached when the loop ends because keepServerRunning was cleared.
                callbacks.serverStopped();
            } catch (Exception e) {
                // binding failed: the server is not running, and the caller is told so
                if (keepServerRunning) {
                    keepServerRunning = false;
                    callbacks.serverStopped();
                }
            }

        }

    }


}

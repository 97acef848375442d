/*
 * Keeps one TCP connection from this device to a server as a process-wide singleton, exchanging
 * URL-encoded text lines and reporting connection, disconnection and each received line through
 * the supplied callbacks. connectToServer stores the target and starts three kinds of threads that
 * share this object's fields: a ClientThread that owns the socket and reads lines, a heartbeat
 * thread that sends "hbc" when nothing has been sent for heartBeatInterval ms, and a reconnect
 * thread that every retryTimeInterval ms calls connect() again if the current ClientThread is gone
 * or not connected. sendMessage queues each line on a single-thread executor, which writes it
 * through whichever ClientThread is current.
 */
package cydafen.SocketMessaging.TCP;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cydafen.SocketMessaging.Logging.Logger;
import cydafen.SocketMessaging.TCP.callbacks.ITCPClientCallbacks;

public class SocketClientOnTCP {

    private static final SocketClientOnTCP ourInstance = new SocketClientOnTCP();

    public static SocketClientOnTCP getInstance() {
        return ourInstance;
    }

    ITCPClientCallbacks callbacks;
    int TCPPort;
    String serverIP;
    /**
     * Applied as the socket read timeout when a ClientThread opens its socket, so a change reaches
     * the socket only on the next connection, while the end-of-stream check in the read loop reads
     * this field live.
     */
    int Timeout = 5000;
    int retryTimeInterval = 5000;
    int heartBeatInterval = 1000;
    heartbeatThread _heartbeatThread;
    reconnectThread _reconnectThread;

    ClientThread clientThread;

    /**
     * Time of the most recent sendMessage call, heartbeats included; the heartbeat thread compares
     * against it so that it only sends while the link is otherwise idle.
     */
    long lastMessageSendTime;
    // one sending thread, so that messages reach the server in the order sent
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private SocketClientOnTCP()
    {
    }


    /**
     * Sets the timeout before connect(), so the first ClientThread already uses it; calling either
     * overload again replaces the client, heartbeat and reconnect threads.
     */
    public void connectToServer(ITCPClientCallbacks callbacks, String serverIP, int TCPPort, int timeout)
    {
        this.callbacks = callbacks;
        this.TCPPort = TCPPort;
        this.serverIP = serverIP;
        Timeout = timeout;
        // callbacks must not be null: its class name is taken for logging, and a null throws here
        // before any thread starts.
        Logger.getInstance().InitializeLogging(this.callbacks.getClass().getName());
        connect();
        startTimers();
    }

    public void connectToServer(ITCPClientCallbacks callbacks, String serverIP, int TCPPort)
    {
        this.callbacks = callbacks;
        this.TCPPort = TCPPort;
        this.serverIP = serverIP;

        Logger.getInstance().InitializeLogging(this.callbacks.getClass().getName());

        connect();
        startTimers();
    }

    public void setHeartBeatInterval(int interval)
    {
        this.heartBeatInterval = interval;
    }

    public void setRetryTimeInterval(int interval)
    {
        this.retryTimeInterval = interval;
    }

    public void setTimeout(int timeout)
    {
        Timeout = timeout;
    }

    /**
     * The old ClientThread is only flagged to stop; it leaves its loop once its blocking readLine
     * returns or times out, and because it is then no longer the current clientThread its cleanup
     * skips stopCommunicationthreads and cannot tear down the new connection.
     */
    private void connect()
    {
        Logger.getInstance().Logd("connect request created");
        try {
            if (clientThread != null) {
                clientThread.setRunning(false);
                clientThread = null;
            }

            clientThread = new ClientThread(serverIP, TCPPort);
            clientThread.start();
        }
        catch (Exception e)
        {
            Logger.getInstance().Loge("exception while connecting: " + e.toString());
        }
        try {
            if (_heartbeatThread != null) {
                _heartbeatThread.stopthread();
                // Interrupting wakes the old heartbeat from its sleep, which throws into its outer
                // catch and ends it now rather than after one more interval.
                _heartbeatThread.interrupt();
                _heartbeatThread = null;
            }
            _heartbeatThread = new heartbeatThread();
            _heartbeatThread.start();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Runs once per connectToServer; connect() leaves this thread alone, so it is the one that
     * reopens the link after every drop.
     */
    private void startTimers()
    {
        try {
            if (_reconnectThread != null) {
                _reconnectThread.stopthread();
                _reconnectThread.interrupt();
                _reconnectThread = null;
            }
            _reconnectThread = new reconnectThread();
            _reconnectThread.start();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The reconnect thread is stopped first so it cannot open a new connection while the
     * communication threads are being closed; disconnectedFromServer is reported by
     * stopCommunicationthreads.
     */
    public void disconnectFromServer()
    {
        try {
            _reconnectThread.stopReconnecting();
            _reconnectThread.interrupt();
            _reconnectThread = null;
            stopCommunicationthreads();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Interrupting clientThread does not end a blocked socket read; the cleared running flag is
     * seen once readLine returns or the read timeout fires, and that thread then closes its own
     * socket. Setting clientThread to null is what makes the reconnect thread call connect() on
     * its next round. The callback is attempted even when the first block throws part way.
     */
    private void stopCommunicationthreads()
    {
        try {
            Logger.getInstance().Logd("closing connection threads");
            clientThread.running = false;
            _heartbeatThread.stopthread();
            _heartbeatThread.interrupt();
            _heartbeatThread = null;
            clientThread.setRunning(false);
            clientThread.interrupt();
            clientThread = null;
            Logger.getInstance().Logd("connection threads closed");

        }
        catch (Exception e)
        {

        }
        try {
            callbacks.disconnectedFromServer();

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns at once and the write happens later on the sender thread; if there is no open
     * connection yet, the line is dropped and no error reaches the caller.
     */
    public void sendMessage(String msg)
    {
        try
        {
            lastMessageSendTime = Calendar.getInstance().getTimeInMillis();
            new AsynsendMessage(msg).executeOnExecutor(sender, new Object[]{null});
        }
        catch (Exception e)
        {

        }

    }

    public class ClientThread extends Thread {
        /**
         * Set once the socket is open and cleared when the read loop ends; the reconnect thread
         * reads it to decide whether to call connect().
         */
        public boolean isConneted = false;
        // true from creation, so that a stop requested before run() begins is kept
        private volatile boolean running = true;
        String dstAddress;
        int dstPort;
        Socket socket;
        PrintWriter printWriter;
        BufferedReader bufferedReader;


        public ClientThread(String addr, int port) {
            this.dstAddress = addr;
            this.dstPort = port;
        }

        public void setRunning(boolean running) {
            try {
                this.running = running;
            }
            catch (Exception e)
            {

            }
        }

        /**
         * Time of the last non-empty line received, used to decide when an ended stream counts as
         * a lost connection.
         */
        long lastmessageReceivedTime;

        public void sendMessage(String message) {
            try {
                Logger.getInstance().Logd("sending message: " + message);
                if (printWriter != null) {
                    // URL encoding turns line breaks into escapes, so each message stays on one
                    // line and the peer's readLine sees one message per line; the writer was made
                    // with auto-flush, so println sends it at once.
                    String sendMsg = URLEncoder.encode(message, "UTF-8");
                    printWriter.println(sendMsg);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        @Override
        public void run() {


            try {
                Logger.getInstance().Logd("new connection thread started ");

                // If the socket cannot be opened, the outer catch only logs: isConneted stays
                // false and the reconnect thread tries again after retryTimeInterval.
                socket = new Socket(dstAddress, dstPort);
                // readLine then throws SocketTimeoutException when the server sends nothing for
                // Timeout ms; with the default 5000, a server silent for 5 s ends this connection.
                socket.setSoTimeout(Timeout);
                socket.setReuseAddress(true);
                try {

                    isConneted = true;
                    callbacks.connectedToServer();
                    Logger.getInstance().Logd("connected to server: " + dstAddress + ":" + dstPort);

                    OutputStream outputStream = socket.getOutputStream();
                    printWriter = new PrintWriter(outputStream, true);
                    InputStream is = socket.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    bufferedReader = new BufferedReader(isr);

                    String message;
                    lastmessageReceivedTime = Calendar.getInstance().getTimeInMillis();
                    while (running) {
                        String msgRec = bufferedReader.readLine();

                        if (msgRec != null) {
                            // Empty lines are ignored and do not refresh lastmessageReceivedTime.
                            if (!msgRec.isEmpty()) {
                                try {
                                    lastmessageReceivedTime = Calendar.getInstance().getTimeInMillis();
                                    message = msgRec;

                                    message = URLDecoder.decode(message, "UTF-8");
                                    Logger.getInstance().Logd("message received from : " + dstAddress + ":" + message);
                                    callbacks.messageReceived(message);
                                } catch (Exception e) {
                                    Logger.getInstance().Loge("message received with exception from: " + dstAddress + ":" + e.toString());

                                }
                            }
                        } else {
                            // At end of stream readLine returns null at once on every call, so the
                            // loop repeats until Timeout ms have passed since the last line: last
                            // line at t=0, stream closed at t=1000, Timeout 5000, the thread stops
                            // on the first check after t=5000.
                            Logger.getInstance().Logd("bufferedReader.readLine is null: " + dstAddress);
                            if (Calendar.getInstance().getTimeInMillis() - lastmessageReceivedTime > Timeout) {
                                Logger.getInstance().Logd("bufferedReader.readLine is null and timeout: " + dstAddress);
                                Logger.getInstance().Loge("time values,current:  " + Calendar.getInstance().getTimeInMillis() + " , lastmessageReceivedTime: " + lastmessageReceivedTime + ", Timeout" + Timeout);
                                setRunning(false);
                            }

                        }
                    }
                }
                catch(SocketTimeoutException e){
                    Logger.getInstance().Loge("sockettimeout exception while reading server stream: " + dstAddress + ": " + e.toString());
                    e.printStackTrace();
                    isConneted = false;
                }
                catch (IOException e) {
                    Logger.getInstance().Loge("IOException while reading server stream:" + dstAddress + ": " + e.toString());
                    isConneted = false;
                    e.printStackTrace();
                } finally {
                    Logger.getInstance().Loge("readline stopped :" + dstAddress);
                    isConneted = false;
                    // Only the current connection tears down the shared state; a thread already
                    // replaced by connect() just closes its own streams and socket.
                    if (clientThread == this) {
                        stopCommunicationthreads();
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    if (printWriter != null) {
                        printWriter.close();
                    }

                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            catch (Exception e)
            {
                Logger.getInstance().Logd("exception in new connection thread : " + e.toString());

            }
        }

    }



    /**
     * Runs one queued write on the sender executor, using whichever clientThread is current when
     * it runs, not when it was queued.
     */
    class AsynsendMessage extends AsyncTask
    {
        String message;
        AsynsendMessage(String msg)
        {

            message = msg;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try
            {
                clientThread.sendMessage(message);
            }
            catch (Exception e)
            {

            }
            return null;
        }
    }


    class heartbeatThread extends Thread
    {
        boolean stopHeartbeat = false;

        public void stopthread()
        {
            stopHeartbeat = true;
        }

        @Override
        public void run() {
            try
            {
                while (!stopHeartbeat) {
                    try {
                        // sendMessage updates lastMessageSendTime, so regular traffic suppresses
                        // heartbeats: with 1000 ms, a message sent 400 ms before a check means no
                        // "hbc" that round.
                        if (Calendar.getInstance().getTimeInMillis() - lastMessageSendTime > heartBeatInterval) {
                            sendMessage("hbc");
                        }
                    } catch (Exception e) {

                    }

                    // The interval is read each round, so setHeartBeatInterval takes effect from
                    // the next sleep.
                    sleep(heartBeatInterval);
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    class reconnectThread extends Thread
    {
        boolean stopReconnect = false;

        void stopReconnecting()
        {
            stopReconnect = true;
        }

        public void stopthread()
        {
            stopReconnect = true;
        }

        @Override
        public void run() {
            try
            {
                while (!stopReconnect)
                {
                    // Sleeping first spaces every check, and any reconnect it triggers,
                    // retryTimeInterval ms apart (5000 by default).
                    sleep(retryTimeInterval);
                    try
                    {
                        // Null means stopCommunicationthreads ran after a drop; a non-null thread
                        // with isConneted false has no open socket, because it never opened one or
                        // its read loop has ended.
                        if (clientThread == null) {
                            connect();
                        }
                        else {
                            if (!clientThread.isConneted) {
                                connect();
                            }
                        }
                    }
                    catch (Exception e)
                    {

                    }

                }

            }
            catch (Exception e)
            {

            }



        }
    }

}

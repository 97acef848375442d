/*
 * Wraps one TCP socket with two threads. A reader thread takes newline-delimited, URL-encoded
 * lines from the peer, decodes them and hands them to the callbacks. A heartbeat thread writes a
 * marker line whenever nothing has been sent for over a second. runClienthandler must be called
 * after socket is assigned. Outgoing text goes through the reader thread's PrintWriter, so it is
 * dropped until that thread has opened the streams. The reader ends on a read error, a read
 * timeout or a lasting end of stream, then reports clientDisconnected and closes the socket.
 */
package cydafen.SocketMessaging.TCP;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;

import cydafen.SocketMessaging.Logging.Logger;
import cydafen.SocketMessaging.TCP.callbacks.ITCPConnectedClientCallbacks;

public class ClsClient {

    private ClientMessagehandler clientMessageHandlerObj;
    public Socket socket;
    public  String ipAddress;
    public boolean isOnline;

    /**
     * Set by every outer sendMessage call, heartbeats included; the heartbeat thread compares it
     * against heartBeatInterval.
     */
    long lastMessageSendTime;
    long heartBeatInterval =1000;
    /**
     * Milliseconds. It is both the socket read timeout and the limit for how long end-of-stream
     * may persist after the last received line.
     */
    int Timeout = 5000;
    public long lastOnlineTime;

    /**
     * Receives decoded messages and the disconnect notice; removeCallbacks clears it.
     */
    public ITCPConnectedClientCallbacks callbacks;
    /// <summary>
    /// thread sending heartbeat messages to the connected client
    /// </summary>
    private heartbeatThread heartbeatThreadObj;


    /// <summary>
    /// start listening to the connected client's messages and start the heartbeat
    /// </summary>
    public void runClienthandler() {
        try {
            // An earlier reader and heartbeat pair is signalled to stop before new threads start;
            // errors from that are ignored.
            if (clientMessageHandlerObj != null) {
                stopThread();
            }
        } catch (Exception e) {
        }

        try {
            clientMessageHandlerObj = new ClientMessagehandler(this.socket);
            clientMessageHandlerObj.start();
            // The client counts as online as soon as the reader starts, before any message
            // arrives.
            setOnlineStatusTrue();

            heartbeatThreadObj = new heartbeatThread();
            heartbeatThreadObj.start();
        } catch (Exception e) {
        }

    }

    /// <summary>
    /// remove reference to the callbacks
    /// </summary>
    public void removeCallbacks() {

        callbacks = null;
    }

    /// <summary>
    /// disconnect client and stop all threads
    /// </summary>
    public void stopThread() {
        try {
            // Flags are set before interrupting. The interrupt wakes the heartbeat from its sleep,
            // while the reader sees its flag on its next loop pass, at the latest once a blocked
            // read times out.
            clientMessageHandlerObj.stopThread = true;
            heartbeatThreadObj.stopHeartBeat = true;
            clientMessageHandlerObj.interrupt();
            heartbeatThreadObj.interrupt();

            clientMessageHandlerObj = null;
            heartbeatThreadObj = null;

        } catch (Exception e) {
            Logger.getInstance().Loge("exception while stop client thread: " + e.toString());
        }
    }

    /// <summary>
    /// send string message to client
    /// </summary>
    /// <param name="message">string message</param>
    public void sendMessage(String message) {
        // Stamping the time before sending postpones the next heartbeat. With a send at t=0, a
        // heartbeat check at 700 skips, and one at 1700 sends because 1700 > 1000.
        lastMessageSendTime = Calendar.getInstance().getTimeInMillis() ;

        clientMessageHandlerObj.sendMessage(message);
    }


    private void messageReceived(String message) {
        try {
            // Decodes as UTF-8, matching the encoding in ClientMessagehandler.sendMessage. If
            // decoding or the callback throws, the error is swallowed and isOnline is not set for
            // this line.
            String decoded = URLDecoder.decode(message, "UTF-8");

            callbacks.messageReceived(this, decoded);
            setOnlineStatusTrue();
        } catch (Exception ex) {
        }

    }

    private void setOnlineStatusTrue()
    {
        isOnline =true;
    }

    /// <summary>
    /// class to listen for client messages, which send data to server when its response has been processed
    /// </summary>
    public class ClientMessagehandler extends Thread {

        //thread control
        boolean stopThread = false;

        /**
         * Created in run; until then sendMessage drops messages without an error.
         */
        PrintWriter printWriter = null;
        OutputStream outputStream = null;
        Socket socket;
        long lastmessageReceivedTime;


        ClientMessagehandler(Socket socket) {
            this.socket = socket;
        }


        /// <summary>
        /// send message to the connected client
        /// </summary>
        public void sendMessage(String message) {

            try {
                if (printWriter != null) {
                    Logger.getInstance().Logd("sending message: " + message);
                    // URL-encoding turns line breaks into %0A, so each message takes exactly one
                    // line. The writer was built with autoflush, so println sends it at once.
                    String encoded = URLEncoder.encode(message, "UTF-8");
                    printWriter.println(encoded);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Opens the streams, then reads lines until stopped, until a read fails, or until end of
         * stream has lasted beyond Timeout. The finally block reports the disconnect and closes
         * the writer, reader and socket.
         */
        @Override

        public void run() {

            BufferedReader bufferReader=null;
            try {
                // With this timeout, a readLine waiting over 5000 ms throws
                // SocketTimeoutException, and the inner catch turns that into a disconnect.
                socket.setSoTimeout(Timeout);
                InputStream inputStream = socket.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                bufferReader = new BufferedReader(inputStreamReader);//reader for data coming from the client socket.
                outputStream = socket.getOutputStream();
                printWriter = new PrintWriter(this.outputStream, true);
                lastmessageReceivedTime = Calendar.getInstance().getTimeInMillis();
                Logger.getInstance().Loge("lastmessageReceivedTime"+lastmessageReceivedTime);
            } catch (Exception ex) {
                // Setup failures are only logged; the method returns here only if logging itself
                // throws.
                try {
                    ex.printStackTrace();
                    Logger.getInstance().Loge(  "Exception while connecting to server stream: " + ex.toString());
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return;
                }
            }

            String line;
            try {
                while (!stopThread ) {


                    try{

                        line = bufferReader.readLine();

                            // readLine returns null once the peer has closed its side. Example:
                            // with the last line at 10000 ms, a null at 12000 gives 2000, which is
                            // not over 5000, so the loop continues; a null at 15001 gives 5001 and
                            // stops it.
                            if (line == null) {
                                Logger.getInstance().Logd( "messge recived null line");

                                long currentTime = Calendar.getInstance().getTimeInMillis();
                                // check if last message recived from client is greater than timeout
                                if ((currentTime - lastmessageReceivedTime) > Timeout) {
                                    Logger.getInstance().Loge(
                                                "time values,current:  " + currentTime + " , lastmessageReceivedTime: " + lastmessageReceivedTime + ", Timeout" + Timeout);
                                    Logger.getInstance().Loge("reading client stream retuns null, so disconnecting client");
                                    stopThread = true;
                                }
                                continue;
                            }
                        // Empty lines are skipped and do not refresh lastmessageReceivedTime.
                        if (!line.isEmpty()) {
                            lastmessageReceivedTime = Calendar.getInstance().getTimeInMillis();
                            Logger.getInstance().Logd( "message received from : " + ipAddress + ": " + line);
                            messageReceived(line);
                        }


                    }
                    catch (Exception ex)
                    {
                       String str= ex.toString();
                        Logger.getInstance().Loge("Exception while reading client stream: " + ex.toString());

                        // Any read exception, including a read timeout, ends the loop and leads to
                        // the cleanup in finally.
                        break;
                    }


                }

            } catch (Exception ex) {
                if(ex!=null)
                    ex.printStackTrace();
            }
            finally {
                // disconnect and remove client
                Logger.getInstance().Loge("ClsClient finally called, thread stopped");
                try {
                    // Reported before the streams close. An exception here, such as from cleared
                    // callbacks, is ignored so the cleanup still runs.
                    callbacks.clientDisconnected(ClsClient.this);
                }catch (Exception ex){}
                if (printWriter != null) {
                    printWriter.close();

                    System.out.println("printWriter closed");
                }
                if (bufferReader != null) {
                    try {
                        bufferReader.close();
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                }
                try {
                    this.socket.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


    }

    /// <summary>
    /// this timer to send heartbeat messages to connected app if no messages sent to it
    /// </summary>
    class heartbeatThread extends Thread {

        /**
         * Set by stopThread; checked once per heartbeat cycle.
         */
        boolean stopHeartBeat = false;
        /**
         * Every heartBeatInterval ms, sends the literal "hbs" through the outer sendMessage if
         * nothing went out for more than that interval. That call also updates
         * lastMessageSendTime, so heartbeats reset the timer too. The interrupt from stopThread
         * breaks the sleep, and the outer catch then ends the thread.
         */
        public void run() {
            try {
                while (stopHeartBeat == false)
                {

                    //send heart beat if previous message sent is older than 1 sec
                    try{
                        long currentTime =Calendar.getInstance().getTimeInMillis();
                        if( currentTime- lastMessageSendTime >heartBeatInterval)
                        {
                            sendMessage("hbs");
                        }
                    }catch (Exception ex) {

                    }

                    Thread.sleep(heartBeatInterval);
                }
            }
            catch (Exception ex) {

            }
        }
    }

}

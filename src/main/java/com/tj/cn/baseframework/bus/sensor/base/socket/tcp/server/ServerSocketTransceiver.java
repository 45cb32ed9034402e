/*
 * Accepts TCP clients on a given ServerSocket from its own thread and keeps each accepted socket
 * in a map keyed by an alias string. Each socket is handed to a SocketTransceiver whose callbacks
 * are forwarded to the abstract onClient hooks along with that alias. start() sets the run flag
 * and launches run(), which calls onServerOpen, loops on accept until the flag is cleared or
 * accept throws, then calls onServerClose. stop() closes the mapped sockets and the server socket,
 * and closing the server makes a blocked accept throw, which ends the loop. The accept thread,
 * per-client callbacks and callers of send and stop all share the clients map, so each access
 * locks on it.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.tcp.server;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.socket.tcp.client.SocketTransceiver;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ServerSocketTransceiver implements Runnable {
    private static final String TAG = "ServerSocketTransceiver";
    /**
     * Alias to socket. Also the lock object for every read or write of the map.
     */
    private HashMap<String, Socket> clients = new HashMap<>();
    protected ServerSocket server;
    /**
     * Set by start(), cleared by stop() or by any exception in the accept loop. run() checks it
     * before each accept.
     */
    private boolean runFlag;

    public ServerSocketTransceiver(ServerSocket server) {
        this.server = server;
    }

    public void start() {
        runFlag = true;
        new Thread(this).start();
    }

    /**
     * One try covers the whole method, so an exception from any socket skips the remaining
     * sockets, the clear and the server close. The error is only logged.
     */
    public void stop() {
        try {
            runFlag = false;
            synchronized (clients) {
                for (Socket socket : clients.values()) {
                    if (socket == null) continue;
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();
                }
                clients.clear();
            }
            server.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * Writes to each connected client while holding the lock. A failure on one client sets the
     * result to false but the loop goes on to the rest. True means every write succeeded, and an
     * empty map also returns true.
     */
    public boolean send(byte[] msg) {
        boolean result = true;
        synchronized (clients) {
            Collection<Socket> socketList = clients.values();
            Iterator<Socket> soList = socketList.iterator();
            while (soList.hasNext()) {
                try {
                    Socket client = soList.next();
                    if (client.isConnected()) {
                        OutputStream os = client.getOutputStream();
                        os.write(msg);
                    }
                } catch (Exception ex) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * The socket is looked up under the lock but written outside it, so a slow write does not hold
     * up accept or other senders. An unknown alias sends nothing and still returns true.
     */
    public boolean send(String clientAlias, byte[] msg) {
        boolean result = true;
        try {
            Socket client;
            synchronized (clients) {
                client = clients.get(clientAlias);
            }
            if (client != null && client.isConnected()) {
                OutputStream os = client.getOutputStream();
                os.write(msg);
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    @Override
    public void run() {
        onServerOpen();
        while (runFlag) {
            try {
                final Socket client = server.accept();
                InetAddress localIp = client.getLocalAddress();
                int port = client.getPort();
                // The alias is the local host name plus the client's remote port, so two clients
                // reusing the same port share one key and the later one replaces the earlier in
                // the map, which closes the earlier socket.
                final String key = localIp.getHostName() + ":" + port;
                Socket old;
                synchronized (clients) {
                    // put returns the socket previously stored under the same key, if there was
                    // one.
                    old = clients.put(key, client);
                }
                if (old != null) {
                    try {
                        old.close();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage() + "");
                    }
                }
                SocketTransceiver ts = new SocketTransceiver(client) {
                    @Override
                    public void onReceive(byte[] content) {
                        ServerSocketTransceiver.this.onClientReceive(key, content);
                    }

                    @Override
                    public void onDisconnect() {
                        synchronized (clients) {
                            // Removes the entry only if it still holds this socket, so a replaced
                            // socket's disconnect leaves its successor mapped.
                            if (clients.get(key) == client) {
                                clients.remove(key);
                            }
                        }
                        ServerSocketTransceiver.this.onClientDisconnect(key);
                    }

                    @Override
                    public void onConnect() {
                        ServerSocketTransceiver.this.onClientConnect(key);
                    }

                    @Override
                    public void onError(String msg) {
                        ServerSocketTransceiver.this.onClientError(msg);
                    }
                };
                ts.start();
            } catch (Exception e) {
                // Covers both accept failing after stop() closed the server and any setup error.
                // Either way the loop ends and onServerClose runs.
                runFlag = false;
            }
        }
        onServerClose();
    }

    abstract public void onServerOpen();

    abstract public void onServerClose();

    abstract public void onClientConnect(String clientAlias);

    abstract public void onClientDisconnect(String clientAlias);

    abstract public void onClientError(String error);

    abstract public void onClientReceive(String clientAlias, byte[] content);

}

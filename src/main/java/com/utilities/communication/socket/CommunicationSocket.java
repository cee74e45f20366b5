/*
 * Contract for exchanging whole objects over a socket: send one, receive one as a given class,
 * close.
 */
package com.utilities.communication.socket;

import java.io.IOException;
import java.net.Socket;

public interface CommunicationSocket {
    public void send(Object value) throws IOException;
    public <T> T receive(Class<T> clase) throws IOException;
    public void close() throws IOException;
    public Socket getSocket();
}

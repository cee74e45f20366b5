/*
 * Client half of the handshake for the gson-package SafeSocket: once the base constructor sets up
 * the socket, it takes the peer's RSA key via receiveRsaKey, then calls sendAesKey.
 */
package com.utilities.communication.socket.safesocket.gson;

import com.utilities.cryptor.CryptorException;

import java.io.IOException;
import java.net.Socket;

public class SafeClientSocket extends SafeSocket {

    public SafeClientSocket(Socket _socket) throws IOException {
        super(_socket);
        exchangeKeys();
    }

    public SafeClientSocket(String _hostname, int _puerto, int _timeout) throws IOException {
        super(_hostname, _puerto, _timeout);
        exchangeKeys();
    }

    public SafeClientSocket(String _hostname, int _puerto) throws IOException {
        super(_hostname, _puerto);
        exchangeKeys();
    }

    private void exchangeKeys() throws IOException {
        try {
            // Must stay receive-first to line up with the gson SafeServerSocket, which sends
            // first.
            receiveRsaKey();
            sendAesKey();
        } catch (ClassNotFoundException | CryptorException ex) {
            // Wraps checked cryptor and class-lookup errors as unchecked exceptions.
            throw new RuntimeException(ex);
        }
    }
}

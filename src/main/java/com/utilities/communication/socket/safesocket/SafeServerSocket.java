/*
 * Deprecated server side of the same handshake: each constructor connects or wraps a socket
 * through SafeSocket, then calls sendRsaKey and waits in receiveAesKey.
 */
package com.utilities.communication.socket.safesocket;

import com.utilities.cryptor.CryptorException;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SafeServerSocket extends SafeSocket {

    public SafeServerSocket(Socket _socket) throws IOException {
        super(_socket);
        exchangeKeys();
    }

    public SafeServerSocket(String _hostname, int _puerto, int _timeout) throws IOException {
        super(_hostname, _puerto, _timeout);
        exchangeKeys();
    }

    public SafeServerSocket(String _hostname, int _puerto) throws IOException {
        super(_hostname, _puerto);
        exchangeKeys();
    }

    private void exchangeKeys() throws IOException {
        try {
            // The RSA key goes out first because the client side starts by receiving it; reversing
            // this breaks the pairing.
            sendRsaKey();
            receiveAesKey();
        } catch (CryptorException | ClassNotFoundException ex) {
            // Checked handshake failures are rethrown as RuntimeException, so callers only see
            // IOException declared.
            throw new RuntimeException(ex);
        }
    }
}

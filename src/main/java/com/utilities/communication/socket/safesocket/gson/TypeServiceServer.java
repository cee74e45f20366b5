/*
 * Five request kinds: get, insert, update and remove an element, plus push notification.
 */
package com.utilities.communication.socket.safesocket.gson;

public enum  TypeServiceServer {
    GET_ELEMENT,
    INSERT_ELEMENT,
    UPDATE_ELEMENT,
    REMOVE_ELEMENT,
    NOTIFICATION_PUSH;
}

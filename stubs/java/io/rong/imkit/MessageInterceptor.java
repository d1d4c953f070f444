/*
 * Stand-in of RongCloud IMKit/IMLib: the app's hook on messages: a received message it intercepts
 * is not shown or notified; an outgoing message it intercepts is not sent; after a send it may
 * take the sent message out of the screen.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}

/*
 * Hooks into the IM client's receive callback but reads neither the message nor the count of
 * messages still pending.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ChatReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    // Does not consume received messages.
    @Override
    public boolean onReceived(Message message, int left) {
        return false;
    }
}

/*
 * A checked exception that carries only an optional message and no code.
 */
package com.obletix.sanshi.error;

public class MessageException extends Exception {

    public MessageException(){

    }

    public MessageException(String message) {
        super(message);
    }
}

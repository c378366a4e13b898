package com.dortetro.erp;

/**
 * Wrapper class for all system based exceptions that occur during runtime.
 */

public class ERPRuntimeException extends RuntimeException {

    public ERPRuntimeException() {

    }

    public ERPRuntimeException(String msg) {

        super(msg);
    }

    public ERPRuntimeException(String msg, Throwable e) {

        super(msg, e);
    }
}

// Stand-in for the EZ (videogo) SDK's BaseException (a vendor SDK not served by Maven Central):
// an SDK failure with its numeric error code.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int mErrorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + mErrorCode + ", message=" + getMessage() + "}";
    }
}

// Stand-in for the EZ stream SDK's InitParam (com.ez.stream, not served by Maven Central): what a
// LAN stream is opened with.
package com.ez.stream;

public class InitParam {
    /** login id on the LAN device; negative when not logged in */
    public int iNetSDKUserId = -1;
    public int iNetSDKChannelNumber;
    /** 0 main stream, 1 sub stream */
    public int iStreamType;
    /** ms without data before the stream times out */
    public int iStreamTimeOut;
}

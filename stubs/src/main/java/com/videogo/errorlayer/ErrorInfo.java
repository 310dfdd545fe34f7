// Stand-in for the EZ (videogo) SDK's ErrorInfo (not served by Maven Central): an error code with
// the module it came from, its description and what to do about it.
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String moduleCode;
    public String description;
    /** suggested fix (the SDK's own spelling) */
    public String sulution;

    @Override
    public String toString() {
        return "ErrorInfo{" + errorCode + ", module " + moduleCode + ": " + description + "}";
    }
}

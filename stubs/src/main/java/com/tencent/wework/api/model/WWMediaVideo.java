// Stand-in for the WeWork open SDK's WWMediaVideo (not served by Maven Central): a shared local
// video file.
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWMediaFile {
}

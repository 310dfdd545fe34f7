// Stand-in for the WeWork open SDK's WWMediaImage (not served by Maven Central): a shared local
// image file.
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaFile {
}

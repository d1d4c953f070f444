/*
 * Result of one OSS upload: success with the SDK's result and the file's public URL, failure, or
 * progress in percent. Called on the upload's background thread.
 */
package com.torsavel.uini.Util;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface IOssCallback {

    void success(PutObjectResult result, String url);

    void failure();

    void progress(int percent);
}

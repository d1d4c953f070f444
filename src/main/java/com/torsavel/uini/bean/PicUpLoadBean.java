/*
 * One pending OSS upload of the publish screen: the local file, the object name it is stored
 * under, the callback of the upload, and the public URL once it is done (empty until then).
 */
package com.torsavel.uini.bean;

import com.torsavel.uini.Util.IOssCallback;

public class PicUpLoadBean {

    private String picPath;
    private String picName;
    private IOssCallback callBack;
    private String url = "";

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public IOssCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(IOssCallback callBack) {
        this.callBack = callBack;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds one invitation entry: a drawable id for the preview and a file URI string for the message.
 */
package com.torsavel.uini.Rong;

public class YaotiaoBean {
    private  int gif;
    private String assets;

    public int getGif() {
        return gif;
    }

    public void setGif(int gif) {
        this.gif = gif;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }
}

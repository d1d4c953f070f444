/*
 * Supplies the background of a cluster marker from the number of points it stands for.
 */
package com.torsavel.uini.Map;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    /**
     * 根据聚合点的元素数目返回渲染背景样式
     */
    Drawable getDrawAble(int clusterNum);
}

/*
 * Pairs an int position with a SpaceBean. Both are fixed at construction, since there are no
 * setters.
 */
package com.torsavel.uini.Event;

import com.torsavel.uini.bean.SpaceBean;

public class SingleRushEvent {

    private int position;
    private SpaceBean spaceBean;

    public SingleRushEvent(int position, SpaceBean spaceBean) {
        this.position = position;
        this.spaceBean = spaceBean;
    }

    public int getPosition() {

        return position;
    }

    public SpaceBean getSpaceBean() {
        return spaceBean;
    }
}

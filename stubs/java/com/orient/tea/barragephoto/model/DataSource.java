/*
 * Stand-in of barragephoto (com.orient.tea.barragephoto.model): an item a BarrageView can show;
 * getType tells the adapter which kind of view it needs.
 */
package com.orient.tea.barragephoto.model;

public interface DataSource {
    int getType();
}

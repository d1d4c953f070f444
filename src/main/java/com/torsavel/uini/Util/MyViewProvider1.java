/*
 * Row provider of the red-envelope count picker: the same rows as scrollpicker.MyViewProvider.
 */
package com.torsavel.uini.Util;

import com.torsavel.uini.Util.scrollpicker.MyViewProvider;

public class MyViewProvider1 extends MyViewProvider {
}

/*
 * Greeting templates (content) of the "Hi" panel in the chat extension (Rong.Hirong); the chosen one
 * ("istrue" "true") carries the check mark. The rows are those of SchoolAdapter.
 */
package com.torsavel.uini.Adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class HiAdapter extends SchoolAdapter {

    public HiAdapter(Context context, List<HashMap<String, String>> list) {
        super(context, list);
    }
}

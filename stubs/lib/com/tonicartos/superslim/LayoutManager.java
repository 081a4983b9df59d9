// Stand-in for SuperSLIM's com.tonicartos.superslim.LayoutManager: a plain vertical LinearLayoutManager. The real one lays
// out sections (linear or grid) with sticky/inline headers read from GridSLM.LayoutParams; this one ignores them.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}

// Stand-in for SuperSLIM's LinearSLM: only the section-layout id; no layout logic (see LayoutManager).
package com.tonicartos.superslim;

public class LinearSLM {
    public static final int ID = 1;

    private LinearSLM() {
    }
}

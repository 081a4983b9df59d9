// Stand-in for SuperSLIM's GridSLM: the section-layout id and the item LayoutParams that carry section data (header flags,
// section layout id, column count, first position of the section). The values are only stored; no grid layout is done.
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {
    public static final int ID = 2;

    private GridSLM() {
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int headerDisplay;
        public boolean isHeader;
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;
        private int slm = LinearSLM.ID;
        private int numColumns = -1;
        private int firstPosition = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** New params with the size (and margins) of {@code other}; null gives MATCH_PARENT x WRAP_CONTENT. */
        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (other instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) other);
            }
            return new LayoutParams(other);
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public int getSlm() {
            return slm;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }

        public int getNumColumns() {
            return numColumns;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }
    }
}

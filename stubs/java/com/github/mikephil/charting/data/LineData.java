// Stand-in for MPAndroidChart's line data: holds the data sets; a(boolean) = draw values,
// b(boolean) = highlight enabled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;
    private boolean drawValues = true, highlight = true;

    public LineData(List<ILineDataSet> dataSets) { this.dataSets = dataSets; }

    public void a(boolean drawValues) { this.drawValues = drawValues; }

    public void b(boolean highlight) { this.highlight = highlight; }
}

// Stand-in for MPAndroidChart's line data set: holds the entries and label; a(..) = axis dependency,
// g(int) = line colour, j(float) = line width, b(int) = circle colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency dependency;
    private int color, circleColor;
    private float lineWidth;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void a(YAxis.AxisDependency dependency) { this.dependency = dependency; }

    public void g(int color) { this.color = color; }

    public void j(float width) { this.lineWidth = width; }

    public void b(int color) { this.circleColor = color; }
}

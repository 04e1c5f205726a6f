// Stand-in for MPAndroidChart's y axis: d(float) = axis minimum.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private float minimum;

    public void d(float minimum) { this.minimum = minimum; }
}

// Stand-in for MPAndroidChart's x axis: a(XAxisPosition) = position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position;

    public void a(XAxisPosition position) { this.position = position; }
}

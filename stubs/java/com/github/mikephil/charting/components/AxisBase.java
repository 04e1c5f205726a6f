// Stand-in for MPAndroidChart's axis base: a(IAxisValueFormatter) = label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter formatter;

    public void a(IAxisValueFormatter formatter) { this.formatter = formatter; }
}

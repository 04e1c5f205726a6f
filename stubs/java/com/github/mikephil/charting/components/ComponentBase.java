// Stand-in for MPAndroidChart's chart component base: g(boolean) = enabled, e(int) = text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor;

    public void g(boolean enabled) { this.enabled = enabled; }

    public void e(int color) { this.textColor = color; }
}

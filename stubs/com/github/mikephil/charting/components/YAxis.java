// Stand-in for MPAndroidChart's YAxis (see AxisBase.java): the value axis, which holds limit lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}

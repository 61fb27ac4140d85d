// Stand-in for MPAndroidChart's XAxis (see AxisBase.java): labels under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}

package phosphorus.appusage.main

import android.content.Context
import android.widget.ArrayAdapter
import phosphorus.app.usage.screen.time.R

/**
 * Period spinner rows in PeriodType order, so a row's position is its period's ordinal.
 */
class TimeRangeAdapter(context: Context, layoutRes: Int) : ArrayAdapter<String>(context, layoutRes,
    listOf(context.getString(R.string.daily), context.getString(R.string.weekly), context.getString(R.string.monthly)))

/*
 * Holds the date navigator's two buttons, its row and its date label as final fields for code that
 * wires them up and fills them in.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The date navigator row: backButton moves to the previous range, forwardButton to the next one,
 * and selectedDate shows the current range. It binds no values itself.
 */
public abstract class ImageButtonRowBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final RelativeLayout buttonRow;

  public final ImageButton forwardButton;

  public final TextView selectedDate;

  /**
   * The first button parameter, dateBackButton, is stored as backButton. Callers pass the views by
   * position, so the order is back, row, forward, label.
   */
  protected ImageButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dateBackButton, RelativeLayout buttonRow, ImageButton forwardButton,
      TextView selectedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = dateBackButton;
    this.buttonRow = buttonRow;
    this.forwardButton = forwardButton;
    this.selectedDate = selectedDate;
  }
}

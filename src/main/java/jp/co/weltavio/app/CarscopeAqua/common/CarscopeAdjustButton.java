/*
 * Button whose text size follows its height. Once applyDefaultScale sets a ratio of 0.3, each size
 * change sets the text size in pixels to height times the ratio. While the ratio is still 0, the
 * text size is left alone.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class CarscopeAdjustButton
  extends Button
{
  private float scaleRatio = 0.0F;
  
  public CarscopeAdjustButton(Context context)
  {
    super(context);
  }
  
  public CarscopeAdjustButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Sets the ratio only when it is unset, and it takes effect on the next size change, not at
   * once.
   */
  public final void applyDefaultScale()
  {
    if (this.scaleRatio == 0.0F) {
      this.scaleRatio = 0.3F;
    }
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    int height = getHeight();
    if (this.scaleRatio > 0.0F) {
      // The size is in pixels. For example, a button 60 px high gets 18 px text.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, height * this.scaleRatio);
    }
  }
}

package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text size follows its height. A scaleRatio of 0 turns the scaling off.
 */
public class CarscopeAdjustTextView
  extends TextView
{
  private float scaleRatio = 0.0F;
  
  public CarscopeAdjustTextView(Context context)
  {
    super(context);
  }
  
  public CarscopeAdjustTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Only the first nonzero value sticks. A negative value also blocks later calls and keeps
   * scaling off.
   */
  public final void setScaleIfUnset(float ratio)
  {
    if (this.scaleRatio == 0.0F) {
      this.scaleRatio = ratio;
    }
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    int height = getHeight();
    if (this.scaleRatio > 0.0F) {
      // The size is in pixels. For example, a ratio of 0.5 on a view 40 px high gives 20 px text.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, height * this.scaleRatio);
    }
  }
}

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
  
  public CarscopeAdjustTextView(Context paramContext)
  {
    super(paramContext);
  }
  
  public CarscopeAdjustTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Only the first nonzero value sticks. A negative value also blocks later calls and keeps
   * scaling off.
   */
  public final void setScaleIfUnset(float paramFloat)
  {
    if (this.scaleRatio == 0.0F) {
      this.scaleRatio = paramFloat;
    }
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    paramInt1 = getHeight();
    if (this.scaleRatio > 0.0F) {
      // The size is in pixels. For example, a ratio of 0.5 on a view 40 px high gives 20 px text.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, paramInt1 * this.scaleRatio);
    }
  }
}

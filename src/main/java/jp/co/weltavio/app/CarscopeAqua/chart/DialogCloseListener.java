package jp.co.weltavio.app.CarscopeAqua.chart;

import android.view.View;

/**
 * Closes the parts change dialog without saving anything.
 */
final class DialogCloseListener
  implements View.OnClickListener
{
  final CarscopePartsChangeDialog dialog;
  
  DialogCloseListener(CarscopePartsChangeDialog paramCarscopePartsChangeDialog)
  {
    this.dialog = paramCarscopePartsChangeDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.finish();
  }
}

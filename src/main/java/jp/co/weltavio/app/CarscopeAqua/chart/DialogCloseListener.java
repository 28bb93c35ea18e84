/*
 * Click handler that closes the parts-change dialog it was built with, without saving anything
 * from it.
 */
package jp.co.weltavio.app.CarscopeAqua.chart;

import android.view.View;

final class DialogCloseListener
  implements View.OnClickListener
{
  final CarscopePartsChangeDialog dialog;
  
  DialogCloseListener(CarscopePartsChangeDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.finish();
  }
}

/*
 * Saves the values held by the parts-change dialog into the shared AppSettings when its button is
 * clicked, then closes the dialog. The dialog's partIndex picks which item is written. For most
 * items, the dialog's changeDistance and changeDate are stored and that item's notified flag is
 * set back to false. For the two tire indexes, tireChangeMode decides whether a change record or
 * an air-pressure check is saved. Every path ends in finish(), so the dialog closes even when
 * nothing is saved.
 */
package jp.co.weltavio.app.CarscopeAqua.chart;

import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class PartsChangeClickListener
  implements View.OnClickListener
{
  final CarscopePartsChangeDialog dialog;
  
  PartsChangeClickListener(CarscopePartsChangeDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The dialog's fields are read only here, so they must already hold the user's choice before
    // the click. The index numbering is the dialog's own and does not follow any array order in
    // CarscopeConstants.
    switch (this.dialog.partIndex)
    {
    // Index 2, and any index not listed below, closes the dialog without writing a setting.
    case 2: 
    default: 
      this.dialog.finish();
      return;
    case 0: 
      AppSettings.getInstance().setEngineOilChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setEngineOilChangeDate(this.dialog.changeDate.getTime());
      // Clearing the flag after the new date and distance are stored means the item starts out
      // unnotified from the new values.
      AppSettings.getInstance().setEngineOilChangeNotified(false);
      this.dialog.finish();
      return;
    case 1: 
      AppSettings.getInstance().setAirCleanerChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setAirCleanerChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setAirCleanerChangeNotified(false);
      this.dialog.finish();
      return;
    case 3: 
      AppSettings.getInstance().setOilFilterChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setOilFilterChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setOilFilterChangeNotified(false);
      this.dialog.finish();
      return;
    case 4: 
      // With tireChangeMode false, the front tire branch stores tireAirPressure and checkDate
      // instead of a change distance and date.
      if (this.dialog.tireChangeMode)
      {
        AppSettings.getInstance().setFrontTireChangeDistance(this.dialog.changeDistance);
        AppSettings.getInstance().setFrontTireChangeDate(this.dialog.changeDate.getTime());
        AppSettings.getInstance().setFrontTireChangeNotified(false);
        this.dialog.finish();
        return;
      }
      // This is the air-check path. It uses checkDate, not changeDate, and clears the air flag,
      // leaving the change flag as it was.
      AppSettings.getInstance().setFrontTireAirPressure(this.dialog.tireAirPressure);
      AppSettings.getInstance().setFrontTireCheckDate(this.dialog.checkDate.getTime());
      AppSettings.getInstance().setFrontTireAirNotified(false);
      this.dialog.finish();
      return;
    case 5: 
      if (this.dialog.tireChangeMode)
      {
        AppSettings.getInstance().setRearTireChangeDistance(this.dialog.changeDistance);
        AppSettings.getInstance().setRearTireChangeDate(this.dialog.changeDate.getTime());
        AppSettings.getInstance().setRearTireChangeNotified(false);
        this.dialog.finish();
        return;
      }
      AppSettings.getInstance().setRearTireAirPressure(this.dialog.tireAirPressure);
      AppSettings.getInstance().setRearTireCheckDate(this.dialog.checkDate.getTime());
      AppSettings.getInstance().setRearTireAirNotified(false);
      this.dialog.finish();
      return;
    case 6: 
      AppSettings.getInstance().setFrontBrakePadChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setFrontBrakePadChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setFrontBrakePadChangeNotified(false);
      this.dialog.finish();
      return;
    case 7: 
      AppSettings.getInstance().setRearBrakePadChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setRearBrakePadChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setRearBrakePadChangeNotified(false);
      this.dialog.finish();
      return;
    case 8: 
      AppSettings.getInstance().setSparkPlugChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setSparkPlugChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setSparkPlugChangeNotified(false);
      this.dialog.finish();
      return;
    case 9: 
      AppSettings.getInstance().setBatteryChangeDistance(this.dialog.changeDistance);
      AppSettings.getInstance().setBatteryChangeDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setBatteryChangeNotified(false);
      this.dialog.finish();
      return;
    case 10: 
      // The inspection item stores only a date, with no distance. It resets the general flag and
      // the five month-step flags (6, 12, 18, 24 and 30) together.
      AppSettings.getInstance().setCarInspectionDate(this.dialog.changeDate.getTime());
      AppSettings.getInstance().setCarInspectionNotified(false);
      AppSettings.getInstance().setCarInspection6MonthsNotified(false);
      AppSettings.getInstance().setCarInspection12MonthsNotified(false);
      AppSettings.getInstance().setCarInspection18MonthsNotified(false);
      AppSettings.getInstance().setCarInspection24MonthsNotified(false);
      AppSettings.getInstance().setCarInspection30MonthsNotified(false);
      this.dialog.finish();
      return;
    }
  }
}

/*
 * Reads twelve maintenance records from AppSettings and lays them out as car_chart_item rows
 * inside ChartItemList. Each row has a button with the item's name and a status line. onResume
 * calls refresh, which rebuilds every row from scratch, so anything saved in
 * CarscopePartsChangeDialog shows once that dialog closes. The static row tables map a row index
 * to the dialog's part index, a name and a front/rear suffix. In refresh the same index picks the
 * row's date, value and warning months. Each button's tag holds its row index, which onClick reads
 * back to fill the dialog's extras.
 */
package jp.co.weltavio.app.CarscopeAqua.chart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.weltavio.app.CarscopeAqua.CarscopeActivityBase;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumFishActivity;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * The car's maintenance chart: each maintenance item with its last change and whether it is due.
 * It opens at the end of the startup check (no extra; leaving it goes on to the aquarium) or from
 * the realtime menu with the extra ChartMode 1 (leaving it goes back). A row opens the parts change
 * dialog for its part; the chart is read again each time it comes back to the front.
 */
public class CarscopeCarChart extends CarscopeActivityBase
  implements View.OnClickListener
{
  /** The rows: the dialog's part index of each, in the order of maintenanceItemNames. */
  private static final int[] rowPartIndex = { 0, 3, 1, 4, 5, 6, 7, 8, 9, 4, 5, 10 };
  /** index in maintenanceItemNames of each row's name; -1 is the car inspection */
  private static final int[] rowItemName = { 0, 1, 2, 3, 3, 4, 4, 5, 6, 7, 7, -1 };
  /** front or rear of each row; 0 for neither */
  private static final int[] rowSide = { 0, 0, 0, R.string.CHART_FRONT, R.string.CHART_REAR, R.string.CHART_FRONT, R.string.CHART_REAR, 0, 0, R.string.CHART_FRONT, R.string.CHART_REAR, 0 };
  /** The car inspection is due 6 months after it was done, the first of its 6 to 30 month marks. */
  private static final int inspectionMonths = 6;
  
  /** 1 when opened from the realtime menu */
  private int chartMode;
  /**
   * The ChartItemList container; every refresh empties it and fills it again.
   */
  private LinearLayout itemList;
  /** each row's stored distance or air pressure, as last shown; -1 for none */
  private int[] values;
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.car_chart;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 0 when the extra is absent, which is the startup path; only 1 changes what Back does.
    this.chartMode = getIntent().getIntExtra("ChartMode", 0);
    this.itemList = (LinearLayout)findViewById(R.id.ChartItemList);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    refresh();
  }
  
  /**
   * Builds the rows from the stored changes. The change warnings are months from the last change
   * (engine oil 12, oil filter 24, tire air 2 by default); an item never recorded is not due.
   */
  private void refresh()
  {
    AppSettings s = AppSettings.getInstance();
    // This array, values and months must all keep the twelve-row order of rowPartIndex, because
    // refresh indexes all of them with the same i. Rows 9 and 10 take the tire check dates, not
    // the tire change dates.
    long[] dates = { s.getEngineOilChangeDate(), s.getOilFilterChangeDate(), s.getAirCleanerChangeDate(), s.getFrontTireChangeDate(), s.getRearTireChangeDate(), s.getFrontBrakePadChangeDate(), s.getRearBrakePadChangeDate(), s.getSparkPlugChangeDate(), s.getBatteryChangeDate(), s.getFrontTireCheckDate(), s.getRearTireCheckDate(), s.getCarInspectionDate() };
    // Rows 9 and 10 hold air pressures rather than distances. Row 11 is fixed at -1, so the
    // inspection row never shows a value.
    this.values = new int[] { s.getEngineOilChangeDistance(), s.getOilFilterChangeDistance(), s.getAirCleanerChangeDistance(), s.getFrontTireChangeDistance(), s.getRearTireChangeDistance(), s.getFrontBrakePadChangeDistance(), s.getRearBrakePadChangeDistance(), s.getSparkPlugChangeDistance(), s.getBatteryChangeDistance(), s.getFrontTireAirPressure(), s.getRearTireAirPressure(), -1 };
    // The tire warning serves both the front and rear tire rows, and the tire-air warning serves
    // both air rows.
    int[] months = { s.getChangeEngineOilWarn(), s.getChangeOilFilterWarn(), s.getChangeAirCleanerWarn(), s.getChangeTireWarn(), s.getChangeTireWarn(), s.getChangeBrakePadWarn(), s.getChangeBrakePadWarn(), s.getChangeSparkPlugWarn(), s.getChangeBatteryWarn(), s.getChangeTireAirWarn(), s.getChangeTireAirWarn(), inspectionMonths };
    // Unit type 0 picks the SI label; any other value picks the US label.
    String distanceUnit = getString(s.getUnitType() == 0 ? R.string.DISTANCE_UNIT_SI : R.string.DISTANCE_UNIT_US);
    SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.DATE_FORMAT));
    
    // Emptied first so that repeated resumes do not stack duplicate rows.
    this.itemList.removeAllViews();
    LayoutInflater inflater = getLayoutInflater();
    for (int i = 0; i < rowPartIndex.length; i++)
    {
      // Inflated against itemList for its layout params but not attached here; addView at the end
      // of the loop adds the row.
      View row = inflater.inflate(R.layout.car_chart_item, this.itemList, false);
      Button name = (Button)row.findViewById(R.id.ChartItemName);
      name.setText(rowName(i));
      // onClick reads this tag back to find the row.
      name.setTag(Integer.valueOf(i));
      name.setOnClickListener(this);
      
      StringBuilder text = new StringBuilder();
      // A negative date means nothing was ever recorded: the row shows CHART_NO_RECORD and no due
      // state.
      if (dates[i] < 0L)
      {
        text.append(getString(R.string.CHART_NO_RECORD));
      }
      else
      {
        text.append(formatter.format(Long.valueOf(dates[i])));
        // Example: a stored 5000 appends two spaces, 5000, a space and the distance unit. Air rows
        // use the pressure unit instead.
        if (values[i] >= 0)
        {
          text.append("  ").append(values[i]).append(" ").append(isTireAir(i) ? getString(R.string.TIRE_AIR_PRESSURE_UNIT) : distanceUnit);
        }
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(dates[i]);
        // Calendar.add keeps the day of month where it can and clamps it otherwise: a change on
        // the 31st plus 1 month lands on the last day of a 30-day month. The row counts as due
        // from that instant on, because the test is >=.
        due.add(Calendar.MONTH, months[i]);
        text.append("  ").append(getString(System.currentTimeMillis() >= due.getTimeInMillis() ? R.string.CHART_DUE : R.string.CHART_NOT_DUE));
      }
      ((TextView)row.findViewById(R.id.ChartItemStatus)).setText(text);
      this.itemList.addView(row);
    }
  }
  
  private boolean isTireAir(int row)
  {
    // True only for name index 7, which is rows 9 and 10, the tire air checks.
    return rowItemName[row] == 7;
  }
  
  private String rowName(int row)
  {
    // Only row 11 has a negative name index and uses CAR_INSPECTION; every other row takes its
    // resource id from CarscopeConstants.maintenanceItemNames.
    String name = getString(rowItemName[row] < 0 ? R.string.CAR_INSPECTION : CarscopeConstants.maintenanceItemNames[rowItemName[row]]);
    // Example: row 3 has name index 3 and side CHART_FRONT, giving the item name followed by the
    // front text in parentheses.
    if (rowSide[row] != 0)
    {
      name = name + " (" + getString(rowSide[row]) + ")";
    }
    return name;
  }
  
  /** Opens the parts change dialog for the tapped row. */
  @Override
  public void onClick(View view)
  {
    // The tag was set to the row index in refresh.
    int row = ((Integer)view.getTag()).intValue();
    Intent intent = new Intent(getApplicationContext(), CarscopePartsChangeDialog.class);
    intent.putExtra("PartIndex", rowPartIndex[row]);
    // False only for the tire air rows, so the dialog edits a pressure instead of a distance.
    intent.putExtra("TireChangeMode", !isTireAir(row));
    intent.putExtra("PartName", rowName(row));
    // The clamp turns the no-value -1 into 0; row 11, for example, sends 0.
    intent.putExtra("PartValue", Math.max(this.values[row], 0));
    startActivity(intent);
  }
  
  @Override
  public void onBackPressed()
  {
    // Opened at startup, the chart stands in front of the aquarium, which comes next.
    if (this.chartMode != 1)
    {
      // On the startup path the aquarium is started before this activity finishes; from the
      // realtime menu the activity just finishes.
      startActivity(new Intent(getApplicationContext(), AquariumFishActivity.class));
    }
    finish();
  }
}

/*
 * Lets the user pick a date and enter a distance or tire air pressure for one part. The result is
 * kept in package-private fields that PartsChangeClickListener reads when Save is tapped. onCreate
 * reads the extras, sets the picker to today and decides what the single text field edits: nothing
 * for the inspection (part 10), the change distance when TireChangeMode is true, and the air
 * pressure otherwise. afterTextChanged and onDateChanged write each edit into the fields straight
 * away.
 */
package jp.co.weltavio.app.CarscopeAqua.chart;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Dialog for recording a part change from the car chart. The extras PartIndex (0 engine oil,
 * 1 air cleaner, 3 oil filter, 4 front tire, 5 rear tire, 6 front pad, 7 rear pad, 8 plug,
 * 9 battery, 10 inspection), TireChangeMode (false for a tire air check), PartName and PartValue
 * (the stored distance or air pressure) set it up; the fields follow the views as they are edited.
 * Save stores them through PartsChangeClickListener, Close leaves without saving.
 */
public class CarscopePartsChangeDialog extends Activity
  implements TextWatcher, DatePicker.OnDateChangedListener
{
  /**
   * Package-private so that the click listeners can read it; 2 when the PartIndex extra is absent.
   */
  int partIndex;
  boolean tireChangeMode;
  /**
   * Only one of these two is written, chosen by tireChangeMode; the other stays 0.
   */
  int changeDistance;
  int tireAirPressure;
  /**
   * changeDate and checkDate are always assigned together and refer to the same Date.
   */
  Date changeDate;
  Date checkDate;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.parts_change_dialog);
    this.partIndex = getIntent().getIntExtra("PartIndex", 2);
    // True when the extra is absent, so a missing extra gives the distance field.
    this.tireChangeMode = getIntent().getBooleanExtra("TireChangeMode", true);
    setTitle(getIntent().getStringExtra("PartName"));
    
    // The date of a change, or of a tire air check, is today unless another day is picked.
    Calendar today = Calendar.getInstance();
    this.changeDate = today.getTime();
    this.checkDate = this.changeDate;
    ((DatePicker)findViewById(R.id.PartsChangeDate)).init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
    
    TextView label = (TextView)findViewById(R.id.PartsChangeValueLabel);
    EditText value = (EditText)findViewById(R.id.PartsChangeValue);
    // Checked before tireChangeMode because the inspection row arrives with TireChangeMode true
    // but must show no value field.
    if (this.partIndex == 10)
    {
      // The inspection stores its date alone.
      label.setVisibility(View.GONE);
      value.setVisibility(View.GONE);
    }
    else if (this.tireChangeMode)
    {
      label.setText(getString(R.string.CHANGE_DISTANCE) + " (" + getString(AppSettings.getInstance().getUnitType() == 0 ? R.string.DISTANCE_UNIT_SI : R.string.DISTANCE_UNIT_US) + ")");
    }
    else
    {
      label.setText(getString(R.string.TIRE_AIR_PRESSURE) + " (" + getString(R.string.TIRE_AIR_PRESSURE_UNIT) + ")");
    }
    // The chart clamps PartValue to at least 0, so the field starts at 0 for a part that never had
    // a value.
    value.setText(String.valueOf(getIntent().getIntExtra("PartValue", 0)));
    // Called by hand once so the starting value reaches the fields even if Save is tapped without
    // any typing. The watcher is attached only after setText, so that setText does not trigger it.
    afterTextChanged(value.getText());
    value.addTextChangedListener(this);
    
    findViewById(R.id.PartsChangeSave).setOnClickListener(new PartsChangeClickListener(this));
    findViewById(R.id.PartsChangeClose).setOnClickListener(new DialogCloseListener(this));
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    int value;
    try
    {
      // Example: " 120 " gives 120. Empty text, letters, or a number beyond int range throw and
      // give 0.
      value = Integer.parseInt(editable.toString().trim());
    }
    catch (NumberFormatException e)
    {
      value = 0;
    }
    // For the inspection tireChangeMode is true, so the hidden field's value goes to
    // changeDistance.
    if (this.tireChangeMode)
    {
      this.changeDistance = value;
    }
    else
    {
      this.tireAirPressure = value;
    }
  }
  
  /**
   * Required by TextWatcher; only the finished text in afterTextChanged is used.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
  
  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    Calendar picked = Calendar.getInstance();
    // monthOfYear is 0-based like Calendar.MONTH, so it passes straight through. Hour, minute and
    // second stay those of the moment the date is picked.
    picked.set(year, monthOfYear, dayOfMonth);
    this.changeDate = picked.getTime();
    this.checkDate = this.changeDate;
  }
}

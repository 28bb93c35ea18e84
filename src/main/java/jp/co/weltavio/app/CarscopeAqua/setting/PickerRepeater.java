/*
 * Drives hold-to-repeat stepping on the picker's own handler: each run reads the two direction
 * flags, steps once through changeValue and reschedules itself.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * 長押し中の連続増減
 * Steps the picker once in the direction whose flag is set and posts itself again after the
 * picker's delay, until NumberPickerButton clears the flag on release. Like a click, a step is
 * held within the range.
 */
final class PickerRepeater implements Runnable
{
	final NumberPicker picker;

	PickerRepeater(NumberPicker numberPicker)
	{
		picker = numberPicker;
	}

	@Override
	public final void run()
	{
		// Incrementing wins if both flags are set; with neither set the runnable is not reposted
		// and the loop ends.
		if (picker.incrementing) {
			picker.changeValue(picker.value + picker.step);
			picker.handler.postDelayed(this, picker.delay);
		} else if (picker.decrementing) {
			picker.changeValue(picker.value - picker.step);
			picker.handler.postDelayed(this, picker.delay);
		}
	}
}

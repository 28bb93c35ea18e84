/*
 * Gives other code a fixed reference to one NumberPicker, set once at construction and never
 * changed.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * Accessor object that NumberPicker creates and does not keep. It only holds the picker.
 */
final class PickerAccessor
{
	final NumberPicker picker;

	PickerAccessor(NumberPicker numberPicker)
	{
		picker = numberPicker;
	}
}

/*
 * All fields are public and mutable: the click listeners and number callbacks edit iconRes and
 * value in place, then call refreshList to redraw.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * 設定項目一覧の1行
 * The label's string id, an optional guide string id (0 = none), the value text and an optional
 * icon, as SettingItemAdapter shows them.
 */
public final class SettingItem
{
	public int labelRes;
	public int guideRes;
	public boolean hasIcon;
	public int iconRes;
	public String value;

	public SettingItem(int labelRes, int guideRes, boolean hasIcon, int iconRes, String value)
	{
		this.labelRes = labelRes;
		this.guideRes = guideRes;
		this.hasIcon = hasIcon;
		this.iconRes = iconRes;
		this.value = value;
	}
}

/*
 * Builds a new NumberFormat on every call. In an English locale, 1234.5 comes out as 1234.5 rather
 * than 1,234.5.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

/**
 * 既定のフォーマッタ: the number in the default locale's format, without grouping.
 */
final class DefaultFormatter implements ValueFormatter
{
	public final String format(float value)
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);
		return numberFormat.format(value);
	}
}

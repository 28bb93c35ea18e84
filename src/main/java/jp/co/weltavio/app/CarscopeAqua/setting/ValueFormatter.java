/*
 * Implementations decide how a float picker value is rendered as display text.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * 数値ピッカーの値を文字列にするフォーマッタ
 */
public interface ValueFormatter
{
	String format(float value);
}

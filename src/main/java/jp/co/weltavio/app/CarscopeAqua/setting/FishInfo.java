package jp.co.weltavio.app.CarscopeAqua.setting;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * 水槽の背景と泡の選択肢の数
 * The settings always offer the first two backgrounds and bubbles; the counts here are the
 * further ones the aquarium has a name for (CarscopeConstants.fishBackgroundNames and
 * fishBubbleNames, whose types AquariumFishActivity draws).
 */
final class FishInfo
{
	/** いつも選べる背景・泡の数 */
	private static final int BASIC_COUNT = 2;

	final int getBackgroundCount()
	{
		return CarscopeConstants.fishBackgroundNames.length - BASIC_COUNT;
	}

	final int getBubbleCount()
	{
		return CarscopeConstants.fishBubbleNames.length - BASIC_COUNT;
	}
}

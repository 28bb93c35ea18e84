/*
 * Reports how many background and bubble choices are unlocked by asking TitleUnlockManager on each
 * call. The counts therefore follow the current title state and are never cached here.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;

/**
 * 水槽の背景と泡の選択肢
 * The dialogs offer rank + 2 choices, the rank being that of a title won (-1 before the first):
 * the accelerator-off titles open background 2, background 3 and the gallery picture in turn, the
 * idling titles the other three bubbles, as the title list's bonuses tell. That is why the title
 * resets set both back to the default.
 */
final class FishInfo
{
	final int getBackgroundCount()
	{
		return TitleUnlockManager.getInstance().getAccelOff();
	}

	final int getBubbleCount()
	{
		return TitleUnlockManager.getInstance().getIdring();
	}
}

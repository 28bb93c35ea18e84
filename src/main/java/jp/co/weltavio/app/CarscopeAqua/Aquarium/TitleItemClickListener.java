/*
 * Handles a tap on the title list. The tapped SettingItem is looked up by position in
 * list.titleItems, and its title flags are cleared in titleManager. Then AquariumDialog is started
 * for result with three extras: the title group, the title's place within that group, and a bitmap
 * scale. The groups are 1 user name, 2 start, 3 drive, 4 accel off, 5 idring and 6 eco. Each
 * group's number is also used as the request code.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.SettingItem;

//--------------------------------------------------------
// タイトルアイテムクリックリスナ
//--------------------------------------------------------
final class TitleItemClickListener implements AdapterView.OnItemClickListener {

	// 参照アクティビティ
	final AquariumTitleList list;

	// コンストラクタ
	TitleItemClickListener(AquariumTitleList act) {
		list = act;
	}

	/**
	 * The clicked item's labelRes is checked against every title id array. The matching flags are
	 * cleared first, and only then does the item's detail dialog open.
	 */
	@Override
	public void onItemClick(AdapterView<?> vo, View view, int pos, long id) {

		// 選択されたタイトル項目を取得
		SettingItem settingItem = (SettingItem)list.titleItems.get(pos);
		Intent intent;
		int i;
		// 未達成タイトルアイテムのPrefを消す
		for (i = 0; i < list.userTitleIds.length; i++) {
			// The array position maps straight to the flag index, so a match at userTitleIds[2]
			// clears user-name flag 2. No loop breaks on a match, so an id listed twice clears
			// both positions.
			if (settingItem.labelRes == list.userTitleIds[i]) {
				list.titleManager.setUserNameFlag(i, false);
			}
		}
		// The start-title ids clear funwari-start flags by the same position rule. A label found
		// in several arrays clears a flag in each of them.
		for (i = 0; i < list.startTitleIds.length; i++) {
			if (settingItem.labelRes == list.startTitleIds[i]) {
				list.titleManager.setFunwariStartFlag(i, false);
			}
		}
		// The drive-title ids clear funwari-drive flags at the matching position.
		for (i = 0; i < list.driveTitleIds.length; i++) {
			if (settingItem.labelRes == list.driveTitleIds[i]) {
				list.titleManager.setFunwariDriveFlag(i, false);
			}
		}
		// The accel-title ids clear accel-off flags at the matching position.
		for (i = 0; i < list.accelTitleIds.length; i++) {
			if (settingItem.labelRes == list.accelTitleIds[i]) {
				list.titleManager.setAccelOffFlag(i, false);
			}
		}
		// The idring-title ids clear idring flags at the matching position.
		for (i = 0; i < list.idringTitleIds.length; i++) {
			if (settingItem.labelRes == list.idringTitleIds[i]) {
				list.titleManager.setIdringFlag(i, false);
			}
		}
		// The eco-title ids clear eco-drive flags at the matching position. A label found in none
		// of the six arrays clears nothing, and the code still goes on to the dialog switch.
		for (i = 0; i < list.ecoTitleIds.length; i++) {
			if (settingItem.labelRes == list.ecoTitleIds[i]) {
				list.titleManager.setEcoDriveFlag(i, false);
			}
		}

		// 実績表示
		intent = new Intent(list, AquariumDialog.class);

		// Type and request code always carry the same group number. Index counts from 1 within
		// each group, whereas the flag loops above use the 0-based array position.
		switch (settingItem.labelRes) {
		case R.string.USER_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			// User titles take their scale from rankWeights at entry index minus 1.
			// USER_TITLE_LIST_1 reads rankWeights[0] and USER_TITLE_LIST_7 reads rankWeights[6],
			// so rankWeights needs at least seven entries.
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[0]);
			// The request code 1 is what the list's result handler receives back for any user
			// title.
			list.startActivityForResult(intent, 1); // タイトル表示
			break;
		case R.string.USER_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[1]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.USER_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[2]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.USER_TITLE_LIST_4:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 4);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[3]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.USER_TITLE_LIST_5:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 5);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[4]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.USER_TITLE_LIST_6:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 6);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[5]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.USER_TITLE_LIST_7:
			intent.putExtra("ExtraKeyFishTitleDialogType", 1);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 7);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", AquariumTitleList.rankWeights[6]);
			list.startActivityForResult(intent, 1);
			break;
		case R.string.START_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 2);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			// Start titles use a fixed scale of 0.5. Like every literal scale here, it is put in
			// as a double extra, so the dialog has to read it as a double.
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 2);
			break;
		case R.string.START_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 2);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 2);
			break;
		case R.string.START_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 2);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 2);
			break;
		// Drive titles follow the same pattern as start titles, with type and request code 3 and
		// scale 0.5.
		case R.string.DRIVE_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 3);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 3);
			break;
		case R.string.DRIVE_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 3);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 3);
			break;
		case R.string.DRIVE_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 3);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 3);
			break;
		// Accel-off titles use type and request code 4 and scale 0.5.
		case R.string.ACCEL_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 4);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 4);
			break;
		case R.string.ACCEL_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 4);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 4);
			break;
		case R.string.ACCEL_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 4);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 4);
			break;
		case R.string.IDRING_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 5);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			// Idring titles use the smaller fixed scale 0.15 instead of 0.5.
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.15);
			list.startActivityForResult(intent, 5);
			break;
		case R.string.IDRING_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 5);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.15);
			list.startActivityForResult(intent, 5);
			break;
		case R.string.IDRING_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 5);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.15);
			list.startActivityForResult(intent, 5);
			break;
		// The eco group has four titles, one more than the start, drive, accel and idring groups.
		case R.string.ECO_TITLE_LIST_1:
			intent.putExtra("ExtraKeyFishTitleDialogType", 6);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 1);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 6);
			break;
		case R.string.ECO_TITLE_LIST_2:
			intent.putExtra("ExtraKeyFishTitleDialogType", 6);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 2);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 6);
			break;
		case R.string.ECO_TITLE_LIST_3:
			intent.putExtra("ExtraKeyFishTitleDialogType", 6);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 3);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 6);
			break;
		case R.string.ECO_TITLE_LIST_4:
			intent.putExtra("ExtraKeyFishTitleDialogType", 6);
			intent.putExtra("ExtraKeyFishTitleDialogIndex", 4);
			intent.putExtra("ExtraKeyFishTitleDialogBmpSize", 0.5);
			list.startActivityForResult(intent, 6);
			break;
		// A label with no case starts no dialog. Any flag the loops matched for it stays cleared.
		default:
			break;
		}
	}

}

/*
 * Builds the list of driving titles: 23 rows in six groups, namely seven user ranks, three each
 * for start, acceleration, accel-off and idling, and four for eco-drive. onCreate first fills
 * parallel arrays of title ids, guide ids and rank names for each group, then initializes the
 * TitleUnlockManager singleton. For each group it then reads a level and adds one SettingItem per
 * index. Indices up to the level get their real title and guide, true, and a new-mark drawable
 * when flagged; higher indices get shared placeholder strings, false and no badge. The finished
 * list and a TitleItemClickListener go to setListItems.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.CarscopeSettingBase;
import jp.co.weltavio.app.CarscopeAqua.setting.SettingItem;

/**
 * タイトル情報一覧表示リストアクティビティ
 */
public class AquariumTitleList extends CarscopeSettingBase {

	/** 総合評価：各項目の割合 */
	static final double rankWeights[] = {
		0.20,
		0.20,
		0.20,
		0.25,
		0.10,
		0.20,
		0.20 };

	/** タイトル獲得状況 */
	TitleUnlockManager titleManager = null;

	/**
	 * Raw list of SettingItem rows in display order: 0–6 user, 7–9 start, 10–12 acceleration,
	 * 13–15 accel-off, 16–18 idling, 19–22 eco-drive.
	 */
	List titleItems = null;
	
	/** タイトル：ユーザー */
	int[] userTitleIds = new int[7];
	/** ガイド：ユーザー */
	private int[] userGuideIds = new int[7];
	/**
	 * Rank names are resolved to strings in onCreate, while the title and guide arrays hold
	 * resource ids; each group's arrays match its loop count, and index i in all three describes
	 * the same row.
	 */
	private String[] userRankNames = new String[7];
	
	/** タイトル：発進 */
	int[] startTitleIds = new int[3];
	/** ガイド：発進 */
	private int[] startGuideIds = new int[3];
	private String[] startRankNames = new String[3];

	/** タイトル：加速 */
	int[] driveTitleIds = new int[3];
	/** ガイド：加速 */
	private int[] driveGuideIds = new int[3];
	private String[] driveRankNames = new String[3];

	/** タイトル：加速OFF */
	int[] accelTitleIds = new int[3];
	/** ガイド：加速OFF */
	private int[] accelGuideIds = new int[3];
	private String[] accelRankNames = new String[3];

	/** タイトル：アイドリング */
	int[] idringTitleIds = new int[3];
	/** ガイド：アイドリング */
	private int[] idringGuideIds = new int[3];
	private String[] idringRankNames = new String[3];

	/** タイトル：エコドライブ */
	int[] ecoTitleIds = new int[4];
	/** ガイド：エコドライブ */
	private int[] ecoGuideIds = new int[4];
	private String[] ecoRankNames = new String[4];
	
	/**
	 * Suppresses the warnings raised by adding to the raw List and ArrayList.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initScreen(null) is called after the superclass setup and before any list building.
		super.onCreate(savedInstanceState);

		// 画面設定
		initScreen(null);

		// XMLからタイトル文字列の表示
		// ユーザータイトル
		userTitleIds[0] = R.string.USER_TITLE_LIST_1;
		userTitleIds[1] = R.string.USER_TITLE_LIST_2;
		userTitleIds[2] = R.string.USER_TITLE_LIST_3;
		userTitleIds[3] = R.string.USER_TITLE_LIST_4;
		userTitleIds[4] = R.string.USER_TITLE_LIST_5;
		userTitleIds[5] = R.string.USER_TITLE_LIST_6;
		userTitleIds[6] = R.string.USER_TITLE_LIST_7;
		// 発進継続
		startTitleIds[0] = R.string.START_TITLE_LIST_1;
		startTitleIds[1] = R.string.START_TITLE_LIST_2;
		startTitleIds[2] = R.string.START_TITLE_LIST_3;

		// 加速継続
		driveTitleIds[0] = R.string.DRIVE_TITLE_LIST_1;
		driveTitleIds[1] = R.string.DRIVE_TITLE_LIST_2;
		driveTitleIds[2] = R.string.DRIVE_TITLE_LIST_3;
		// 加速OFF継続
		accelTitleIds[0] = R.string.ACCEL_TITLE_LIST_1;
		accelTitleIds[1] = R.string.ACCEL_TITLE_LIST_2;
		accelTitleIds[2] = R.string.ACCEL_TITLE_LIST_3;
		// アイドリング継続
		idringTitleIds[0] = R.string.IDRING_TITLE_LIST_1;
		idringTitleIds[1] = R.string.IDRING_TITLE_LIST_2;
		idringTitleIds[2] = R.string.IDRING_TITLE_LIST_3;
		// エコドライブ
		ecoTitleIds[0] = R.string.ECO_TITLE_LIST_1;
		ecoTitleIds[1] = R.string.ECO_TITLE_LIST_2;
		ecoTitleIds[2] = R.string.ECO_TITLE_LIST_3;
		ecoTitleIds[3] = R.string.ECO_TITLE_LIST_4;

		// 獲得条件説明文
		// ユーザー条件説明文
		userGuideIds[0] = R.string.USER_TITLE_LIST_GUIDE_1;
		userGuideIds[1] = R.string.USER_TITLE_LIST_GUIDE_2;
		userGuideIds[2] = R.string.USER_TITLE_LIST_GUIDE_3;
		userGuideIds[3] = R.string.USER_TITLE_LIST_GUIDE_4;
		userGuideIds[4] = R.string.USER_TITLE_LIST_GUIDE_5;
		userGuideIds[5] = R.string.USER_TITLE_LIST_GUIDE_6;
		userGuideIds[6] = R.string.USER_TITLE_LIST_GUIDE_7;
		// 発進継続条件説明文
		startGuideIds[0] = R.string.START_TITLE_LIST_GUIDE_1;
		startGuideIds[1] = R.string.START_TITLE_LIST_GUIDE_2;
		startGuideIds[2] = R.string.START_TITLE_LIST_GUIDE_3;

		// 加速継続条件説明文
		driveGuideIds[0] = R.string.DRIVE_TITLE_LIST_GUIDE_1;
		driveGuideIds[1] = R.string.DRIVE_TITLE_LIST_GUIDE_2;
		driveGuideIds[2] = R.string.DRIVE_TITLE_LIST_GUIDE_3;
		// 加速OFF継続条件説明文
		accelGuideIds[0] = R.string.ACCEL_TITLE_LIST_GUIDE_1;
		accelGuideIds[1] = R.string.ACCEL_TITLE_LIST_GUIDE_2;
		accelGuideIds[2] = R.string.ACCEL_TITLE_LIST_GUIDE_3;
		// アイドリング継続条件説明文
		idringGuideIds[0] = R.string.IDRING_TITLE_LIST_GUIDE_1;
		idringGuideIds[1] = R.string.IDRING_TITLE_LIST_GUIDE_2;
		idringGuideIds[2] = R.string.IDRING_TITLE_LIST_GUIDE_3;
		// エコドライブ
		ecoGuideIds[0] = R.string.ECO_TITLE_LIST_GUIDE_1;
		ecoGuideIds[1] = R.string.ECO_TITLE_LIST_GUIDE_2;
		ecoGuideIds[2] = R.string.ECO_TITLE_LIST_GUIDE_3;
		ecoGuideIds[3] = R.string.ECO_TITLE_LIST_GUIDE_4;

		// Fetched once and used for all the rank-name lookups below.
		Resources res = this.getResources();
		// ランク表記
		// ユーザーランク
		userRankNames[0] = res.getString(R.string.USER_TITLE_LIST_RANK_1);
		userRankNames[1] = res.getString(R.string.USER_TITLE_LIST_RANK_2);
		userRankNames[2] = res.getString(R.string.USER_TITLE_LIST_RANK_3);
		userRankNames[3] = res.getString(R.string.USER_TITLE_LIST_RANK_4);
		userRankNames[4] = res.getString(R.string.USER_TITLE_LIST_RANK_5);
		userRankNames[5] = res.getString(R.string.USER_TITLE_LIST_RANK_6);
		userRankNames[6] = res.getString(R.string.USER_TITLE_LIST_RANK_7);
		// 発進継続
		startRankNames[0] = res.getString(R.string.START_TITLE_LIST_RANK_1);
		startRankNames[1] = res.getString(R.string.START_TITLE_LIST_RANK_2);
		startRankNames[2] = res.getString(R.string.START_TITLE_LIST_RANK_3);
		// 加速継続
		driveRankNames[0] = res.getString(R.string.DRIVE_TITLE_LIST_RANK_1);
		driveRankNames[1] = res.getString(R.string.DRIVE_TITLE_LIST_RANK_2);
		driveRankNames[2] = res.getString(R.string.DRIVE_TITLE_LIST_RANK_3);
		// 加速OFF継続
		accelRankNames[0] = res.getString(R.string.ACCEL_TITLE_LIST_RANK_1);
		accelRankNames[1] = res.getString(R.string.ACCEL_TITLE_LIST_RANK_2);
		accelRankNames[2] = res.getString(R.string.ACCEL_TITLE_LIST_RANK_3);
		// アイドリング継続
		idringRankNames[0] = res.getString(R.string.IDRING_TITLE_LIST_RANK_1);
		idringRankNames[1] = res.getString(R.string.IDRING_TITLE_LIST_RANK_2);
		idringRankNames[2] = res.getString(R.string.IDRING_TITLE_LIST_RANK_3);
		// エコドライブ
		ecoRankNames[0] = res.getString(R.string.ECO_TITLE_LIST_RANK_1);
		ecoRankNames[1] = res.getString(R.string.ECO_TITLE_LIST_RANK_2);
		ecoRankNames[2] = res.getString(R.string.ECO_TITLE_LIST_RANK_3);
		ecoRankNames[3] = res.getString(R.string.ECO_TITLE_LIST_RANK_4);

		titleManager = TitleUnlockManager.getInstance();
		// Initialized with the application context before any level or flag getter below is
		// called.
		titleManager.initialize(this.getApplicationContext());

		titleItems = new ArrayList();
		// A level L unlocks indices 0 to L: level 2 gives three real rows and four placeholders in
		// this seven-row group, and a level below 0 would leave all seven locked.
		int userLevel = titleManager.getUserName();

		for (int i = 0; i < 7; i++) {
			if (userLevel >= i) {
				// The badge is R.drawable.new_string when the flag for that index is set,
				// otherwise 0.
				int isNew = (titleManager.isUserNameFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(userTitleIds[i],
						userGuideIds[i],
						true,
						isNew,
						userRankNames[i]
					)
				);
			} else {
				// Locked rows swap their title and guide for shared placeholders and pass false
				// and a 0 badge, but keep the rank name for their index.
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						userRankNames[i]
					)
				);
			}
		}
		
		// 発進
		userLevel = titleManager.getFunwariStart();
		for (int i = 0; i < 3; i++) {
			if (userLevel >= i) {
				int isNew = (titleManager.isFunwariStartFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(startTitleIds[i],
						startGuideIds[i],
						true,
						isNew,
						startRankNames[i]
					)
				);
			} else {
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						startRankNames[i]
					)
				);
			}
		}

		// 加速
		userLevel = titleManager.getFunwariDrive();
		for (int i = 0; i < 3; i++) {
			if (userLevel >= i) {
				int isNew = (titleManager.isFunwariDriveFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(driveTitleIds[i],
						driveGuideIds[i],
						true,
						isNew,
						driveRankNames[i]
					)
				);
			} else {
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						driveRankNames[i]
					)
				);
			}
		}

		// 加速OFF
		userLevel = titleManager.getAccelOff();
		for (int i = 0; i < 3; i++) {
			if (userLevel >= i) {
				int isNew = (titleManager.isAccelOffFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(accelTitleIds[i],
						accelGuideIds[i],
						true,
						isNew,
						accelRankNames[i]
					)
				);
			} else {
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						accelRankNames[i]
					)
				);
			}
		}

		// アイドリング
		userLevel = titleManager.getIdring();
		for (int i = 0; i < 3; i++) {
			if (userLevel >= i) {
				int isNew = (titleManager.isIdringFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(idringTitleIds[i],
						idringGuideIds[i],
						true,
						isNew,
						idringRankNames[i]
					)
				);
			} else {
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						idringRankNames[i]
					)
				);
			}
		}

		// エコドライブ
		userLevel = titleManager.getEcoDrive();
		// Eco-drive is the only group besides the user group with more than three ranks, so its
		// loop runs to 4.
		for (int i = 0; i < 4; i++) {
			if (userLevel >= i) {
				int isNew = (titleManager.isEcoDriveFlag(i)) ? R.drawable.new_string : 0;
				titleItems.add(new SettingItem(ecoTitleIds[i],
						ecoGuideIds[i],
						true,
						isNew,
						ecoRankNames[i]
					)
				);
			} else {
				titleItems.add(new SettingItem(R.string.TITLE_LIST_NONE,
						R.string.TITLE_LIST_GUIDE_NONE,
						false,
						0,
						ecoRankNames[i]
					)
				);
			}
		}

		// ListView設定
		setListItems(titleItems,
				new TitleItemClickListener(this));
	}

	/**
	 * onDestroy and onActivityResult only call the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}

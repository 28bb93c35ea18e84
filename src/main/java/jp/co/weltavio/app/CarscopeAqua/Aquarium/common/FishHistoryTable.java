package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 魚情報保管DB
 * 
 */
public final class FishHistoryTable
{

	/**
	 * テーブル名
	 */
	private static final String TABLE_NAME = "FishHistory";

	/**
	 * カラム属性
	 */
	static final String[] columns =
	{
		"_id",										/*  0:魚フレーム	*/
		"integration_id", 							/*  1:統合ID		*/
		"fish_start_time",							/*  2:開始時刻(ms)	*/
		"fish_end_time",							/*  3:終了時刻(ms)	*/
		"fish_distance", 							/*  4:走行距離(km)	*/
		"fish_avg_fuel", 							/*  5:平均燃費		*/
		"fish_target_fuel", 						/*  6:目標燃費		*/
		"fish_funwari_start", 						/*  7:ﾌﾝﾜﾘｽﾀｰﾄ実測値	*/
		"fish_measure_funwari_start", 				/*  8:ﾌﾝﾜﾘｽﾀｰﾄ目標値*/
		"fish_funwari_drive", 						/*  9:ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値*/
		"fish_measure_funwari_drive",				/* 10:ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ目標値*/
		"fish_accel_off",							/* 11:ｱｸｾﾙｵﾌ走行時間実測値 */
		"fish_measure_accel_off",					/* 12:ｱｸｾﾙｵﾌ走行時間目標値 */
		"fish_non_idling",							/* 13:ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値 */
		"fish_measure_non_idling",					/* 14:ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値 */
	};

	/**
	 * 魚情報テーブルの列を取得します。
	 * 
	 * @return 魚情報オブジェクト
	 */
	public static FishState findById(SQLiteDatabase fishDB, int historyId)
	{
		// Stays null when no row has this _id, so callers get null rather than an empty object.
		FishState temp_fish = null;

		// 魚情報テーブルを読み出します
		String[] args = new String[]
		{
			Integer.toString(historyId)
		};

		// The id is bound as text. SQLite compares it as a number because _id is an integer
		// column. The getXxx indexes below follow the order of columns.
		Cursor c = fishDB.query(TABLE_NAME, columns, "_id == ?", args, null, null, null, null);

		// テーブルから読み取れた場合
		if (c.moveToFirst())
		{
			// 魚情報を生成します
			temp_fish = new FishState(	historyId,				/* 魚フレーム				*/
										c.getInt(1),		/* 統合ID					*/
										c.getLong(2),		/* 開始時刻(ms)				*/
										c.getLong(3),		/* 終了時刻(ms)				*/
										c.getInt(4),		/* 走行距離(km)				*/
										c.getFloat(5),		/* 平均燃費					*/
										c.getFloat(6),		/* 目標燃費					*/
										c.getInt(7),		/* ﾌﾝﾜﾘｽﾀｰﾄ実測値			*/
										c.getInt(8),		/* ﾌﾝﾜﾘｽﾀｰﾄ目標値			*/
										c.getInt(9),		/* ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値		*/
										c.getInt(10),		/* ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ目標値			*/
										c.getLong(11),		/* ｱｸｾﾙｵﾌ走行時間実測値		*/
										c.getLong(12),		/* ｱｸｾﾙｵﾌ走行時間目標値		*/
										c.getLong(13),		/* ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値	*/
										c.getLong(14));		/* ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値	*/

		}

		// カーソルを解放します
		c.close();

		return temp_fish;
	}

	/**
	 * 魚情報からContentValuesを生成します
	 * 
	 * @param rp_income 魚情報
	 * @return ContentValuesオブジェクト
	 */
	private static ContentValues toContentValues(FishState rp_income)
	{
		// The keys come from columns, so this method, createTable and both cursor readers must
		// change together when a column is added or moved. _id is filled from the history id, so an
		// insert stores that value as the key instead of an autoincrement number.
		ContentValues value = new ContentValues();

		// 魚フレーム
		value.put(columns[0], rp_income.getHistoryId());
		// 統合ID
		value.put(columns[1], rp_income.getGroupId());
		// 開始時刻(ms)
		value.put(columns[2], rp_income.getStartTime());
		// 終了時刻(ms)
		value.put(columns[3], rp_income.getEndTime());
		// 走行距離(km)
		value.put(columns[4], rp_income.getDistance());
		// 平均燃費
		value.put(columns[5], rp_income.getFuelEconomy());
		// 目標燃費
		value.put(columns[6], rp_income.getFuelTarget());
		// ﾌﾝﾜﾘｽﾀｰﾄ実測値
		value.put(columns[7], rp_income.getFunwariStart());
		// ﾌﾝﾜﾘｽﾀｰﾄ目標値
		value.put(columns[8], rp_income.getMeasureFunwariStart());
		// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値
		value.put(columns[9], rp_income.getFunwariDrive());
		// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ目標値
		value.put(columns[10], rp_income.getMeasureFunwariDrive());
		// ｱｸｾﾙｵﾌ走行時間実測値
		value.put(columns[11], rp_income.getAccelOffTime());
		// ｱｸｾﾙｵﾌ走行時間目標値
		value.put(columns[12], rp_income.getMeasureAccelOffTime());
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値
		value.put(columns[13], rp_income.getNonIdlingTime());
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値
		value.put(columns[14], rp_income.getMeasureNonIdlingTime());

		return value;
	}

	/**
	 * 魚情報テーブルを生成します。
	 * <PRE>
	 * プライマリーキーは"_id"とし、自動採番とする。
	 * </PRE>
	 */
	public static void createTable(SQLiteDatabase fishDB)
	{
		// "if not exists" makes a repeated call do nothing. An existing table keeps its old
		// columns even if this list changes.
		String sql = "create table if not exists ";
		sql += TABLE_NAME + " (";

		// 「"_id"」の列を作成
		sql += columns[0] + " integer primary key autoincrement not null, ";

		// 「"integration_id"」の列を作成
		sql += columns[1] + " integer, ";

		// 「"fish_start_time"」の列を作成
		sql += columns[2] + " integer, ";

		// 「"fish_end_time"」の列を作成
		sql += columns[3] + " integer, ";

		// 「"fish_distance"」の列を作成
		sql += columns[4] + " integer, ";

		// 「"fish_avg_fuel"」の列を作成
		sql += columns[5] + " real, ";

		// 「"fish_target_fuel"」の列を作成
		sql += columns[6] + " real, ";

		// 「"fish_funwari_start"」の列を作成
		sql += columns[7] + " integer, ";

		// 「"fish_measure_funwari_start"」の列を作成
		sql += columns[8] + " integer, ";

		// 「"fish_funwari_drive"」の列を作成
		sql += columns[9] + " integer, ";

		// 「"fish_measure_funwari_drive"」の列を作成
		sql += columns[10] + " integer, ";

		// 「"fish_accel_off"」の列を作成
		sql += columns[11] + " integer, ";

		// 「"fish_measure_accel_off"」の列を作成
		sql += columns[12] + " integer, ";

		// 「"fish_non_idling"」の列を作成
		sql += columns[13] + " integer, ";

		// 「"fish_measure_non_idling"」の列を作成
		sql += columns[14] + " integer";

		// The last column has no trailing comma, so the closing parenthesis follows it directly.
		sql += ")";
		fishDB.execSQL(sql);
	}

	/**
	 * 魚情報テーブルを削除します。
	 */
	public static void dropTable(SQLiteDatabase fishDB)
	{
		// Without "if exists", dropping a missing table throws. The catch prints the error and
		// returns, so callers need not check first.
		try
		{
			String sql = "drop table ";
			sql += TABLE_NAME + ";";
			fishDB.execSQL(sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 指定の魚を削除します
	 * 
	 * @param rn_delete 魚フレーム
	 */
	public static void deleteById(SQLiteDatabase fishDB, int rn_delete)
	{
		// If no row has that _id, nothing is deleted and no error is raised.
		fishDB.delete(TABLE_NAME, "_id = ?", new String[]
		{
			Integer.toString(rn_delete)
		});
	}

	/**
	 * 指定の魚情報を更新します。
	 * 
	 * @param fish 魚情報
	 */
	public static void update(SQLiteDatabase fishDB, FishState fish)
	{
		// The values include _id, set to the same history id used in the where clause, so the key
		// itself is unchanged.
		ContentValues value = toContentValues(fish);

		String[] args = new String[]
		{
			Integer.toString(fish.getHistoryId())
		};

		try
		{
			// If no row matches, nothing is updated and nothing is inserted. Failures are only
			// printed.
			fishDB.update(TABLE_NAME, value, "_id = ?", args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 指定の魚情報を登録します。
	 * 
	 * @param rp_insert 魚情報
	 */
	public static void insert(SQLiteDatabase fishDB, FishState rp_insert)
	{
		ContentValues values = toContentValues(rp_insert);

		try
		{
			// SQLiteDatabase.insert returns -1 on failure, which is ignored here. A history id that
			// already exists leaves the stored row as it was.
			fishDB.insert(TABLE_NAME, null, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 検索中断フラグ
	private boolean nb_stop = false;

	/**
	 * 途中以外の魚情報テーブルの各列を取得します。
	 * 
	 * @return 魚情報のListオブジェクト
	 */
	public final List findFinished(SQLiteDatabase fishDB)
	{
		// Returns null, not an empty list, when no finished row exists.
		ArrayList<FishState> temp_fish_list = null;

		// 検索中断フラグを初期化します
		nb_stop = false;

		// 魚情報テーブルを読み出します(途中の魚を除く)
		String[] args = new String[]
		{
			Integer.toString(0)
		};
		// Rows with fish_end_time 0 are treated as unfinished and left out. The highest _id comes
		// first.
		Cursor c = fishDB.query(TABLE_NAME, columns, "fish_end_time != ?", args, null, null, "_id desc", null);

		// テーブルからデータが読み取れた場合は
		if (c.moveToFirst())
		{
			// 魚情報一覧を生成します
			temp_fish_list = new ArrayList<FishState>();

			// do-while, because moveToFirst has already put the cursor on the first row.
			do
			{
				// The history id is read from column 0 here, while findById passes the requested id;
				// both hold the same value.
				temp_fish_list.add(new FishState(	c.getInt(0),		/* 魚フレーム				*/
													c.getInt(1),		/* 統合ID					*/
													c.getLong(2),		/* 開始時刻(ms)				*/
													c.getLong(3),		/* 終了時刻(ms)				*/
													c.getInt(4),		/* 走行距離(km)				*/
													c.getFloat(5),		/* 平均燃費					*/
													c.getFloat(6),		/* 目標燃費					*/
													c.getInt(7),		/* ﾌﾝﾜﾘｽﾀｰﾄ実測値			*/
													c.getInt(8),		/* ﾌﾝﾜﾘｽﾀｰﾄ目標値			*/
													c.getInt(9),		/* ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値		*/
													c.getInt(10),		/* ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ目標値			*/
													c.getLong(11),		/* ｱｸｾﾙｵﾌ走行時間実測値		*/
													c.getLong(12),		/* ｱｸｾﾙｵﾌ走行時間目標値		*/
													c.getLong(13),		/* ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値	*/
													c.getLong(14)));	/* ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値	*/
			}
			while (c.moveToNext() && nb_stop == false);

			// 検索中断フラグが立っている場合
			if (nb_stop == true)
			{
				// 生成済みの一覧を破棄してNullをセットします
				temp_fish_list.clear();
				temp_fish_list = null;
			}
		}

		// カーソルを解放します
		c.close();

		// 検索中断フラグを初期化します
		nb_stop = false;

		return temp_fish_list;
	}

	/**
	 * 途中の魚情報を削除します。
	 */
	public static void deleteUnfinished(SQLiteDatabase fishDB)
	{

		// 終了時刻が0の魚を対象とします
		String[] args = new String[]
		{
			Long.toString(0)
		};
		// 途中の魚情報を削除します
		fishDB.delete(TABLE_NAME, "fish_end_time = ?", args);
	}
}

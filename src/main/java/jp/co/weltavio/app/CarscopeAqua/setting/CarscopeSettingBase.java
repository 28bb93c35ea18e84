/*
 * Shared base for the list-style settings screens. initScreen sets the layout and finds the
 * ListView, and setListItems stores the rows and attaches an adapter and a click listener. After
 * rows change, refreshList asks the adapter to redraw.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 設定系一覧画面の基底クラス
 * A screen with one list of SettingItem rows, drawn by SettingItemAdapter. A subclass calls
 * initScreen, builds its rows and hands them with its click listener to setListItems.
 */
public class CarscopeSettingBase extends Activity
{
	/** 一覧の項目 (SettingItem) */
	List<SettingItem> items;

	private SettingItemAdapter adapter;

	private ListView listView;

	/**
	 * 画面設定
	 * @param title 画面のタイトル (null: the activity's own label stays)
	 */
	protected void initScreen(CharSequence title)
	{
		// Must run before setListItems, which uses listView.
		setContentView(R.layout.setting_list);
		listView = (ListView) findViewById(R.id.SettingListView);
		if (title != null) {
			setTitle(title);
		}
	}

	/**
	 * 一覧の項目とタップ時のリスナーを設定する
	 * @param list SettingItemのリスト
	 * @param listener 項目タップのリスナー
	 */
	@SuppressWarnings("unchecked")
	protected void setListItems(List list, AdapterView.OnItemClickListener listener)
	{
		// items is the same list the adapter shows, so listeners that edit items in place need
		// only call refreshList afterward.
		items = list;
		adapter = new SettingItemAdapter(this, this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * @return 一覧のアダプター
	 */
	SettingItemAdapter getAdapter()
	{
		return adapter;
	}

	/**
	 * 一覧の再描画
	 */
	void refreshList()
	{
		adapter.notifyDataSetChanged();
	}
}

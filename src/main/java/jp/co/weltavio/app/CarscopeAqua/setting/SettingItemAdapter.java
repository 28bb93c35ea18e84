/*
 * Builds each row of a settings list from SettingItem objects. getView reuses or inflates the
 * setting_item layout, then fills in the label, the optional guide text, the value and the
 * optional icon from the item at that position.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 設定系一覧画面用のアダプター
 */
public final class SettingItemAdapter extends ArrayAdapter
{
	final CarscopeSettingBase activity;
	private Resources resources;
	private LayoutInflater inflater;

	/**
	 * コンストラクタ
	 * 
	 * @param base CarscopeSettingBaseのインスタンス
	 * @param context Contextのインスタンス
	 * @param items List<SettingItem>のインスタンス
	 */
	public SettingItemAdapter(CarscopeSettingBase base, Context context, List items)
	{
		// Resource id 0 is never used, because getView is overridden and inflates its own layout.
		super(context, 0, items);
		activity = base;
		resources = activity.getResources();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 設定項目一覧の各行の情報をセットする。
	 * 
	 * @param position リストの行番号
	 * @param convertView 一覧に表示した行
	 * @param parent Viewのインスタンス
	 * @return Viewのインスタンス
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		getClass().getName();
		View view = convertView;
		// A recycled row is reused as it is; a new row is inflated only when none is offered, and
		// it is inflated with a null root.
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.setting_item, null);
		}
		SettingItem settingItem = (SettingItem) getItem(position);
		// A null item returns the row unfilled, so a recycled row would keep the previous item's
		// texts.
		if(settingItem != null) {
			view.findViewById(R.id.LinearLayoutBackground);
			TextView label = (TextView) view.findViewById(R.id.TextViewLabel);
			label.setText(resources.getString(settingItem.labelRes));
			TextView guide = (TextView) view.findViewById(R.id.TextViewGuide);
			// A guideRes of 0 or below means the row has no guide; GONE removes the guide's space
			// entirely.
			if (settingItem.guideRes > 0) {
				guide.setPadding(0, 0, 15, 0);
				guide.setText(resources.getString(settingItem.guideRes));
				guide.setVisibility(View.VISIBLE);
			}else{
				guide.setVisibility(View.GONE);
			}
			TextView value = (TextView) view.findViewById(R.id.TextViewValue);
			value.setText(settingItem.value);
			ImageView imageView = (ImageView) view.findViewById(R.id.ImageView);
			if (settingItem.hasIcon) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(settingItem.iconRes);
			}else {
				// INVISIBLE, rather than GONE, keeps the icon's space in the row layout.
				imageView.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}
}

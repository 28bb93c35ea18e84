/*
 * Records which vehicle model was picked in a list dialog. The tapped position i selects a code
 * from CarscopeConstants.carModelCodes, and the code, not the position, decides the index stored
 * in owner.setting.carModelIndex. Nothing is saved here; ModelConfirmListener later writes that
 * index to AppSettings and reconnects.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

final class CarModelClickListener implements DialogInterface.OnClickListener
{
	final CarscopeSettingItemClickListener owner;

	CarModelClickListener(CarscopeSettingItemClickListener parent)
	{
		owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		try {
			// Each known code maps to a fixed index from 0 to 18, so reordering carModelCodes does
			// not change what is stored. A code that matches none of these branches leaves
			// carModelIndex unchanged.
			if(CarscopeConstants.carModelCodes[i].equals("TOYOTA1")) {
				owner.setting.carModelIndex = 0;
			}else if(CarscopeConstants.carModelCodes[i].equals("TOYOTA2")) {
				owner.setting.carModelIndex = 1;
			}else if(CarscopeConstants.carModelCodes[i].equals("GT-R")) {
				owner.setting.carModelIndex = 2;
			}else if(CarscopeConstants.carModelCodes[i].equals("NISSAN2")) {
				owner.setting.carModelIndex = 3;
			}else if(CarscopeConstants.carModelCodes[i].equals("NISSAN3")) {
				owner.setting.carModelIndex = 4;
			}else if(CarscopeConstants.carModelCodes[i].equals("MAZDA1")) {
				owner.setting.carModelIndex = 5;
			}else if(CarscopeConstants.carModelCodes[i].equals("HONDA1")) {
				owner.setting.carModelIndex = 6;
			}else if(CarscopeConstants.carModelCodes[i].equals("HONDA2")) {
				owner.setting.carModelIndex = 7;
			}else if(CarscopeConstants.carModelCodes[i].equals("MITSUBISHI1")) {
				owner.setting.carModelIndex = 8;
			}else if(CarscopeConstants.carModelCodes[i].equals("MITSUBISHI2")) {
				owner.setting.carModelIndex = 9;
			}else if(CarscopeConstants.carModelCodes[i].equals("MITSUBISHI3")) {
				owner.setting.carModelIndex = 10;
			}else if(CarscopeConstants.carModelCodes[i].equals("SUBARU1")) {
				owner.setting.carModelIndex = 11;
			}else if(CarscopeConstants.carModelCodes[i].equals("SUZUKI1")) {
				owner.setting.carModelIndex = 12;
			}else if(CarscopeConstants.carModelCodes[i].equals("SUZUKI2")) {
				owner.setting.carModelIndex = 13;
			}else if(CarscopeConstants.carModelCodes[i].equals("DAIHATSU1")) {
				owner.setting.carModelIndex = 14;
			}else if(CarscopeConstants.carModelCodes[i].equals("DAIHATSU2")) {
				owner.setting.carModelIndex = 15;
			}else if(CarscopeConstants.carModelCodes[i].equals("ISOCAN")) {
				owner.setting.carModelIndex = 16;
			}else if(CarscopeConstants.carModelCodes[i].equals("BMW1")) {
				owner.setting.carModelIndex = 17;
			}else if(CarscopeConstants.carModelCodes[i].equals("BMW2")) {
				owner.setting.carModelIndex = 18;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Maps the item picked in a car-type list to a numeric type stored on the realtime activity. The
 * tapped position indexes CarscopeConstants.carModelCodes, and the code string found there decides
 * the number, not the position itself, so reordering that array keeps each code's number. The
 * value is only stored here; SaveCarTypeListener later writes it to the settings as the protocol
 * type.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

final class CarTypeSelectListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    CarTypeSelectListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value of which is used directly as an array index, so it must be in range for
        // carModelCodes. The numbers run from 0 to 18 in chain order; for example, the first code
        // tested gives 0 and "ISOCAN" gives 16. A code that matches none of these leaves
        // selectedCarType unchanged, so the previous choice stays.
        if (CarscopeConstants.carModelCodes[which].equals("TOYOTA1")) {
            activity.selectedCarType = 0;
        } else if (CarscopeConstants.carModelCodes[which].equals("TOYOTA2")) {
            activity.selectedCarType = 1;
        } else if (CarscopeConstants.carModelCodes[which].equals("GT-R")) {
            activity.selectedCarType = 2;
        } else if (CarscopeConstants.carModelCodes[which].equals("NISSAN2")) {
            activity.selectedCarType = 3;
        } else if (CarscopeConstants.carModelCodes[which].equals("NISSAN3")) {
            activity.selectedCarType = 4;
        } else if (CarscopeConstants.carModelCodes[which].equals("MAZDA1")) {
            activity.selectedCarType = 5;
        } else if (CarscopeConstants.carModelCodes[which].equals("HONDA1")) {
            activity.selectedCarType = 6;
        } else if (CarscopeConstants.carModelCodes[which].equals("HONDA2")) {
            activity.selectedCarType = 7;
        } else if (CarscopeConstants.carModelCodes[which].equals("MITSUBISHI1")) {
            activity.selectedCarType = 8;
        } else if (CarscopeConstants.carModelCodes[which].equals("MITSUBISHI2")) {
            activity.selectedCarType = 9;
        } else if (CarscopeConstants.carModelCodes[which].equals("MITSUBISHI3")) {
            activity.selectedCarType = 10;
        } else if (CarscopeConstants.carModelCodes[which].equals("SUBARU1")) {
            activity.selectedCarType = 11;
        } else if (CarscopeConstants.carModelCodes[which].equals("SUZUKI1")) {
            activity.selectedCarType = 12;
        } else if (CarscopeConstants.carModelCodes[which].equals("SUZUKI2")) {
            activity.selectedCarType = 13;
        } else if (CarscopeConstants.carModelCodes[which].equals("DAIHATSU1")) {
            activity.selectedCarType = 14;
        } else if (CarscopeConstants.carModelCodes[which].equals("DAIHATSU2")) {
            activity.selectedCarType = 15;
        } else if (CarscopeConstants.carModelCodes[which].equals("ISOCAN")) {
            activity.selectedCarType = 16;
        } else if (CarscopeConstants.carModelCodes[which].equals("BMW1")) {
            activity.selectedCarType = 17;
        } else if (CarscopeConstants.carModelCodes[which].equals("BMW2")) {
            activity.selectedCarType = 18;
        }
    }
}

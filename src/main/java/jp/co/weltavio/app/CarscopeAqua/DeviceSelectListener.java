/*
 * Item-click handler for the device list. It splits the tapped row's text into a name and an
 * address, returns both in an intent with result 4096, and closes the dialog.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

final class DeviceSelectListener implements AdapterView.OnItemClickListener {
    final CarscopeDeviceListDialog dialog;
    
    DeviceSelectListener(CarscopeDeviceListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The label is "<name> <address>" with a 17-character address at the end
        String label = ((TextView)view).getText().toString();
        // For "Dev A XX:XX:XX:XX:XX:XX" (length 23), the address is taken from index 6 and the
        // name is indexes 0 to 4, which drops the separating space. A label shorter than 18
        // characters makes substring throw.
        String addr = label.substring(label.length() - 17);
        String name = label.substring(0, label.length() - 18);
        
        Intent intent = new Intent();
        intent.putExtra(CarscopeConstants.deviceAddressKey, addr);
        intent.putExtra(CarscopeConstants.deviceNameKey, name);
        this.dialog.setResult(4096, intent);
        this.dialog.finish();
    }
}

/*
 * Opens a fixed web page, hard-coded in the handler, by starting a VIEW intent from the realtime
 * activity.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenShopSiteListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    OpenShopSiteListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = Uri.parse("http://www.parts-maker.example/shop/index.html");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.activity.startActivity(intent);
    }
}

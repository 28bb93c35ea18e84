/*
 * Minus button for the record detail time span. Each click steps timeSpanIndex down one level,
 * relabels both buttons for the new span and then calls refresh and initPosition. The levels run 0
 * at 10sec, 1 at 30sec, 2 at 1min, 3 at 5min and 4 at 10min.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.view.View;

//時間幅－
final class TimeSpanDecreaseListener implements View.OnClickListener {
	final CarscopeRecordDetail detail;

	TimeSpanDecreaseListener(CarscopeRecordDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		switch (this.detail.timeSpanIndex) {
		case 4:
			this.detail.timeSpanIndex = 3;
			this.detail.decreaseText.setText("-5min");
			this.detail.increaseText.setText("+5min");
			break;
		case 3:
			this.detail.timeSpanIndex = 2;
			this.detail.decreaseText.setText("-1min");
			this.detail.increaseText.setText("+1min");
			break;
		case 2:
			this.detail.timeSpanIndex = 1;
			this.detail.decreaseText.setText("-30sec");
			this.detail.increaseText.setText("+30sec");
			break;
		case 1:
			this.detail.timeSpanIndex = 0;
			this.detail.decreaseText.setText("-10sec");
			this.detail.increaseText.setText("+10sec");
			break;
		// Index 0 is the floor: the labels stay as they are, but refresh and initPosition still
		// run; e.g. from 2 a click gives 1 and ±30sec.
		case 0:
			break;
		}
		
		this.detail.refresh();
		this.detail.initPosition();
	}
}

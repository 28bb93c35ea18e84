/*
 * Plus button for the record detail time span. Each click steps timeSpanIndex up one level,
 * relabels both buttons for the new span and then calls refresh and initPosition. The levels run 0
 * at 10sec, 1 at 30sec, 2 at 1min, 3 at 5min and 4 at 10min.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.view.View;

// 時間幅＋
final class TimeSpanIncreaseListener implements View.OnClickListener {
	final CarscopeRecordDetail detail;

	TimeSpanIncreaseListener(CarscopeRecordDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		switch (this.detail.timeSpanIndex) {
		// Index 4 is the ceiling: nothing changes, but refresh and initPosition still run; e.g.
		// from 2 a click gives 3 and ±5min.
		case 4:
			break;
		case 3:
			this.detail.timeSpanIndex = 4;
			this.detail.decreaseText.setText("-10min");
			this.detail.increaseText.setText("+10min");
			break;
		case 2:
			this.detail.timeSpanIndex = 3;
			this.detail.decreaseText.setText("-5min");
			this.detail.increaseText.setText("+5min");
			break;
		case 1:
			this.detail.timeSpanIndex = 2;
			this.detail.decreaseText.setText("-1min");
			this.detail.increaseText.setText("+1min");
			break;
		case 0:
			this.detail.timeSpanIndex = 1;
			this.detail.decreaseText.setText("-30sec");
			this.detail.increaseText.setText("+30sec");
			break;
		}

		this.detail.refresh();
		this.detail.initPosition();
	}
}

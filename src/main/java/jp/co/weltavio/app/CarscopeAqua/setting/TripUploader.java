/*
 * A single shared instance gated by a flag: initialize sets the flag and finalize clears it.
 * Between those calls, upload builds one localized text from the trip summary and posts it to
 * every service whose flag in AppSettings is on.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.DateFormat;
import java.util.Date;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import sns.signin.SignInService;

/**
 * 走行結果のSNS投稿
 * After a saved trip, posts its distance and times to each service linked in the SNS settings
 * (Twitter with its tokens, Facebook, Google Calendar). Posts only between initialize() and
 * finalize().
 */
public final class TripUploader
{
	private static final TripUploader instance = new TripUploader();

	private boolean initialized = false;

	public static TripUploader getInstance()
	{
		return instance;
	}

	public final void initialize()
	{
		initialized = true;
	}

	/**
	 * This overrides Object.finalize; the static field keeps the instance reachable, so the
	 * collector won't run it, and only an explicit call stops posting.
	 */
	@Override
	public final void finalize()
	{
		initialized = false;
	}

	/**
	 * 走行結果を投稿する
	 * @param summary the saved trip's summary: distance in metres (speed), start and end time
	 */
	public final void upload(FishState summary)
	{
		if (!initialized) {
			return;
		}
		// Start and end times are read as epoch milliseconds for Date and shown in the default
		// locale's short date-time style.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		String text = CarscopeApplication.getInstance().getResources().getString(
				R.string.SNS_UPLOAD_TEXT, summary.getDistance(),
				dateFormat.format(new Date(summary.getStartTime())),
				dateFormat.format(new Date(summary.getEndTime())));

		AppSettings settings = AppSettings.getInstance();
		if (settings.isSnsTwitterEnabled()) {
			SignInService.post(SignInService.TWITTER, settings.getTwitterTokens(), text);
		}
		if (settings.isSnsFacebookEnabled()) {
			SignInService.post(SignInService.FACEBOOK, null, text);
		}
		if (settings.isSnsCalendarEnabled()) {
			SignInService.post(SignInService.CALENDAR, null, text);
		}
	}
}

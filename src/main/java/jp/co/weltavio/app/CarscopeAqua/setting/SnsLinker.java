/*
 * Each connect call signs in through SignInService and then turns on that service's flag in
 * AppSettings. Each disconnect turns the flag off, and for Twitter it also blanks the two stored
 * tokens.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import sns.signin.SignInService;

/**
 * SNS連携
 * Links and unlinks Twitter and Facebook: signs in through the sign-in service and keeps the link
 * in AppSettings, which CarscopeSnsSetting shows and TripUploader posts by.
 */
final class SnsLinker
{
	final void connectTwitter(CarscopeSnsSetting setting)
	{
		String[] tokens = SignInService.signIn(SignInService.TWITTER);
		// The Twitter result is read as at least two tokens, stored as a pair; the Facebook
		// sign-in result is not kept.
		AppSettings.getInstance().setTwitterTokens(tokens[0], tokens[1]);
		AppSettings.getInstance().setSnsTwitterEnabled(true);
	}

	final void disconnectTwitter(CarscopeSnsSetting setting)
	{
		AppSettings.getInstance().setTwitterTokens("", "");
		AppSettings.getInstance().setSnsTwitterEnabled(false);
	}

	final void connectFacebook(CarscopeSnsSetting setting)
	{
		SignInService.signIn(SignInService.FACEBOOK);
		AppSettings.getInstance().setSnsFacebookEnabled(true);
	}

	final void disconnectFacebook(CarscopeSnsSetting setting)
	{
		AppSettings.getInstance().setSnsFacebookEnabled(false);
	}
}

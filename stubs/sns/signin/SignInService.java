/*
 * Stand-in for the SNS sign-in services (Twitter and Facebook sign-in, and posting to them and to
 * Google Calendar), which cannot be had here. No network: a sign-in always succeeds at once and
 * hands out a fresh token pair, and a post is kept in memory, where getPosts shows it.
 */
package sns.signin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SignInService {
    public static final String TWITTER = "twitter";
    public static final String FACEBOOK = "facebook";
    public static final String CALENDAR = "calendar";

    private static final List<String[]> posts = new ArrayList<String[]>();

    private SignInService() {
    }

    /** Signs in to a service; returns the access token and its secret. */
    public static synchronized String[] signIn(String service) {
        return new String[] { UUID.randomUUID().toString(), UUID.randomUUID().toString() };
    }

    /**
     * Posts a text to a service. Twitter takes the token pair of a sign-in and refuses a post
     * without one; the other services go by their own sign-in, so credentials may be null.
     */
    public static synchronized void post(String service, String[] credentials, String text) {
        if (TWITTER.equals(service) && (credentials == null || credentials.length < 2
                || credentials[0] == null || credentials[0].length() == 0)) {
            throw new IllegalStateException("not signed in to " + service);
        }
        posts.add(new String[] { service, text });
    }

    /** The texts posted to a service so far, oldest first. */
    public static synchronized List<String> getPosts(String service) {
        List<String> texts = new ArrayList<String>();
        for (String[] post : posts) {
            if (post[0].equals(service)) {
                texts.add(post[1]);
            }
        }
        return texts;
    }
}

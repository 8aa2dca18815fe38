/* Stand-in for the Facebook Audience Network SDK, which no registry serves: called members only; no ad ever fills. */
package com.facebook.ads;

public class AdError {
    /** The one error this stand-in gives: no ad to fill the request. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}

// Stand-in for the ad network's SDK (not the real one): just what LinkDetailsActivity calls.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Takes a message only; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry): holds nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the ad SDK's ad request, which is not rebuilt here: no ad is served, so it carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

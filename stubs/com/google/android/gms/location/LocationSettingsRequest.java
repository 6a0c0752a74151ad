/*
 * Stand-in for Google Play services' LocationSettingsRequest (com.google.android.gms:play-services-location):
 * what a location-settings check asks for. The stand-in's check looks only at whether GPS is on.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}

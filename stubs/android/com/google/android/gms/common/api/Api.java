/*
 * Stand-in written for this project, not the Google Play services library: only what
 * LocationServices.API needs. Play services cannot run on these machines (see stubs/README.md).
 */
package com.google.android.gms.common.api;

/**
 * Names an API that a {@link GoogleApiClient} is built with.
 */
public final class Api<O extends Api.ApiOptions> {

    /**
     * Options given with an API.
     */
    public interface ApiOptions {

        /**
         * For APIs that take no options.
         */
        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }

    private final String mName;

    /**
     * Name only; the library also needs a client builder and key.
     */
    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

/*
 * Keeps the h_2 instance passed to the constructor in a public final field and offers it as a
 * ConfigProvider.
 */
package app.config;

import com.google.firebase.remoteconfig.internal.h_2;

import providers.ConfigProvider;

public final class RemoteConfigHolder implements ConfigProvider {
    public final h_2 config;

    public RemoteConfigHolder(h_2 config) {
        this.config = config;
    }
}

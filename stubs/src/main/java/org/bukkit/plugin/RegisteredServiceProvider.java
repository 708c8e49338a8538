// Stand-in for Paper's Bukkit API: org.bukkit.plugin.RegisteredServiceProvider, a registered service.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(Class<T> service, T provider) { this.provider = provider; }
    public T getProvider() { return provider; }
}

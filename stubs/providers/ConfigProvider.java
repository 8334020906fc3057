// Stand-in for a Firebase marker interface: something that provides a config.
package providers;

public interface ConfigProvider {
}

package app.rtc;

/**
 * Join options of a stream; each vendor client casts it to its own type.
 */
public interface AuthConfig {
}

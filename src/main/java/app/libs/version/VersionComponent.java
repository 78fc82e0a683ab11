package app.libs.version;

/** Marker interface for the {@code VersionListComponent}. */
public interface VersionComponent {}

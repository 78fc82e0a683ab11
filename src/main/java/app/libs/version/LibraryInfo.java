package app.libs.version;

/** Base type of {@link LibraryVersion}. */
public abstract class LibraryInfo {

}

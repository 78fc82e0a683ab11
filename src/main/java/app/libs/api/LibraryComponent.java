package app.libs.api;

/** Marker interface. */
public interface LibraryComponent {
}

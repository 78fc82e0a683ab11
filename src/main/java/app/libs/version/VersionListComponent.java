/*
 * Builds a version string once at construction from a set of library entries and keeps it
 * alongside a VersionStore reference. The string is fixed after construction and does not track
 * later changes to the set.
 */
package app.libs.version;

import java.util.Iterator;
import java.util.Set;

/** A {@link VersionComponent} that has a version string and the version store. */
public class VersionListComponent implements VersionComponent {
  public final String versionString;
  public final VersionStore store;

  public VersionListComponent(Set<LibraryInfo> libraryInfos, VersionStore store) {
    this.versionString = buildVersionString(libraryInfos);
    this.store = store;
  }

  /**
   * Joins entries as name/version separated by single spaces, with no trailing space. For example,
   * (a,1) and (b,2) give "a/1 b/2" in the set's iteration order; an empty set gives an empty
   * string.
   */
  public static String buildVersionString(Set<LibraryInfo> libraryInfos) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryInfo> it = libraryInfos.iterator(); it.hasNext(); ) {
      LibraryInfo libraryInfo = it.next();
      // Every element must be a LibraryVersion, or this cast fails.
      builder.append(((LibraryVersion) libraryInfo).libraryName);
      builder.append('/');
      builder.append(((LibraryVersion) libraryInfo).version);
      if (it.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}

/*
 * Process-wide holder of a set of library entries, created on the first getInstance call.
 */
package app.libs.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Lazily created singleton holding a set of library versions. */
public class VersionStore {
  public static volatile VersionStore instance;
  public final Set<LibraryInfo> versions = new HashSet<>();

  public static VersionStore getInstance() {
    // The volatile field is read once without locking and is rechecked under the class lock only
    // when it is null, so just one instance gets created.
    VersionStore result = instance;
    if (result == null) {
      synchronized (VersionStore.class) {
        result = instance;
        if (result == null) {
          instance = result = new VersionStore();
        }
      }
    }
    return result;
  }

  public Set<LibraryInfo> getVersions() {
    synchronized (versions) {
      // Returns a read-only view of the live set, not a copy, so later additions show through it.
      return Collections.unmodifiableSet(versions);
    }
  }

}

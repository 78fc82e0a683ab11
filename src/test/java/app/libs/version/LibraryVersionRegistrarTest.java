/*
 * Checks that LibraryVersionRegistrar.INSTANCE yields a VersionListComponent whose version string
 * joins each library as name/version and whose store is the VersionStore singleton. The container
 * here answers only requests for LibraryInfo.
 */
package app.libs.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import c.d.c.e.a_2;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionRegistrarTest {

    @Test
    public void buildsTheVersionStringOfTheRegisteredLibraries() {
        // A LinkedHashSet keeps insertion order, so the expected string can put ndsii-core before
        // elm327.
        final Set<LibraryInfo> libraries = new LinkedHashSet<>(Arrays.<LibraryInfo>asList(
                new LibraryVersion("ndsii-core", "1.4.2"), new LibraryVersion("elm327", "1.5")));
        a_2 container = new a_2() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> c(Class<T> type) {
                assertSame(LibraryInfo.class, type);
                return (Set<T>) libraries;
            }
        };
        VersionListComponent component = (VersionListComponent) LibraryVersionRegistrar.INSTANCE.a(container);
        assertEquals("ndsii-core/1.4.2 elm327/1.5", component.versionString);
        assertSame(VersionStore.getInstance(), component.store);
    }
}

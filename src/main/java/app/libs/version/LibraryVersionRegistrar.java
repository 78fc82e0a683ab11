package app.libs.version;

import c.d.c.e.h;
import c.d.c.e.a_2;

/** Factory creating the {@link VersionListComponent} from the registered library versions. */
public final class LibraryVersionRegistrar implements h {
  public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

  @Override
  public Object a(a_2 container) {
    return new VersionListComponent(
        container.c(LibraryInfo.class), VersionStore.getInstance());
  }
}

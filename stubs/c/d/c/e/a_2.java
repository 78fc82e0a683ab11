package c.d.c.e;

import java.util.Set;

/** Stand-in for the component runtime's container interface (not served): every registered instance of a type. */
public interface a_2 {
    <T> Set<T> c(Class<T> type);
}

package c.d.c.e;

/** Stand-in for the component runtime's factory interface (not served): builds a component from its container. */
public interface h {
    Object a(a_2 container);
}

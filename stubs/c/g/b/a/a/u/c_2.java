// Stand-in for a Google Mobile Ads SDK internal marker interface (minified c.g.b.a.a.u.c_2, not
// served by any registry).
package c.g.b.a.a.u;

public interface c_2 {
}

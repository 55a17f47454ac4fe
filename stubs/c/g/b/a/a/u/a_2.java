// Stand-in for a Google Mobile Ads SDK internal callback base (minified c.g.b.a.a.u.a_2, not
// served by any registry): one method called when the ad's metadata changes.
package c.g.b.a.a.u;

public abstract class a_2 {
    public abstract void a();
}

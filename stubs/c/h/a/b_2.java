// Stand-in for a runtime-permission request library's result listener (minified c.h.a.b_2, not
// served by any registry): a() when every permission is granted, a(denied) otherwise.
package c.h.a;

import java.util.List;

public interface b_2 {
    void a();

    void a(List<String> deniedPermissions);
}

// Stand-in for a Google Mobile Ads SDK internal listener (minified c.g.b.a.h.a.we, not served by
// any registry) that takes the ad's metadata bundle.
package c.g.b.a.h.a;

import android.os.Bundle;

public interface we {
    void a(Bundle bundle);
}

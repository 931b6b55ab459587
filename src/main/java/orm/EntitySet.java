package orm;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Insertion-ordered proxy set that also records each proxy's a in ids. clear keeps both
 * collections in step.
 */
public final class EntitySet extends LinkedHashSet<kc.h_2<?>> {
    public final HashSet ids = new HashSet();
    public final ec.d_2 session;

    public EntitySet(ec.d_2 cache) {
        this.session = cache;
    }

    public final boolean add(kc.h_2<?> proxy) {
        // ids changes only when the proxy was not already present.
        if (super.add(proxy)) {
            this.ids.add(proxy.a);
            return true;
        }
        return false;
    }

    public final void clear() {
        super.clear();
        this.ids.clear();
    }

    public final void flushAll() {
        for (kc.h_2<?> proxy : this) {
            synchronized (proxy) {
                // Cleared under the proxy's own lock.
                proxy.e = null;
            }
            Object value = proxy.p();
            if (value != null) {
                this.session.d(proxy.a.a(), value);
            }
        }
        // Emptied only after every proxy is flushed. If a cache write throws, the set is left as
        // it was.
        clear();
    }

    public final HashSet getIds() {
        return this.ids;
    }
}

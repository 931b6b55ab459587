/*
 * Insertion-ordered set of entity proxies that also records in ids the type of each proxy added.
 * flushAll unlinks each proxy under its own lock, evicts it from the cache by class and key when
 * it has a key, then clears both collections.
 */
package orm;

import java.util.HashSet;
import java.util.LinkedHashSet;

import io.requery.EntityCache;
import io.requery.proxy.EntityProxy;

public final class EntitySet extends LinkedHashSet<EntityProxy<?>> {
    public final HashSet ids = new HashSet();
    public final EntityCache session;

    public EntitySet(EntityCache cache) {
        this.session = cache;
    }

    public final boolean add(EntityProxy<?> proxy) {
        if (super.add(proxy)) {
            // ids grows only when the proxy is new to the set; clear is the only removal, so
            // removing a single proxy leaves its type in ids.
            this.ids.add(proxy.type());
            return true;
        }
        return false;
    }

    public final void clear() {
        super.clear();
        this.ids.clear();
    }

    public final void flushAll() {
        for (EntityProxy<?> proxy : this) {
            synchronized (proxy) {
                proxy.unlink();
            }
            Object value = proxy.key();
            if (value != null) {
                this.session.invalidate(proxy.type().getClassType(), value);
            }
        }
        clear();
    }

    public final HashSet getIds() {
        return this.ids;
    }
}

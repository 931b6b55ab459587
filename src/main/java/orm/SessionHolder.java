/*
 * Keeps one session per thread in a ThreadLocal and forwards transaction calls to it. n creates
 * the session on first use, a ManagedSession when the configured mode is MANAGED and otherwise a
 * SimpleSession whose flag is false only for NONE, then applies the isolation. f0 does the same
 * with the configured isolation. commit and rollback need an existing session; collect, register,
 * getConnection and e0 do nothing or return null or false without one. close closes the thread's
 * session and always clears the slot.
 */
package orm;

import config.StoreConfiguration;

import java.sql.Connection;
import java.util.LinkedHashSet;

public final class SessionHolder implements EntityRegistry, ConnectionProvider {
    public final SessionConfig factory;
    public final ThreadLocal<EntityRegistry> holder = new ThreadLocal<>();

    public SessionHolder(StoreConfiguration configuration) {
        this.factory = configuration;
    }

    @Override
    public final void close() {
        ThreadLocal<EntityRegistry> threadLocal = this.holder;
        ec.j_2 transaction = threadLocal.get();
        if (transaction != null) {
            try {
                transaction.close();
            } catch (Throwable e) {
                // The slot is cleared before rethrowing, so even a failing close leaves no session
                // tied to this thread, and the next n call creates a new one.
                threadLocal.remove();
                throw e;
            }
        }
        threadLocal.remove();
    }

    @Override
    public final void collect(LinkedHashSet linkedHashSet) {
        EntityRegistry entityRegistry = this.holder.get();
        if (entityRegistry != null) {
            entityRegistry.collect(linkedHashSet);
        }
    }

    @Override
    public final void commit() {
        ec.j_2 transaction = this.holder.get();
        if (transaction == null) {
            // Calling commit before n or f0 on this thread, or after close, fails here.
            throw new IllegalStateException();
        } else {
            transaction.commit();
        }
    }

    @Override
    public final Connection getConnection() {
        ec.j_2 transaction = this.holder.get();
        // Only a session that also provides connections yields one; any other session gives null,
        // the same as having no session.
        if (transaction instanceof ConnectionProvider) {
            return ((ConnectionProvider) transaction).getConnection();
        }
        return null;
    }

    @Override
    public final boolean e0() {
        ec.j_2 transaction = this.holder.get();
        if (transaction == null || !transaction.e0()) {
            return false;
        }
        return true;
    }

    @Override
    public final ec.j_2 f0() {
        n(this.factory.getTransactionIsolation());
        return this;
    }

    @Override
    public final void register(kc.h_2<?> proxy) {
        EntityRegistry entityRegistry = this.holder.get();
        if (entityRegistry != null) {
            entityRegistry.register(proxy);
        }
    }

    @Override
    public final void rollback() {
        ec.j_2 transaction = this.holder.get();
        if (transaction == null) {
            throw new IllegalStateException();
        } else {
            transaction.rollback();
        }
    }

    @Override
    public final ec.j_2 n(ec.k_2 isolation) {
        ThreadLocal<EntityRegistry> threadLocal = this.holder;
        ec.j_2 transaction = threadLocal.get();
        if (transaction == null) {
            SessionConfig config = this.factory;
            ec.d_2 cache = config.getCache();
            TransactionMode mode = config.getTransactionMode();
            // Each new session gets its own OnToggleMute built from the configured listeners.
            OnToggleMute onToggleMute = new OnToggleMute(config.getListeners());
            if (mode == TransactionMode.MANAGED) {
                transaction = new ManagedSession(onToggleMute, config, cache);
            } else {
                transaction = new SimpleSession(onToggleMute, config, cache, mode != TransactionMode.NONE);
            }
            ((ThreadLocal) threadLocal).set(transaction);
        }
        // The isolation is applied on every call, even when the session already existed; returning
        // this holder keeps chained calls routed through the thread's slot.
        transaction.n(isolation);
        return this;
    }
}

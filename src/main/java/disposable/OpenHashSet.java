package disposable;

/**
 * Open-addressed hash set with linear probing, used by {@link CompositeDisposable}. The slot of a
 * value is its hash code times the golden-ratio constant, mixed with its upper half and masked;
 * callers may probe {@link #keys} themselves with the same rule and take an entry out with
 * {@link #removeEntry}.
 */
public final class OpenHashSet<T> {
    private static final int INT_PHI = 0x9E3779B9;
    private static final float LOAD_FACTOR = 0.75f;

    public int mask;
    public int size;
    public int maxSize;
    public Object[] keys;

    public OpenHashSet() {
        int capacity = 16;
        this.mask = capacity - 1;
        this.maxSize = (int) (LOAD_FACTOR * capacity);
        this.keys = new Object[capacity];
    }

    static int mix(int hash) {
        int h = hash * INT_PHI;
        return h ^ (h >>> 16);
    }

    /** Adds the value unless an equal one is present; grows the table past the load factor. */
    public boolean add(T value) {
        Object[] a = this.keys;
        int m = this.mask;
        int pos = mix(value.hashCode()) & m;
        Object current = a[pos];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            current = a[pos];
        }
        a[pos] = value;
        if (++this.size >= this.maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Empties slot pos and moves later entries of the same probe run back, so every remaining
     * value stays reachable from its own slot.
     */
    public boolean removeEntry(int pos, int m, Object[] a) {
        this.size--;
        while (true) {
            int last = pos;
            pos = (pos + 1) & m;
            Object current;
            while (true) {
                current = a[pos];
                if (current == null) {
                    a[last] = null;
                    return true;
                }
                int slot = mix(current.hashCode()) & m;
                // The entry may fill the gap only if its own slot is not cyclically within (last, pos].
                boolean stays = last <= pos ? (last < slot && slot <= pos) : (last < slot || slot <= pos);
                if (!stays) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = current;
        }
    }

    private void rehash() {
        Object[] a = this.keys;
        int newCapacity = a.length << 1;
        int m = newCapacity - 1;
        Object[] b = new Object[newCapacity];
        for (Object value : a) {
            if (value != null) {
                int pos = mix(value.hashCode()) & m;
                while (b[pos] != null) {
                    pos = (pos + 1) & m;
                }
                b[pos] = value;
            }
        }
        this.mask = m;
        this.maxSize = (int) (newCapacity * LOAD_FACTOR);
        this.keys = b;
    }
}

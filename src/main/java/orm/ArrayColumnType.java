package orm;

/**
 * A column type that takes a length or precision, such as VARCHAR(n): {@link BaseColumnType}
 * reports these as arrays and prints them with their precision, e.g. "VARCHAR(255)".
 */
public abstract class ArrayColumnType<T> extends BaseColumnType<T> {
    public ArrayColumnType(Class<T> cls, int sqlType) {
        super(cls, sqlType);
    }
}

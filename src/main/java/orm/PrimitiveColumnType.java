/*
 * Column type that reads through a subclass's readValue and turns SQL NULL into null only when the
 * Java class is not primitive; for a primitive class the value that readValue returned, such as 0,
 * is kept.
 */
package orm;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class PrimitiveColumnType<T> extends BaseColumnType<T> {
    public final boolean nullable;

    public PrimitiveColumnType(Class<T> cls, int sqlType) {
        super(cls, sqlType);
        this.nullable = !cls.isPrimitive();
    }

    public abstract T readValue(ResultSet resultSet, int index) throws SQLException;

    @Override
    public T read(ResultSet resultSet, int index) throws SQLException {
        T readValue = readValue(resultSet, index);
        if (this.nullable && resultSet.wasNull()) {
            return null;
        }
        return readValue;
    }
}

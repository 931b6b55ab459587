/*
 * Base for column types that map one Java class to one java.sql.Types code. It reads with
 * getObject and a class cast, and writes with setObject or setNull using the stored SQL type.
 * Equality, hashing and text form are built from the name, SQL type, array flag, definition and
 * precision. Precision and definition are null unless a subclass overrides them.
 */
package orm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Objects;

public abstract class BaseColumnType<T> implements ColumnType<T> {
    public final Class<T> type;
    public final int sqlType;

    public BaseColumnType(Class<T> cls, int sqlType) {
        this.type = cls;
        this.sqlType = sqlType;
    }

    @Override
    public final int getSqlType() {
        return this.sqlType;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ColumnType) {
            ColumnType columnType = (ColumnType) obj;
            // Compares through the ColumnType getters, so it can match any ColumnType
            // implementation, not only subclasses of this class.
            if (Objects.equals(getName(), columnType.getName()) && this.sqlType == columnType.getSqlType() && isArray() == columnType.isArray() && Objects.equals(getDefinition(), columnType.getDefinition()) && Objects.equals(getPrecision(), columnType.getPrecision())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The array flag is left out of the hash; equal objects still hash alike because they
        // agree on every hashed field.
        return Arrays.hashCode(new Object[]{getName(), Integer.valueOf(this.sqlType), getPrecision(), getDefinition()});
    }

    @Override
    public Integer getPrecision() {
        return null;
    }

    @Override
    public T read(ResultSet resultSet, int index) throws SQLException {
        Object obj = resultSet.getObject(index);
        // The cast comes before the wasNull check; a null casts without error, while a value of
        // another class throws ClassCastException.
        T cast = this.type.cast(obj);
        if (resultSet.wasNull()) {
            return null;
        }
        return cast;
    }

    @Override
    public boolean isArray() {
        return this instanceof ArrayColumnType;
    }

    @Override
    public String getDefinition() {
        return null;
    }

    @Override
    public void write(PreparedStatement preparedStatement, int index, T t) {
        try {
            int sqlType = this.sqlType;
            if (t == null) {
                preparedStatement.setNull(index, sqlType);
            } else {
                preparedStatement.setObject(index, t, sqlType);
            }
        } catch (SQLException e) {
            // Lets the SQLException escape unchanged even though write declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(getName());
        // Precision is printed only for array types; for example, name INTEGER, precision 10 and
        // definition NOT NULL give "INTEGER(10) NOT NULL".
        if (isArray()) {
            sb2.append("(");
            sb2.append(getPrecision());
            sb2.append(")");
        }
        if (getDefinition() != null) {
            sb2.append(" ");
            sb2.append(getDefinition());
        }
        return sb2.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Generics are erased at run time, so this cast never fails and the original exception is
        // thrown; the RuntimeException return type only lets callers write throw.
        throw (E) thrown;
    }
}

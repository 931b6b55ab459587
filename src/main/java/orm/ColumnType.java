/*
 * Contract for mapping one column between JDBC and Java: read takes a value from a ResultSet
 * position and write binds one to a PreparedStatement position.
 */
package orm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface ColumnType<T> {
    Object getName();

    int getSqlType();

    Integer getPrecision();

    T read(ResultSet resultSet, int index) throws SQLException;

    boolean isArray();

    String getDefinition();

    void write(PreparedStatement preparedStatement, int index, T value);
}

package orm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

/**
 * Turns the current row of a result set into a value, given the selected expressions.
 */
public interface QueryMapper {
    Object map(ResultSet resultSet, Set<?> selection) throws SQLException;
}

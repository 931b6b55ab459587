/*
 * Hooks around statement use: before and after execution with the SQL and bound parameters, when a
 * statement is closed, and to configure a statement with a count.
 */
package orm;

import java.sql.Statement;

public interface StatementCallback {
    void beforeExecute(Statement statement, String sql, BoundParams boundParams);

    void afterExecute(Statement statement, String sql, BoundParams boundParams);

    void closeStatement(Statement statement);

    void configure(int count, Statement statement);
}
